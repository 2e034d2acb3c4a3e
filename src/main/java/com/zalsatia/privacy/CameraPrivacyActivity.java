/*
 * Acts as a first-run gate. On a first run it shows the consent text with two coloured,
 * underlined, clickable terms, plus a start button with a bounce listener. On later runs it starts
 * CameraMainActivity and finishes. The flag is stored as "IsFirstRunWelcome" in the
 * "AppStartFirstActions" preferences and defaults to true. setFirstRun clears it once the user
 * moves on. The layout is chosen by screen aspect ratio.
 */
package com.zalsatia.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

public class CameraPrivacyActivity extends AppCompatActivity {
    TextView startButton;

    private TextView privacyText;
    private SpannableStringBuilder spannableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float width = (float) getResources().getDisplayMetrics().widthPixels * 1.0f;
        float height = (float) getResources().getDisplayMetrics().heightPixels * 1.0f;

        // Screens taller than 1.9 to 1 get the s8 layout. For example, 1440x2960 gives about 2.06
        // and uses it, while 1080x1920 gives about 1.78 and does not.
        if (height / width > 1.9) {
            setContentView(R.layout.activity_privacy_s8);
        } else {
            setContentView(R.layout.activity_privacy);
        }
        MobclickAgent.setScenarioType(this.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        if(isFirstRun(this)){
            privacyText = (TextView)findViewById(R.id.privacy_text);
            startButton = (TextView) findViewById(R.id.privacy_start);
            startButton.setOnClickListener(new CameraPrivacyBounceListener(this));

            try {
                String contentTerms =  getResources().getString(R.string.teams_service_text);
                String privacyTerms =  getResources().getString(R.string.privacy_policy_text);
                String content =  getResources().getString(R.string.teams_service_detail);

                spannableText = new SpannableStringBuilder(content);
                // indexOf finds the first occurrence, so each term string must appear word for
                // word in the detail text. For example, a term starting at 12 and 16 characters
                // long spans 12 to 28, with the end exclusive.
                int start = content.indexOf(contentTerms);
                int end = start + contentTerms.length();
                // Three spans cover the same range: a CameraHelpSpanPrimary, a pink foreground
                // colour and an underline.
                spannableText.setSpan(new CameraHelpSpanPrimary(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#F4A6D0")),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = content.indexOf(privacyTerms);
                end = start + privacyTerms.length();
                spannableText.setSpan(new CameraHelpSpanSecondary(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#F4A6D0")),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is needed for the clickable spans in this TextView to receive
                // taps.
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setText(spannableText);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }else{
            // Later runs never show this screen. Finishing removes it, so Back from the main
            // screen does not return here.
            startActivity(new Intent(this, CameraMainActivity.class));
            finish();
        }


        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CameraPrivacyActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CameraPrivacyActivity");

        // The movement method and spanned text are set again on every resume.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableText);
    }

    /**
     * A missing key counts as a first run, so a fresh install or cleared app data shows the
     * consent screen.
     */
    public boolean isFirstRun(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("AppStartFirstActions",Context.MODE_PRIVATE);
        return  preferences.getBoolean("IsFirstRunWelcome", true);
    }

    public void setFirstRun(Context context, boolean isFirstRun) {
        SharedPreferences preferences = context.getSharedPreferences("AppStartFirstActions",Context.MODE_PRIVATE);
        // apply updates the in-memory value at once, so isFirstRun in this process sees it
        // immediately, and it writes to disk asynchronously.
        preferences.edit().putBoolean("IsFirstRunWelcome", isFirstRun).apply();
    }
}
