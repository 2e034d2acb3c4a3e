/*
 * Runs the home screen. onCreate picks a layout by screen aspect ratio and wires each tile to
 * onClick, which opens the edit, gallery, stylize, filter shop, camera, settings or store screen
 * and logs a MobclickAgent event. onCreate also registers static callbacks so images chosen on
 * other screens reach EditImageActivity. A BillingManager and a purchase-failure receiver live
 * from onCreate to onDestroy, and onPurchasesUpdated copies ownership of the one-time prime SKU
 * into the is_pay preference. The back key needs a double press to exit, and each onResume
 * restarts the prime button animation after 500 ms.
 */
package com.zalsatia;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CameraSettingsActivity;
import com.camera.function.main.ui.CameraShowPictureActivity;
import com.camera.function.main.ui.ImageListCallback;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.PathsSelectListener;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.util.AdUtil;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.billing.BillingManager;
import com.zalsatia.edit.EditImageActivity;
import com.zalsatia.edit.EditImageSelectActivity;
import com.zalsatia.filtershop.PencilFilterShop;
import com.zalsatia.stylize.StylizeImageSelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PencilActivity extends AppCompatActivity implements
        View.OnClickListener, BillingManager.BillingListener {

    /**
     * Kept so onDestroy can unregister the same PurchaseFailReceiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver receiver;
    /**
     * Package-private so PurchaseFailReceiver can read it; it is non-null from onCreate until
     * onDestroy sets it back to null, and the receiver shows its toast only in that window.
     */
    BillingManager billingManager;

    /**
     * Set by ProAnimationStarter when it starts the prime button drawable; it stays null until the
     * first delayed start runs, which is why onDestroy falls back to the image's own drawable.
     */
    AnimationDrawable broadcastDrawableAnimation;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press can never count as the second.
     */
    private long time = 0L;

    private LinearLayout filtersLayout, stylizeLayout,
            cameraLayout, aboutLayout, rateLayout,
            proLayout, galleryLayout, editLayout;
    /**
     * Prime button image; package-private because ProAnimationStarter swaps its drawable.
     */
    ImageView img;


    /**
     * The latest exit toast, kept so a confirming second press can cancel it before leaving.
     */
    private Toast mBackToast;
    private void hidBackToast() {
        if (mBackToast != null) {
            mBackToast.cancel();
        }
    }

    // A second back press within two seconds exits the app
    private void handleBackPressed() {
        // Example: a press at 10,000 ms stores 10,000; a press at 11,500 is 1,500 ms later and
        // exits, exactly 2,000 ms later still exits because the test is <=, and 12,500 only
        // restarts the window with a new toast.
        long backCurrentTime = System.currentTimeMillis();
        if (backCurrentTime - time <= 2000) {
            // The pending toast is cancelled so it is not left on screen after exit.
            hidBackToast();
            MobclickAgent.onEvent(this, "main_click_exit");
            finish();
            // finish closes only this activity; exitApp is then called to leave the app as a
            // whole.
            com.blankj.utilcode.util.AppUtils.exitApp();
        } else {
            // The two-second window starts from this press.
            time = backCurrentTime;

            int y = ScreenUtils.getScreenHeight();


            mBackToast = new Toast(this);

            View toastView = View.inflate(this, R.layout.toast_exit_view, null);

            mBackToast.setView(toastView);
            mBackToast.setDuration(Toast.LENGTH_SHORT);



            // The toast is shown only while this window has focus; without focus, this first press
            // exits at once instead of waiting for a second one.
            if (this.hasWindowFocus()) {
                mBackToast.show();
            } else {
                finish();
                com.blankj.utilcode.util.AppUtils.exitApp();
            }
            MobclickAgent.onEvent(this, "toast_exit");
            //new user
            boolean isNewUser = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics",true);
            if (isNewUser){
                MobclickAgent.onEvent(this,"newuser_operation_para","shutdown-first");
            }

        }
    }

    public static void openStore(Context context, String pkgName) {
        // The Play Store app is tried first by limiting the market URI to its package, so no other
        // handler is chosen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + pkgName));
        intent.setPackage("com.android.vending");
        if (startIntentSafely(context, intent)) {
            return;
        }
        // Fallback: the web listing with the package cleared, so any app that handles https links
        // can open it.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
        intent.setPackage(null);
        if (startIntentSafely(context, intent)) {
            return;
        }
        // Reached only when neither intent found an activity; a failure while showing the toast is
        // printed rather than thrown to the click handler.
        try {
            ToastHelper.makeText(context, context.getString(R.string.no_google_play_toast),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when no activity matches the intent; any other exception from
     * startActivity still reaches the caller.
     */
    private static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult( int i, int i2, Intent intent) {
        // -1 equals Activity.RESULT_OK, so only a successful result for request code 275 opens the
        // editor with the select_result list; every other result is ignored.
        if (i2 == -1 && i == 275) {
            EditImageActivity.startEditor(
                    this, intent.getStringArrayListExtra("select_result"), 19);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the edit picker with select_result_int set to 1.
            case R.id.pencil_edit: {
                Intent intent = new Intent(PencilActivity.this, EditImageSelectActivity.class);
                intent.putExtra("select_result_int", 1);
                startActivity(intent);
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_edit");
                break;
            }

            case R.id.pencil_gallery: {

                // Set before the gallery is launched and reset to false in onResume, so the flag
                // reads true from this tap until this screen resumes again.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_enter_from_homepahe", true).apply();

                Intent intent = new Intent(PencilActivity.this, ImageProductionActivity.class);
                // CLEAR_TOP closes any activities above an existing ImageProductionActivity in the
                // task instead of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                PencilActivity.this.overridePendingTransition( R.anim.activity_in, 0);
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_gallery");
                break;
            }

            case R.id.pencil_stylize:

                startActivity(new Intent(PencilActivity.this,
                        StylizeImageSelectActivity.class));
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_stylize");
                break;

            case R.id.pencil_filters: {
                Intent intent = new Intent(PencilActivity.this, PencilFilterShop.class);
                // The filter shop is told data=1 and uses custom enter and exit animations.
                intent.putExtra("data", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_store");
                break;
            }

            case R.id.pencil_camera:
                startActivity(new Intent(PencilActivity.this, CameraMainActivity.class));
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_camera");
                break;

            case R.id.home_rate:

                // Uses this app's own package name, so the store page opened is this app's
                // listing.
                openStore(this, getPackageName());
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_rate");
                break;

            case R.id.home_about: {

                startActivity(new Intent(this, CameraSettingsActivity.class));
                this.overridePendingTransition(R.anim.activity_in, 0);
                MobclickAgent.onEvent(PencilActivity.this, "homepage_click_home_about");
                break;
            }

            case R.id.pencil_pro: {


                Dialog dialog;

                View dialogView;

                // Reads the static CameraMainActivity.screenRatio, not the ratio computed locally
                // in onCreate; above 1.8 the taller mix layout and its image are used.
                if (CameraMainActivity.screenRatio > 1.8) {
                    dialogView = View.inflate(PencilActivity.this,
                            R.layout.fragment_prime_mix_dialog, null);

                    AppCompatImageView dialogImg =
                            (AppCompatImageView) dialogView.findViewById(R.id.ic_prime_img);
                    dialogImg.setImageResource(R.drawable.ic_prime_img_mix);

                    LinearLayout.LayoutParams dialogImgParams =
                            (LinearLayout.LayoutParams)dialogImg.getLayoutParams();
                    dialogImgParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                    // Height follows the full screen width by a fixed factor: a 1080 px wide
                    // screen gives (int)(1.2139 × 1080) = 1311 px.
                    dialogImgParams.height = (int) (1.2139* dialogImgParams.width);// 图片资源高宽比
                    dialogImg.setLayoutParams(dialogImgParams);

                } else {
                    dialogView = View.inflate(PencilActivity.this,
                            R.layout.fragment_prime_dialog, null);
                    AppCompatImageView dialogImg =
                            (AppCompatImageView) dialogView.findViewById(R.id.ic_prime_img);

                    LinearLayout.LayoutParams dialogImgParams =
                            (LinearLayout.LayoutParams) dialogImg.getLayoutParams();
                    dialogImgParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                    // Same sizing with the standard image's factor: 1080 px wide gives
                    // (int)(1.0833 × 1080) = 1169 px, because the cast truncates 1169.96.
                    dialogImgParams.height = (int)(1.0833* dialogImgParams.width);// 图片资源高宽比
                    dialogImg.setLayoutParams(dialogImgParams);
                }
                AppCompatImageView rate_later =
                        (AppCompatImageView)
                                dialogView.findViewById(R.id.dialog_rate_later);
                TextView dialog_title =
                        (TextView) dialogView.findViewById(R.id.dialog_rate_title);
                TextView dialog_desc =
                        (TextView) dialogView.findViewById(R.id.dialog_rate_star);

                // Both texts get a bold typeface from code, replacing the typeface set by the
                // layout.
                dialog_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dialog_desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                dialog = new Dialog(PencilActivity.this);
                // Title removal is requested before setContentView, as requestWindowFeature must
                // come before content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(dialogView);
                // Transparent window background, so only the inflated layout's own drawing is
                // visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Looks up the platform title divider by name; when such a view exists, its color
                // is set to 0, which is fully transparent.
                View view = dialog.findViewById(
                        PencilActivity.this.getResources()
                                .getIdentifier("android:id/titleDivider", null, null));
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                // The bold description text acts as the buy button: it logs the click, starts the
                // in-app purchase flow for art_cam_prime_one_time_pay and closes the dialog.
                dialog_desc.setOnClickListener(view12 -> {
                    MobclickAgent.onEvent(PencilActivity.this, "iab_p", "click_buy");
                    billingManager.launchPurchaseFlow("art_cam_prime_one_time_pay", "inapp");
                    dialog.dismiss();
                });
                // The later button only logs its event and dismisses.
                rate_later.setOnClickListener(view1 -> {
                    MobclickAgent.onEvent(PencilActivity.this,"star_dialogs_later_click");
                    dialog.dismiss();
                });
                // A failing show is printed and swallowed, and the sizing below still runs on the
                // dialog.
                try {
                    dialog.show();
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Window size is applied after show(), stretching the dialog to match the parent
                // in both directions and centering it.
                WindowManager.LayoutParams dialog_params = dialog.getWindow().getAttributes();
                dialog_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                dialog_params.height = LinearLayout.LayoutParams.MATCH_PARENT;

                dialog_params.gravity = Gravity.CENTER;
                // Neither back nor outside taps close it, so the two buttons are the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(dialog_params);
            }
            break;
        }
    }

    private void registerPurchaseReceiver() {
        receiver = new PurchaseFailReceiver(this);
        // The action is this class's full name followed by the suffix, so a sender must build
        // exactly the same concatenated string for the receiver to fire.
        String action = PencilActivity.class.getName()
                + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT";

        registerReceiver(receiver, new IntentFilter(action));
    }


    private TextView txt_art_filters, txt_style_transform, txt_gallery,
            txt_filter_store, txt_camera, txt_prime_version;


    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // Height over width in pixels: 2220/1080 ≈ 2.06 selects the s8 layout, while 1920/1080 ≈
        // 1.78 selects the standard one.
        float screen_ratio = 1.0f * getResources().getDisplayMetrics().heightPixels /
                getResources().getDisplayMetrics().widthPixels;

        Log.d("PencilActivity", "on_Create: " + screen_ratio);

        if (screen_ratio > 1.8) {
            setContentView(R.layout.activity_pencil_main_s8);

        } else {
            setContentView(R.layout.activity_pencil_main);
        }

        // Created before the receiver is registered, so a failure broadcast that arrives
        // afterwards finds a non-null manager; this activity is passed in as the BillingListener.
        billingManager = new BillingManager(this, this);

        //registrar
        registerPurchaseReceiver();
        // Called on every creation of this screen with the ad_camerapage_goto_home key.
        AdUtil.showInterstitialAd(this, "ad_camerapage_goto_home");

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.home_banner);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)frameLayout.getLayoutParams();
        frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // The banner spans the full width and half the screen height, e.g. 1110 px on a 2220 px
        // tall display.
        frameLayoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        frameLayout.setLayoutParams(frameLayoutParams);

        aboutLayout = (LinearLayout) findViewById(R.id.home_about);
        rateLayout = (LinearLayout) findViewById(R.id.home_rate);
        img = (ImageView)findViewById(R.id.pencil_pro_img);

        aboutLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);


        // Static hooks: images chosen in the production gallery or on the camera's picture screen
        // are routed through these handlers to the editor; both hold this activity and are cleared
        // in onDestroy.
        ShowProductionImageActivity.setCallback(
                new GalleryResultHandler(this));

        CameraShowPictureActivity.setEditListener(
                new PictureResultHandler(this));

        editLayout = (LinearLayout) findViewById(R.id.pencil_edit);

        galleryLayout = (LinearLayout) findViewById(R.id.pencil_gallery);
        filtersLayout = (LinearLayout) findViewById(R.id.pencil_filters);
        stylizeLayout = (LinearLayout) findViewById(R.id.pencil_stylize);
        cameraLayout = (LinearLayout) findViewById(R.id.pencil_camera);
        proLayout = (LinearLayout)findViewById(R.id.pencil_pro);

        // All tiles share this activity's onClick, which switches on the view id.
        editLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        filtersLayout.setOnClickListener(this);
        stylizeLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        proLayout.setOnClickListener(this);

        txt_art_filters = (TextView) findViewById(R.id.txt_art_filters);
        txt_style_transform = (TextView) findViewById(R.id.txt_style_transform);

        txt_gallery = (TextView) findViewById(R.id.txt_gallery);
        txt_filter_store = (TextView) findViewById(R.id.txt_filter_store);
        txt_camera = (TextView) findViewById(R.id.txt_camera);
        txt_prime_version = (TextView) findViewById(R.id.txt_prime_version);

        // Each call loads the Roboto font from assets again rather than sharing one Typeface.
        txt_art_filters.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        txt_style_transform.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        txt_gallery.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        txt_filter_store.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        txt_camera.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        txt_prime_version.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // Full-screen flags are set after the content is inflated, and the window's own background
        // drawable is removed so nothing is drawn behind the layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistered only if onCreate got as far as creating it.
        if (receiver != null)
            unregisterReceiver(receiver);
        // Clearing the static hooks stops the gallery and camera screens from calling into this
        // destroyed activity.
        ShowProductionImageActivity.setCallback((PathsSelectListener) null);
        CameraShowPictureActivity.setEditListener((ImageListCallback) null);
        if (billingManager != null) {
            // Released and then nulled; PurchaseFailReceiver treats null as a reason to show
            // nothing.
            billingManager.destroy();

            billingManager = null;
        }

        try {
            // Stops whichever animation applies: the stored one if ProAnimationStarter ran,
            // otherwise the image's current drawable; any exception, such as a drawable that is
            // not an AnimationDrawable, is ignored.
            if (broadcastDrawableAnimation!=null){
                broadcastDrawableAnimation.stop();
            } else if (img != null) {
                AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
                drawable.stop();
            }
        } catch (Exception ignored) {

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never happens and
        // handleBackPressed decides instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by the gallery tile, so coming back here ends the gallery-from-home
        // state.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("is_enter_from_homepahe", false).apply();
        // Posted with a 500 ms delay on the decor view; this runs on every resume, so the drawable
        // is replaced and restarted each time.
        getWindow().getDecorView().postDelayed(new ProAnimationStarter(this), 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Any purchase matching the prime SKU sets is_pay to true, and a null or empty list sets
        // it to false; a non-empty list with no match leaves the stored value as it was, e.g. a
        // single purchase of another SKU keeps an earlier true.
        if (purchases != null) {
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (TextUtils.equals(purchases.get(i).getSku(), "art_cam_prime_one_time_pay")) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putBoolean("is_pay", true).apply();
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_pay", false).apply();
            }

        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("is_pay", false).apply();
        }
    }

    @Override
    public void onBillingClientSetupFinished() {

    }
}
