/*
 * Hosts the About screen in full-screen mode. It attaches AboutCloseListener to the back button
 * and posts an AboutPreferenceFragmentTask to the decor view. The task therefore runs later on the
 * UI thread, after onCreate returns.
 */
package com.zalsatia.privacy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.camera.sketch.camera.pencil.R;

public class HomeAboutActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back finishes only when the fragment back stack holds exactly one entry. With any other
        // count the press has no effect, because super is not called.
        if(getFragmentManager().getBackStackEntryCount() == 1){
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

    private ImageButton aboutBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_about);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);

        aboutBack = (ImageButton)findViewById(R.id.about_back);
        aboutBack.setOnClickListener(new AboutCloseListener(this));

        getWindow().getDecorView().post(new AboutPreferenceFragmentTask(this));

    }

}
