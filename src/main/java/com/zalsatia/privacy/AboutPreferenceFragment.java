/*
 * Builds the About settings screen from a preference XML chosen by API level and screen size. It
 * fills in the version summary and attaches one click listener to each preference. The listeners
 * call back into shareApp, showRateDialog and openAppStore. They share lastClickTime so that taps
 * less than a second apart are ignored. Page and session timing go to Umeng's MobclickAgent in
 * onResume and onPause.
 */
package com.zalsatia.privacy;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.image.singleselector.util.DensityUtil;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public class AboutPreferenceFragment extends PreferenceFragment {
    private boolean isPad = false;

    /**
     * Holds the time of the last accepted preference click in milliseconds, read and updated by
     * the click listeners. It starts at 0, so the first click always passes their one-second
     * check.
     */
    long lastClickTime;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before Lollipop the 4_x layout is always used. From Lollipop on, it is used only where
        // isLargeScreen is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isLargeScreen(getActivity())) {
                addPreferencesFromResource(R.xml.about_preferences_4_x);
            } else {
                addPreferencesFromResource(R.xml.about_preferences);
            }
        } else {
            addPreferencesFromResource(R.xml.about_preferences_4_x);
        }

        Preference ver = findPreference("preference_version");
        try {
            PackageInfo mPackage = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The summary is "v", then versionName, then versionCode in parentheses. If the
            // package lookup fails, the summary keeps its XML value and the listeners are still
            // attached.
            ver.setSummary("v" + mPackage.versionName + "(" + mPackage.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ver.setOnPreferenceClickListener(new VersionClickListener(this));
        Preference feedback = findPreference("preference_feedback");
        feedback.setOnPreferenceClickListener(new FeedbackClickListener(this));
        Preference rate = findPreference("preference_rate");
        rate.setOnPreferenceClickListener(new RateClickListener(this));
        Preference share = findPreference("preference_share");
        share.setOnPreferenceClickListener(new ShareClickListener(this));
        Preference policy = findPreference("preference_privacy_policy");
        policy.setOnPreferenceClickListener(new PolicyClickListener(this));
        String values[]={"1","2","3",};
        reserved(1);

        reserved(0);
        boolean pad = isPad;
    }

    private void reserved(int count){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout. The size constants rise from small to
        // xlarge, so both large and xlarge return true.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is reported before the session pause, the reverse of onResume, which starts
        // the session before the page.
        MobclickAgent.onPageEnd("AboutPreferenceFragment");
        MobclickAgent.onPause(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutPreferenceFragment");
        MobclickAgent.onResume(getActivity());

        // The list background is painted white again on every resume.
        getView().setBackgroundColor(Color.parseColor("#ffffff"));
    }


    /**
     * Shows a system chooser for a plain-text share built from string resources. Any exception
     * while starting it is printed and swallowed.
     */
    final void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.preference_share_subject));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.preference_share_message));
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.preference_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the rate dialog, connects its close, later and rate controls to listeners that each
     * dismiss it, then shows the dialog and sizes and places its window.
     */
    final void showRateDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_rate_style_one, null);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        Button rate = (Button) dialogView.findViewById(R.id.rate);
        TextView later = (TextView) dialogView.findViewById(R.id.later);

        content.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf"));

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The framework title divider is looked up by name and made transparent only when it
        // exists.
        int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = dialog.findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        close.setOnClickListener(new DismissClickListener(this, dialog));
        later.setOnClickListener(new LaterClickListener(this, dialog));
        rate.setOnClickListener(new RateButtonClickListener(this, dialog));

        try {
            dialog.show();
            // Window attributes are changed after show(). The dialog is 306 dp wide, wraps its
            // height, is centred vertically and is shifted upward.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtil.dpToPx(getActivity(), 306));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            float width = (float) getResources().getDisplayMetrics().widthPixels * 1.0f;
            float height = (float) getResources().getDisplayMetrics().heightPixels * 1.0f;

            // Taller screens get a smaller upward shift. For example, 1080x2160 gives a ratio of
            // 2.0, above 1.8, so y is -20 dp. 1080x1920 gives about 1.78, so y is -45 dp.
            if (height / width > 1.8) {
                params.y = -Math.round(DensityUtil.dpToPx(getActivity(), 20));
            } else {
                params.y = -Math.round(DensityUtil.dpToPx(getActivity(), 45));
            }

            dialog.setCancelable(true);
            // Back dismisses the dialog, but a tap outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the Play Store app first. It then tries the web store page with no package set, so any
     * handler may open it. A toast appears only when both attempts find no activity.
     */
    public static void openAppStore(Context context, String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        intent.setPackage("com.android.vending");
        if (!tryStartActivity(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setPackage(null);
            if (!tryStartActivity(context, intent)) {
                try {
                    ToastHelper.makeText(context, context.getString(R.string.no_google_play_toast),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false only for ActivityNotFoundException. Any other exception from startActivity
     * propagates to the caller.
     */
    private static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
        return true;
    }
}
