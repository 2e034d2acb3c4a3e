/*
 * Shows a settings screen and, on every creation, a full-screen purchase dialog whose buy button
 * starts a one-time in-app purchase. The billing manager is built with this activity as its
 * listener, and purchase results come back through onPurchasesUpdated, which stores them as the
 * "is_pay" boolean in default shared preferences. onCreate also registers a broadcast receiver and
 * posts a delayed runnable that carries the camera-facing and collage flags. onDestroy releases
 * the receiver and the billing manager that onCreate created. Analytics page timing is paired in
 * onResume and onPause.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.function.main.util.FolderPreferenceHelper;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.R;

import java.util.List;

/**
 * Implementing BillingManager.BillingListener lets the manager built in onCreate call back
 * onPurchasesUpdated and onBillingClientSetupFinished on this activity.
 */
public class CameraSettingsActivity extends AppCompatActivity implements BillingManager.BillingListener {

    /**
     * Created in onCreate with this activity as both context and listener, then destroyed and
     * cleared in onDestroy.
     */
    BillingManager billingManager;

    TextView titleView;
    private ImageButton backButton;
    private FolderPreferenceHelper folderHelper;
    /**
     * Kept so onDestroy unregisters the same instance registered here; the null check there covers
     * the case where registration never happened.
     */
    private BroadcastReceiver purchaseFailReceiver;

    private void registerPurchaseFailReceiver() {
        purchaseFailReceiver = new PurchaseFailReceiver(this);
        // The action is the class's fully qualified name with the suffix appended directly, so a
        // sender must build the identical concatenated string for this receiver to fire.
        registerReceiver(purchaseFailReceiver,
                new IntentFilter(CameraSettingsActivity.class.getName() + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT"));
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        backButton = findViewById(com.camera.sketch.camera.pencil.R.id.back);
        backButton.setOnClickListener(new SettingsBackClickListener(this));
    }

    private void showRateDialog() {
        View view;
        // Taller screens get the mixed prime layout and image
        if (CameraMainActivity.screenRatio <= 1.8) {
            view = View.inflate(this, com.camera.sketch.camera.pencil.R.layout.fragment_prime_dialog, null);

            AppCompatImageView primeImg = view.findViewById(com.camera.sketch.camera.pencil.R.id.ic_prime_img);
            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) primeImg.getLayoutParams();
            layoutParams11.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            layoutParams11.height = (int) (1.0833 * layoutParams11.width);
            primeImg.setLayoutParams(layoutParams11);
        } else {

            view = View.inflate(this, com.camera.sketch.camera.pencil.R.layout.fragment_prime_mix_dialog, null);

            AppCompatImageView primeImg = view.findViewById(com.camera.sketch.camera.pencil.R.id.ic_prime_img);
            primeImg.setImageResource(com.camera.sketch.camera.pencil.R.drawable.ic_prime_img_mix);

            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) primeImg.getLayoutParams();
            layoutParams11.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // The mixed image is 1.2139 times the width: 1080 px gives (int) 1311.01 = 1311 px.
            layoutParams11.height = (int) (layoutParams11.width * 1.2139);
            primeImg.setLayoutParams(layoutParams11);
        }

        TextView starTitle = view.findViewById(com.camera.sketch.camera.pencil.R.id.dialog_rate_title);
        TextView starButton = view.findViewById(com.camera.sketch.camera.pencil.R.id.dialog_rate_star);
        AppCompatImageView laterButton = view.findViewById(com.camera.sketch.camera.pencil.R.id.dialog_rate_later);

        starTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        starButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        final Dialog dialog = new Dialog(this);
        // The title feature is requested before setContentView, because window features can only
        // be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The platform title divider is looked up by name at runtime; getIdentifier returns 0 when
        // it doesn't exist, and the null check then skips recoloring.
        int dividerId = this.getResources().getIdentifier(
                "android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }


        // Records the click, starts the purchase of the one-time product as type "inapp" and
        // dismisses at once; the outcome arrives later in onPurchasesUpdated.
        starButton.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "iab_p", "click_buy");
            billingManager.launchPurchaseFlow("art_cam_prime_one_time_pay", "inapp");
            dialog.dismiss();
        });

        laterButton.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "star_dialogs_later_click");
            dialog.dismiss();
        });
        // A failure in show() is only printed, so the window attribute changes below still run.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied after show(): the window is stretched to MATCH_PARENT both ways and centered.
        // With back and outside touches disabled, only the two buttons dismiss it.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        // Exactly one fragment back-stack entry finishes the activity; any other count, including
        // zero, pops the stack and resets the title to the settings heading.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            // Called right after finish so this exit uses the custom animation; 0 means no enter
            // animation for the activity revealed underneath.
            this.overridePendingTransition(0, com.camera.sketch.camera.pencil.R.anim.activity_out);
        } else {
            getFragmentManager().popBackStack();
            titleView.setText(getResources().getString(com.camera.sketch.camera.pencil.R.string.camera_settings));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.sketch.camera.pencil.R.layout.activity_settings);
        billingManager = new BillingManager(this, this);
        registerPurchaseFailReceiver();
        folderHelper = new FolderPreferenceHelper(this);

        Intent intent = getIntent();
        // Missing extras default to false; both flags are copied into a new Bundle for the delayed
        // runnable.
        Boolean isCameraFacingFront = intent.getBooleanExtra("isCameraFacingFront", false);
        Boolean isCollageMode = intent.getBooleanExtra("isCollageMode", false);

        Bundle data = new Bundle();
        data.putBoolean("isCameraFacingFront", isCameraFacingFront);
        data.putBoolean("isCollageMode", isCollageMode);

        // Runs 200 ms later from the decor view's queue, after setContentView and initViews have
        // completed in this same onCreate.
        getWindow().getDecorView().postDelayed(new AddPreferenceRunnable(this, data), 200);

        initViews();

        showRateDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (purchaseFailReceiver != null) {
            unregisterReceiver(purchaseFailReceiver);
        }

        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraSettingsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CameraSettingsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A new runnable is posted 800 ms ahead each time focus is regained, so repeated focus
            // changes can queue several.
            getWindow().getDecorView().postDelayed(new ClearBackgroundRunnable(this), 800);
        }
    }

    /**
     * Writes the folder under PreferenceKeys.getSaveLocationKey() only when it is non-null and
     * differs from folderHelper.getSaveFolder(). Null or equal input leaves preferences untouched,
     * and apply() saves asynchronously.
     */
    public void updateSaveFolder(String saveFolder) {
        Log.d("CameraSettingsActivity", "updateSaveFolder: " + saveFolder);

        if (saveFolder != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (!folderHelper.getSaveFolder().equals(saveFolder)) {
                // This logs the current folder value, read before the new one is written.
                Log.d("CameraSettingsActivity", "changed save_folder to: " + folderHelper.getSaveFolder());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(PreferenceKeys.getSaveLocationKey(), saveFolder);
                editor.apply();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(List<com.android.billingclient.api.Purchase> purchases) {
        // A null or empty list sets is_pay to false. A non-empty list sets it to true if any
        // purchase has the one-time product SKU, and otherwise leaves the stored value unchanged.
        if (purchases != null) {
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (TextUtils.equals(purchases.get(i).getSku(), "art_cam_prime_one_time_pay")) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_pay", true).apply();
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_pay", false).apply();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_pay", false).apply();
        }
    }

    @Override
    public void onBillingClientSetupFinished() {

    }
}
