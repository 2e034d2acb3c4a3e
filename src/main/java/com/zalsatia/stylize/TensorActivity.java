/*
 * Lets the user apply one of 26 neural style-transfer looks to a chosen photo, then blend, adjust,
 * save or share the result. The photo path arrives in the launching intent. loadImage decodes it,
 * corrects its orientation and shows a copy scaled to the screen width. Picking a style in the
 * horizontal list queues a model run: StylizeTask calls applyStyle off the main thread, then
 * resizeBitmaps uses the size recorded by makeSquare to crop the square output back to the photo's
 * aspect ratio. Saving, sharing and the adjust screen all capture the rendered image frame through
 * getScreenshot, so what is exported matches the screen. Purchase state and rating-prompt counters
 * live in default shared preferences and decide which styles run and when dialogs appear.
 */
package com.zalsatia.stylize;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.art.pencil.ui.PencilImageUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.camera.function.main.util.FileNameUtil;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.function.main.util.RecyclerViewHelper;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ShareActivity;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.adjust.ColorMatrixAdjustActivity;
import com.zalsatia.adjust.ImageInfoBean;
import com.zalsatia.billing.BillingManager;
import com.zalsatia.util.AppStoreUtil;
import com.zalsatia.util.BitmapBlurHelper;
import com.zalsatia.util.ExifBitmapHelper;
import com.umeng.analytics.MobclickAgent;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the billing listener so purchase updates from BillingManager can unlock the paid
 * styles; the same instance is passed as both context and listener when the manager is built in
 * onCreate.
 */
public class TensorActivity extends AppCompatActivity implements BillingManager.BillingListener {

    private ImageView backToGalleryView;
    private FrameLayout contentFrame;

    /**
     * Created lazily on the first style pick and reused for later picks; closed and nulled in
     * onDestroy.
     */
    private TensorFlowInferenceInterface tensorFlowInference;
    private StylizeAdapter styleAdapter;
    private RecyclerView recyclerView;
    private FloatingActionButton selectImgButton;
    /**
     * Latest full render of the image frame taken by getScreenshot; replaced on each capture and
     * recycled in onDestroy.
     */
    private Bitmap screenshot;
    Bitmap thumbBitmap;
    private Bitmap adjustedBitmap;
    /**
     * Model output after resizeBitmaps has cropped it to the photo's aspect ratio; this is the
     * bitmap shown in stylizeImageView.
     */
    Bitmap stylizedBitmap;
    Bitmap previewBitmap;
    boolean isShareReady;
    boolean isSaveEnabled;
    /**
     * Set once any style has been applied. It makes back-press show the discard dialog, and it
     * makes save and adjust export the screen capture instead of originalBitmap.
     */
    boolean isStylized;
    private RelativeLayout menuPanel;

    private int selectedStyleIndex;
    TextView alphaText;
    private SeekBar alphaSeekBar;
    /**
     * Guard against overlapping runs: StylizeTask sets it in its background step and clears it on
     * completion, and item clicks are ignored while it is true.
     */
    private boolean isStylizing;
    boolean isStylizeDone;
    private RelativeLayout rootLayout;
    private RelativeLayout animationShadowLayout;

    private File savedFile;
    private FrameLayout imageFrame;


    private LinearLayout shareInstagramBtn;
    private LinearLayout shareTwitterBtn;
    private LinearLayout shareWhatsappBtn;
    private LinearLayout shareFacebookBtn;
    private LinearLayout shareLinkedinBtn;
    private LinearLayout shareMoreBtn;
    private LinearLayout downBtn;

    /**
     * Size of the last bitmap passed to makeSquare. resizeBitmaps reads these values to undo the
     * padding, so makeSquare must run on the model input before the result is cropped.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Decoded size of the file before EXIF rotation; it is only recorded and logged.
     */
    private int originalHeight;
    private int originalWidth;

    /**
     * Time of the last accepted share-menu open, used by showShareMenu to ignore taps within one
     * second.
     */
    long lastShareClickTime;

    private int screenWidth;
    /**
     * Blend slider value in percent; 100 shows the stylized image at full strength.
     * saveAndOpenShare treats 100 with no style applied as a request to save the untouched
     * original.
     */
    int alphaProgress = 100;
    private int screenHeight;
    /**
     * Height divided by width, e.g. 2160 / 1080 = 2.0; showPrimeDialog picks its taller layout
     * when this exceeds 1.8.
     */
    private float screenRatio;
    private SharedPreferences prefs;
    private boolean isPaid;
    private boolean isLuckyGuy;
    private int styleIndex;
    Bitmap originalBitmap;
    boolean isCropped;
    Bitmap croppedBitmap;


    /**
     * Display names indexed by style position. The 26 entries match the loop bound in styles() and
     * the length of styleVector, so all three must change together.
     */
    private String[] styleNames = new String[]{
            "Air, Iron, and Water", "Pop", "Black Spot", "Color",
            "Rural", "Compositions", "Dawn", "Evening Tones",
            "Leaves", "Crafts", "Secret", "Fall",
            "La ville de Paris", "Drawing", "Daydream", "Women",
            "Bracha", "Pattern", "Sigalion", "Starry Night",
            "Fight", "The Mellow Pad", "The stairway", "American girl",
            "Wave", "Wild garden"};
    /**
     * Lets the first-click rate prompt in checkRatePrompt fire at most once per activity instance.
     */
    private boolean isFirstLaunch = true;

    /**
     * Created in startStylize on the main looper; postToHandler does nothing until then.
     */
    private Handler mainHandler;
    private int[] pixelBuffer;
    /**
     * Side length of the square the model works on, taken from the screen width, e.g. 1080 on a
     * 1080-pixel-wide display. resizeBitmaps clips to this size on the long side, so it expects
     * the stylized output to be this square.
     */
    int inputSize = ScreenUtils.getScreenWidth();

    private String currentImagePath;
    boolean isPreviewShown;
    private boolean isRateClicked;
    BillingManager billingManager;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver purchaseFailReceiver;

    /**
     * Shared across instances and attached to the share analytics event in shareImage; null when
     * never set.
     */
    public static String shareCountry;

    /**
     * Field initializers run before this body, so inputSize already holds the screen width here.
     * For a 1080 width the buffers hold 1,166,400 ints and 3,499,200 floats, one RGB triple per
     * pixel.
     */
    public TensorActivity() {
        pixelBuffer = new int[inputSize * inputSize];
        floatBuffer = new float[inputSize * inputSize * 3];
    }

    /**
     * One-hot style selector fed to the graph: applyStyle zeroes it and puts styleStrength at the
     * chosen index.
     */
    private final float[] styleVector = new float[26];
    private float styleStrength = 1.0f;
    /**
     * With 0, loadImage shows the picked file as is. onActivityResult sets 1, after which
     * loadImage replaces the decoded file with the bitmap returned from the adjust screen.
     */
    private int sourceMode = 0;
    private ImageView originImageView;
    /**
     * Copy of originalBitmap made in loadImage; resizeBitmaps crops it alongside the stylized
     * output into croppedBitmap.
     */
    Bitmap scaledBitmap = null;
    Bitmap cachedBitmap = null;
    private FolderPreferenceHelper imageSaver;

    ImageView stylizeImageView;
    LinearLayout sharePanel;
    private float[] floatBuffer;
    /**
     * Non-null by default, so shareImage proceeds unless this is cleared.
     */
    String shareKey = "x";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tensor);

        billingManager = new BillingManager(this, this);
        registerPurchaseReceiver();

        prefs = PreferenceManager.getDefaultSharedPreferences(TensorActivity.this);
        // Cached purchase flags; item clicks re-read them, so a purchase made while the screen is
        // open takes effect on the next pick.
        isPaid = prefs.getBoolean("is_pay", false);
        isLuckyGuy = prefs.getBoolean("is_ten_percent_lucky_guy", false);


        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        screenRatio = (float) screenHeight / screenWidth;
        rootLayout = (RelativeLayout) findViewById(R.id.tensor_root_rl);
        menuPanel = (RelativeLayout) findViewById(R.id.menuBtnPanel);
        // loadSelectedImage must run before setupBottomBar, because loadImage assigns
        // contentFrame, whose layout params setupBottomBar resizes.
        loadSelectedImage();
        setupBottomBar();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the 26 style entries built by styles(), in the same order as
        // styleNames and the model's style indices.
        styleAdapter = new StylizeAdapter(R.layout.item_recyclerview, styles(), this);
        recyclerView.setAdapter(styleAdapter);
        styleAdapter.openLoadAnimation();
        setupItemClicks(this);

        setupShareButtons();
        setupSaveButton();
        setupAdjustButton();

        // Fullscreen is applied after the content view is set. The window background is cleared
        // because the root layout gets its own blurred copy of the photo in loadImage.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(null);
    }


    /**
     * The action is the fully qualified class name with a fixed suffix appended, so a sender must
     * build the identical concatenated string for this receiver to fire.
     */
    private void registerPurchaseReceiver() {
        purchaseFailReceiver = new PurchaseFailReceiver(this);
        registerReceiver(purchaseFailReceiver, new IntentFilter(TensorActivity.class.getName()
                + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT"));
    }

    /**
     * Slides the visible share panel down by its own height over 350 ms; nothing happens when the
     * panel is missing or already hidden.
     */
    public void closeShare(View view) {
        if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0f,
                    sharePanel.getHeight());
            animator.setDuration(350);
            animator.start();
            // The listener is added after start, which still works because the animation advances
            // on later frames and reports its end then.
            animator.addListener(new FadeOutEndListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with registerPurchaseReceiver. The bitmaps are recycled here because
        // they can be screen-sized, and the inference session is closed to free the loaded graph.
        if (purchaseFailReceiver != null)
            unregisterReceiver(purchaseFailReceiver);

        if (stylizedBitmap != null) {
            stylizedBitmap.recycle();
            stylizedBitmap = null;
        }
        if (screenshot != null) {
            screenshot.recycle();
            screenshot = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (thumbBitmap != null) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        if (tensorFlowInference != null) {
            tensorFlowInference.close();
            tensorFlowInference = null;
        }


        super.onDestroy();
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }


    /**
     * Sizes the content frame to fill the screen above the fixed-height bottom bar, e.g. 2160 -
     * 180 = 1980 pixels tall. It then wires the blend slider, the pick-another-photo button and
     * the back arrow.
     */
    private void setupBottomBar() {
        animationShadowLayout = (RelativeLayout) findViewById(R.id.animation_shadow_rl);
        RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.edit_bottom_bar_rl);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        contentParams.width = ScreenUtils.getScreenWidth();
        contentParams.height = ScreenUtils.getScreenHeight() - bottomParams.height;
        contentFrame.setLayoutParams(contentParams);

        alphaText = (TextView) findViewById(R.id.stylize_alpha_txt);
        alphaSeekBar = (SeekBar) findViewById(R.id.vals_seekbar_stylize_activity);
        // Starts at alphaProgress so the slider matches the full-strength default before any style
        // is applied.
        alphaSeekBar.setProgress(alphaProgress);
        alphaSeekBar.setOnSeekBarChangeListener(new StylizeSeekBarListener(this));

        selectImgButton = (FloatingActionButton) findViewById(R.id.stylize_select_img);
        selectImgButton.setOnClickListener(new PhotoSelectFinishListener(this));


        backToGalleryView = (ImageView) findViewById(R.id.back_to_gallery);
        backToGalleryView.setOnClickListener(new StylizeCloseListener(this));
    }

    /**
     * Writes either the current screen capture (after a style) or the full original to the private
     * file from saveBitmapToFile, and passes that file name to the adjust screen. The result comes
     * back to onActivityResult under request code 307.
     */
    final void openAdjustActivity() {
        ImageInfoBean imageInfo = new ImageInfoBean();
        if (isStylized){
            imageInfo.setUri(saveBitmapToFile(getScreenshot()));
        }
        else
        {
            imageInfo.setUri(saveBitmapToFile(originalBitmap));
        }
        Intent intent = new Intent(getApplicationContext(), ColorMatrixAdjustActivity.class);
        intent.putExtra("tiger", imageInfo);
        intent.putExtra("imgpath", currentImagePath);
        startActivityForResult(intent, 307);
        MobclickAgent.onEvent(this, "stylize_click_adjust");
    }

    /**
     * Shown instead of leaving directly once a style has been applied; the button actions come
     * from FinishActivityListener and DismissDialogListener.
     */
    final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setMessage(R.string.discard_edits).setPositiveButton("DISCARD", new FinishActivityListener(this)).setNegativeButton("CANCEL", new DismissDialogListener(this));
        builder.create().show();
    }

    final void showShareMenu() {
        // Debounce: a tap within 1000 ms of the last accepted one is ignored, e.g. taps at 0 ms
        // and 600 ms open the panel once.
        if (System.currentTimeMillis() - lastShareClickTime > 1000) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The new-user flag defaults to true, so this event is sent until something writes the
            // flag false.
            if (defaultPrefs.getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "picture-share");
            }

            sharePanel.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "gallery_click_share");
            // Slides the panel up from one panel-height below its place to its resting position
            // over 350 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", sharePanel.getHeight(), 0f);
            animator.setDuration(350);
            animator.start();
            lastShareClickTime = System.currentTimeMillis();
        }
    }


    private void setupAdjustButton() {
        FloatingActionButton adjustButton = (FloatingActionButton) findViewById(R.id.stylize_adjust_img);
        adjustButton.setOnClickListener(new HideFolderListClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the adjust screen (307) are handled. The returned bean's uri is the
        // name of an app-private file, read back with openFileInput the same way saveBitmapToFile
        // wrote it.
        if (resultCode == RESULT_OK && requestCode == 307) {
            Bundle bd = data.getExtras();
            Object object = bd.get("trans");
            if (null != object && object instanceof ImageInfoBean) {
                final ImageInfoBean object2 = object != null ? (ImageInfoBean) object : null;
                try {
                    if (object2 instanceof ImageInfoBean) {
                        final ImageInfoBean mObject = object2;
                        FileInputStream fis = openFileInput(mObject.getUri());
                        adjustedBitmap = BitmapFactory.decodeStream(fis);
                        // Setting sourceMode before reloading makes loadImage swap the decoded
                        // file for the adjusted bitmap. The blurred background is still taken from
                        // the original file, because the blur happens before the swap.
                        sourceMode = 1;
                        loadImage(currentImagePath);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The close_animation broadcast goes out on every back press, before deciding whether to
        // leave.
        Intent closeAnimationIntent = new Intent("close_animation");
        sendBroadcast(closeAnimationIntent);

        // With a style applied the user must confirm. Otherwise an open share panel is closed
        // first, and a second press leaves with the exit animation.
        if (isStylized) {
            showDiscardDialog();
        } else {
            if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0f,
                        sharePanel.getHeight());
                animator.setDuration(350);
                animator.start();
                animator.addListener(new HideOnAnimationEndListener(this));
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        }
    }


    /**
     * Full-screen, non-cancellable upsell shown when an unpaid user picks one of the locked
     * styles. Buying starts the one-time purchase flow, whose result arrives in
     * onPurchasesUpdated.
     */
    private void showPrimeDialog() {

        MobclickAgent.onEvent(TensorActivity.this, "iab_p", "popup");

        View view = null;

        // Screens up to 1.8 times taller than wide use the standard layout; taller ones use the
        // mix layout with its own artwork.
        if (screenRatio <= 1.8) {

            view = View.inflate(this,
                    R.layout.fragment_prime_dialog, null);
            AppCompatImageView iv_ic_prime_img = (AppCompatImageView) view.findViewById(R.id.ic_prime_img);
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) iv_ic_prime_img.getLayoutParams();
            textParams.width = ScreenUtils.getScreenWidth();
            // Keeps the artwork's aspect: a 1080-wide screen gives a 1169-pixel-tall image.
            textParams.height = (int) (textParams.width * 1.0833);
            iv_ic_prime_img.setLayoutParams(textParams);

        } else {

            view = View.inflate(this,
                    R.layout.fragment_prime_mix_dialog, null);
            AppCompatImageView iv_ic_prime_img = (AppCompatImageView) view.findViewById(R.id.ic_prime_img);

            iv_ic_prime_img.setImageResource(R.drawable.ic_prime_img_mix);
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) iv_ic_prime_img.getLayoutParams();
            textParams.width = ScreenUtils.getScreenWidth();
            // Taller artwork ratio: 1080 wide gives 1311 tall.
            textParams.height = (int) (textParams.width * 1.2139);
            iv_ic_prime_img.setLayoutParams(textParams);


        }


        final TextView tv_first = (TextView) view
                .findViewById(R.id.dialog_rate_title);

        TextView tv_ten_dialog_rate = (TextView) view.findViewById(R.id.dialog_rate_star);
        AppCompatImageView tv_twenty_dialog_rate = (AppCompatImageView) view.findViewById(R.id.dialog_rate_later);

        tv_first.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        tv_ten_dialog_rate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Looks up the platform's title divider by name; the null check covers dialogs where no
        // such view exists.
        int dividerId = TensorActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null)// 去除dialog的标题横线
            divider.setBackgroundColor(Color.TRANSPARENT);


        tv_ten_dialog_rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TensorActivity.this, "iab_p", "click_buy");
                // The SKU here is the same one onPurchasesUpdated checks when setting is_pay.
                billingManager.launchPurchaseFlow("art_cam_prime_one_time_pay", "inapp");
                dialog.dismiss();
            }
        });


        tv_twenty_dialog_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(TensorActivity.this, "star_dialogs_later_click");
                dialog.dismiss();
            }
        });

        // A failed show is logged and ignored; the window attributes below are still applied.
        try {
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after show, so the window already exists when its attributes are replaced. Because
        // it is not cancellable, only its two buttons close it.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Asks for a store rating. Tapping rate records the click flag and timestamps that onResume
     * and onWindowFocusChanged later compare against to decide whether the user actually rated.
     */
    private void showRateDialog(Context context) {

        View dialogView = View.inflate(context, R.layout.dialog_mix_prime_rate, null);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null)// 去除dialog的标题横线
            divider.setBackgroundColor(Color.TRANSPARENT);

        TextView mTitle = (TextView) dialogView.findViewById(R.id.detail_title);
        TextView mText = (TextView) dialogView.findViewById(R.id.detail_text);
        TextView mLaterBtn = (TextView) dialogView.findViewById(R.id.later);
        TextView mRateBtn = (TextView) dialogView.findViewById(R.id.go_rate);


        // Fonts come from the app's assets; a failure leaves that view and the ones after it in
        // their default typeface.
        try {
            mTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            mText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
            mRateBtn.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            mLaterBtn.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        } catch (Exception e) {

        }


        mLaterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mRateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each preference is written with its own apply, and each timestamp is the time of
                // the tap.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_is_click_btn_to_rate", true).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("prime_click_btn_to_rate_time", System.currentTimeMillis()).apply();
                AppStoreUtil.openAppStore(context, context.getPackageName());

                // is_ten_second is the timestamp that onResume measures the ten-second return
                // window from.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("is_ten_second", System.currentTimeMillis()).apply();
                // Tells onResume that this activity sent the user to the store.
                isRateClicked = true;
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        try {
            dialog.show();

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // 330 dp converted to pixels, e.g. 990 pixels at density 3.0.
            layoutParams.width = Math.round(com.blankj.utilcode.util.SizeUtils.dp2px(330f));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {

        }
    }

    /**
     * Records the chosen index, loads the graph from assets on the first pick and posts
     * TensorImageRunnable to the main thread. Failures are swallowed and nothing is posted.
     */
    private void startStylize(int options) {
        try {
            styleIndex = options;
            MobclickAgent.onEvent(this, "stylize_click_style_para", String.valueOf(styleIndex));

            // A new handler is created on every pick; postToHandler relies on it being set before
            // it is called.
            mainHandler = new Handler(this.getMainLooper());
            if (tensorFlowInference == null) {
                tensorFlowInference = new TensorFlowInferenceInterface(getAssets(), "stylize_quantized.pb");
            }
            postToHandler(new TensorImageRunnable(this, options));
        } catch (Exception s) {

        }


    }

    // Crops the square model output and the source copy back to the original aspect ratio.
    private void resizeBitmaps() {
        int biggerDimension;
        // Portrait: the longer side filled the square, so the photo's width was scaled by
        // inputSize / height. E.g. inputSize 1080 and a 3000 x 4000 photo give factor 0.27, width
        // 810, left offset (1080 - 810) / 2 = 135, and an 810 x 1080 clip.
        if (bitmapWidth < bitmapHeight) {
            int inputSize = this.inputSize;
            float scaleFactor = 1.0f * inputSize / bitmapHeight * 1.0f;
            stylizedBitmap = ImageUtils.clip(stylizedBitmap,
                    (inputSize - Math.round(bitmapWidth * scaleFactor)) / 2,
                    0,
                    Math.round(bitmapWidth * scaleFactor),
                    this.inputSize);
            croppedBitmap = ImageUtils.clip(scaledBitmap,
                    (this.inputSize - Math.round(bitmapWidth * scaleFactor)) / 2,
                    0,
                    Math.round(this.bitmapWidth * scaleFactor),
                    this.inputSize);
            stylizeImageView.setImageBitmap(stylizedBitmap);


        } else if (bitmapWidth > bitmapHeight) {
            biggerDimension = this.bitmapWidth;
            int inputSize = this.inputSize;
            float scaleFactor = 1.0f * inputSize / biggerDimension * 1.0f;
            stylizedBitmap = ImageUtils.clip(stylizedBitmap,
                    0,
                    (inputSize - Math.round(bitmapHeight * scaleFactor)) / 2,
                    this.inputSize,
                    Math.round(bitmapHeight * scaleFactor));
            croppedBitmap = ImageUtils.clip(scaledBitmap,
                    0,
                    (this.inputSize - Math.round(this.bitmapHeight * scaleFactor)) / 2,
                    this.inputSize,
                    Math.round(bitmapHeight * scaleFactor));
            stylizeImageView.setImageBitmap(stylizedBitmap);
        } else {
            stylizedBitmap = Bitmap.createBitmap(stylizedBitmap);
            croppedBitmap = Bitmap.createBitmap(scaledBitmap);
            stylizeImageView.setImageBitmap(stylizedBitmap);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start; saveAndOpenShare uses it to create the output file.
        imageSaver = new FolderPreferenceHelper(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the rate button in showRateDialog was tapped. Coming back within 10 s of
        // the tap counts as not rated: tapped at t and resumed at t + 4 s writes is_rated false,
        // while t + 15 s writes true.
        if (isRateClicked) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(TensorActivity.this);
            SharedPreferences.Editor editor = defaultPrefs.edit();
            long lastPressedTime = defaultPrefs.getLong("is_ten_second", -1);
            if (System.currentTimeMillis() - lastPressedTime < 10 * 1000) {
                editor.putBoolean("is_rated", false).apply();
            } else {
                editor.putBoolean("is_rated", true).apply();
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per rate tap, since the flag is cleared at the end.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prime_is_click_btn_to_rate", false)) {
            long currentTime = System.currentTimeMillis();
            long secondNumber = (currentTime - PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).getLong("prime_click_btn_to_rate_time", 0L));
            // Elapsed whole seconds since the tap, e.g. 12,400 ms becomes 12.
            secondNumber /= 1000;
            // Analytics buckets are exact seconds up to 300, and anything longer is reported as
            // 301.
            if (secondNumber > 300) {
                MobclickAgent.onEvent(TensorActivity.this, "new_rating_free_prime_click_rate_sec_p", "301");
            } else {
                MobclickAgent.onEvent(TensorActivity.this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(secondNumber));
            }

            // More than 10 s away from the app is taken as a completed rating, so the rate dialog
            // is no longer needed.
            if (secondNumber > 10) {
                // 评论过
                PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", true).apply();

            } else {
                //没肯评论
                PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();

                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", false).apply();

            }

            // This second check uses is_ten_second with millisecond precision and overwrites both
            // flags written above, so its outcome is the one that remains. E.g. 10.5 s passes
            // here, while the whole-second check above saw 10 and failed.
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(TensorActivity.this);
            SharedPreferences.Editor editor = defaultPrefs.edit();
            long lastPressedTime = defaultPrefs.getLong("is_ten_second", -1);
            if (System.currentTimeMillis() - lastPressedTime < 10 * 1000) {
                editor.putBoolean("is_rated", false).apply();
                PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();

            } else {
                editor.putBoolean("is_rated", true).apply();
                PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();

            }

            // Clearing the flag keeps later focus changes from re-running the check.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();
        }
    }


    /**
     * Asset names run from models/style0.png to models/style25.png, each paired with the
     * styleNames entry at the same index.
     */
    private ArrayList<StylizeItem> styles() {
        ArrayList<StylizeItem> mStyleItems = new ArrayList<>();


        for (int i = 0; i < 26; i++) {
            StylizeItem mStyleItem = new StylizeItem();
            mStyleItem.setAssetPath("models/style" + i + ".png");
            // 设置标题

            mStyleItem.setName(styleNames[i]);


            mStyleItems.add(mStyleItem);

        }

        return mStyleItems;
    }


    /**
     * Only the last path in select_result is used; an empty list leaves no image loaded.
     */
    private void loadSelectedImage() {
        getIntent().getIntExtra("picture_size", 1);
        ArrayList<String> results = getIntent().getStringArrayListExtra("select_result");
        if (results.size() > 0) {
            currentImagePath = results.get(results.size() - 1);
            loadImage(currentImagePath);
        }
    }

    private void setupSaveButton() {
        MobclickAgent.onEvent(this, "stylize_click_save_para", String.valueOf(styleIndex));

        FloatingActionButton saveButton = (FloatingActionButton) findViewById(R.id.stylize_img_save);
        saveButton.setOnClickListener(new TensorActionListener(this));

    }

    /**
     * Writes to a new file from the folder helper and opens the share screen with its path; any
     * failure shows an error toast instead.
     */
    final void saveAndOpenShare() {
        try {
            savedFile = imageSaver.createImageFile(FileNameUtil.getImageFileName());

            String path = "";
            // At full blend with no style, the original full-resolution bitmap is saved. Every
            // other case saves the screen capture, so a partial blend is saved as displayed.
            if (alphaProgress == 100) {
                if (isStylized)
                    path = PencilImageUtils.saveImage(this, savedFile, getScreenshot());
                else
                    path = PencilImageUtils.saveImage(this, savedFile, originalBitmap);
            } else
                path = PencilImageUtils.saveImage(this, savedFile, getScreenshot());

            Intent shareIntent = new Intent(this, ShareActivity.class);
            shareIntent.putExtra("extra_output", path);
            startActivity(shareIntent);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.makeText(getApplicationContext(), "Error: Unable to save picture", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the share button and the per-target buttons. The panel starts invisible and is pushed
     * down by its height in a 20 ms animation, so showShareMenu can slide it up later.
     */
    private void setupShareButtons() {
        FloatingActionButton shareButton = (FloatingActionButton) findViewById(R.id.img_share);
        shareButton.setOnClickListener(new StylizeShareListener(this));

        sharePanel = (LinearLayout) findViewById(R.id.my_snackbar);

        shareInstagramBtn = (LinearLayout) findViewById(R.id.share_instagram);
        shareTwitterBtn = (LinearLayout) findViewById(R.id.share_twitter);
        shareWhatsappBtn = (LinearLayout) findViewById(R.id.share_whatsapp);
        shareFacebookBtn = (LinearLayout) findViewById(R.id.share_facebook);
        shareLinkedinBtn = (LinearLayout) findViewById(R.id.share_linkedin);
        shareMoreBtn = (LinearLayout) findViewById(R.id.share_more);
        downBtn = (LinearLayout) findViewById(R.id.down_btn);

        sharePanel.setVisibility(View.INVISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0f,
                sharePanel.getHeight());
        animator.setDuration(20);
        animator.start();
        animator.addListener(new StylizeHideAnimatorListener(this));

        setupShareClickListeners();
    }

    private void setupShareClickListeners() {
        shareFacebookBtn.setOnClickListener(new FacebookShareListener(this));
        shareInstagramBtn.setOnClickListener(new InstagramShareListener(this));
        shareTwitterBtn.setOnClickListener(new TwitterShareListener(this));
        shareWhatsappBtn.setOnClickListener(new WhatsappShareListener(this));
        shareLinkedinBtn.setOnClickListener(new LinkedinShareListener(this));
        shareMoreBtn.setOnClickListener(new MoreShareListener(this));
        downBtn.setOnClickListener(new TensorPanelSlideListener(this));
    }

    /**
     * Renders imageFrame to a bitmap and, when the frame is at least as large as the image view,
     * crops the centered view-sized region. E.g. a 1080 x 1980 frame and a 1080 x 1440 view give a
     * clip from y = 270. The crop is also set on the image view, so each call replaces what is
     * shown with the captured pixels.
     */
    final Bitmap getScreenshot() {
        int imageWidth = stylizeImageView.getWidth();
        int imageHeight = stylizeImageView.getHeight();
        screenshot = ImageUtils.view2Bitmap(imageFrame);
        // Fallback when the frame is smaller than the view in either direction: the whole capture
        // is returned.
        Bitmap croppedScreenshot = Bitmap.createBitmap(screenshot);

        int screenWidth = screenshot.getWidth();
        int screenHeight = screenshot.getHeight();

        if (screenWidth >= imageWidth && screenHeight >= imageHeight) {
            int startX = (screenWidth - imageWidth) / 2;
            int startY = (screenHeight - imageHeight) / 2;
            croppedScreenshot = ImageUtils.clip(screenshot, startX, startY, imageWidth, imageHeight);
            stylizeImageView.setImageBitmap(croppedScreenshot);
        }
        return croppedScreenshot;
    }

    // Pads the bitmap to a centered square of its longer side.
    Bitmap makeSquare(Bitmap source) {
        Bitmap result = null;
        // A null source returns null and leaves the recorded size unchanged.
        if (source != null) {
            // Recorded for resizeBitmaps, which needs the size before padding. E.g. 600 x 800
            // becomes 800 x 800 with the photo drawn at x = 100, and 800 x 600 is drawn at y =
            // 100.
            bitmapWidth = source.getWidth();
            bitmapHeight = source.getHeight();

            if (bitmapWidth < bitmapHeight) {
                result = Bitmap.createBitmap(bitmapHeight, bitmapHeight, source.getConfig());
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(source, (bitmapHeight - bitmapWidth) / 2, 0, null);
            } else if (bitmapHeight < bitmapWidth) {
                result = Bitmap.createBitmap(bitmapWidth, bitmapWidth, source.getConfig());
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(source, 0, (bitmapWidth - bitmapHeight) / 2, null);
            } else {
                // Already square: a same-size bitmap is created and the source drawn into it
                // unshifted.
                result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, source.getConfig());
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(source, 0, 0, null);
            }
        }
        return result;
    }

    /**
     * Decodes the file at ARGB_8888, applies EXIF rotation, paints a blurred copy as the root
     * background and shows a copy scaled to the screen width. It also looks up the frames and
     * image views, so it must run before any method that uses them.
     */
    private void loadImage(final String path) {
        contentFrame = (FrameLayout) findViewById(R.id.content_fm);
        imageFrame = (FrameLayout) findViewById(R.id.content_img_fm);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A failed decode leaves originalBitmap null, and the size fields then keep their earlier
        // values.
        originalBitmap = BitmapFactory.decodeFile(path, options);
        if (originalBitmap != null) {
            originalWidth = originalBitmap.getWidth();
            originalHeight = originalBitmap.getHeight();
        }
        Log.d("TensorActivity", "initSaveClick: 00,," + originalBitmap + ",,,," + originalWidth + ",,," + originalHeight);
        try {
            // On a rotation failure the error is logged and the unrotated bitmap is kept, since
            // the assignment never happens.
            originalBitmap = ExifBitmapHelper.rotateByExif(originalBitmap, path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (originalBitmap != null) {

            rootLayout.setBackground(new BitmapDrawable(BitmapBlurHelper.blur(originalBitmap, 20)));
        }

        // After the adjust screen returns, its bitmap takes the place of the decoded one for
        // display and later styling.
        if (sourceMode == 1) {
            originalBitmap = Bitmap.createBitmap(adjustedBitmap);
        }


        stylizeImageView = (ImageView) findViewById(R.id.stylize_image);
        originImageView = (ImageView) findViewById(R.id.show_origin_image);
        scaledBitmap = originalBitmap != null ? Bitmap.createBitmap(originalBitmap) : null;
        if (scaledBitmap != null) {

            try {
                int bitmapW = scaledBitmap.getWidth();
                int bitmapH = scaledBitmap.getHeight();
                if (bitmapW != screenWidth) {
                    // Keeps the aspect ratio at screen width, e.g. 3000 x 4000 on a 1080-wide
                    // screen gives 1080 x 1440; integer division truncates any fraction.
                    int scaledHeight = screenWidth * bitmapH / bitmapW;
                    Bitmap tempBitmap = PencilImageUtils.scaleBitmap(originalBitmap, screenWidth, scaledHeight);
                    stylizeImageView.setImageBitmap(tempBitmap);
                    originImageView.setImageBitmap(tempBitmap);
                } else {
                    stylizeImageView.setImageBitmap(scaledBitmap);
                    originImageView.setImageBitmap(scaledBitmap);
                }
            } catch (Exception s) {

            }
        }
    }


    private void setupItemClicks(final Context activity) {
        styleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps during a running stylization are dropped, so only one model run is active at a
            // time.
            if (isStylizing)
                return;

            isPaid = prefs.getBoolean("is_pay", false);
            isLuckyGuy = prefs.getBoolean("is_ten_percent_lucky_guy", false);

            // The first five styles require the purchase
            if (position > 4)
            {
                checkRatePrompt();
                alphaSeekBar.setProgress(100);
                alphaProgress = 100;

                // Marks the tapped item before the run starts; the run itself is queued by
                // startStylize.
                styleAdapter.setSelection(position, true);

                startStylize(position);
                isStylized = true;
                alphaSeekBar.setVisibility(View.VISIBLE);
                selectedStyleIndex = position;
            }
            else
                if (!isPaid )
                {
                    showPrimeDialog();
                }
                else
                {
                    // Paid users take the same path as free styles, but without the rate-prompt
                    // counter.
                    alphaSeekBar.setProgress(100);
                    alphaProgress = 100;

                    styleAdapter.setSelection(position, true);

                    startStylize(position);
                    isStylized = true;
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    selectedStyleIndex = position;
                }

        });

        styleAdapter.setOnItemChildClickListener(NoopSelectCallback.INSTANCE);
    }

    /**
     * Counts free-style picks in rate_clickNum_5 and may show the rate dialog. It shows on the
     * first counted pick in this activity instance, or on the fifth pick if at least ten minutes
     * have passed since the dialog last appeared. Reaching five resets the count either way, and
     * nothing is shown once is_rated is true.
     */
    private void checkRatePrompt() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(TensorActivity.this);
        SharedPreferences.Editor editor = defaultPrefs.edit();
        int newNum = defaultPrefs.getInt("rate_clickNum_5", 0) + 1;
        editor.putInt("rate_clickNum_5", newNum).apply();
        // apply() updates the in-memory preferences at once, so this read already sees the
        // incremented count; the same holds for is_ten_min below.
        int mRateClickNum = defaultPrefs.getInt("rate_clickNum_5", 0);
        boolean isRated = defaultPrefs.getBoolean("is_rated", false);



        // The value is -1 when no dialog has been shown, which makes the gap huge and sets
        // is_ten_min true. E.g. a dialog 4 minutes ago gives 240,000 ms, under 600,000, so
        // is_ten_min becomes false.
        long editClickTime = defaultPrefs.getLong("ten_minutes", -1);
        if ((System.currentTimeMillis() - editClickTime) < 10 * 60 * 1000) {
            editor.putBoolean("is_ten_min", false).apply();
        } else {
            editor.putBoolean("is_ten_min", true).apply();
        }


        boolean ten_inside = defaultPrefs.getBoolean("is_ten_min", false);
        if (!isRated) {

            if (mRateClickNum == 1 && isFirstLaunch) {

                Log.d("TensorActivity", "goToPaintActivity: 首次进来，" + ten_inside + ",,,," + editClickTime + ",,,," + (System.currentTimeMillis() - editClickTime) + ",,,," + (10 * 60 * 1000));

                showRateDialog(this);
                editor.putLong("ten_minutes", System.currentTimeMillis()).apply();
                isFirstLaunch = false;

            } else {
                // At the fifth pick the count returns to 0 whether or not the dialog shows, so the
                // next chance comes five picks later.
                if (mRateClickNum == 5) {

                    if (ten_inside) {
                        Log.d("TensorActivity", "goToPaintActivity: 五次且隔10分钟，，" + ten_inside + ",,,," + editClickTime + ",,,," + (System.currentTimeMillis() - editClickTime) + ",,,," + (10 * 60 * 1000));

                        showRateDialog(this);
                        editor.putInt("rate_clickNum_5", 0).apply();
                        editor.putLong("ten_minutes", System.currentTimeMillis()).apply();
                        isFirstLaunch = false;
                    } else {
                        Log.d("TensorActivity", "goToPaintActivity: 五次十分钟以内，，" + ten_inside + ",,,," + editClickTime + ",,,," + (System.currentTimeMillis() - editClickTime) + ",,,," + (10 * 60 * 1000));
                        editor.putInt("rate_clickNum_5", 0).apply();

                    }
                } else {

                    Log.d("TensorActivity", "goToPaintActivity: 未评分 不在5次之列 跳转");
                }
            }
        } else {
            // 评分过了 直接跳转
            Log.d("TensorActivity", "goToPaintActivity: 评分过 直接跳转");
        }

    }

    /**
     * Compresses to JPEG at quality 100 into the single app-private file myImage, overwriting any
     * earlier copy. It returns that name, or null if anything fails.
     */
    private String saveBitmapToFile(Bitmap bmp) {
        ByteArrayOutputStream stream = null;
        String tempName = "myImage";
        try {
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            FileOutputStream fos = openFileOutput(tempName, Context.MODE_PRIVATE);
            fos.write(stream.toByteArray());

            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            tempName = null;
        }
        return tempName;
    }

    /**
     * Holds the activity weakly so a run that outlives the screen does not keep it alive; every
     * step checks the reference and skips the UI work when it is gone.
     */
    public static class StylizeTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap inputBitmap;
        private int styleIndex;
        final WeakReference<TensorActivity> activityRef;


        StylizeTask(final Bitmap bitmap, int index, TensorActivity activity) {
            this.inputBitmap = bitmap;
            this.styleIndex = index;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Bitmap doInBackground(Void... dummy) {
            TensorActivity activity = activityRef.get();
            if (activity != null) {
                // Set on the background thread at the start of the run; onPostExecute clears it on
                // the main thread.
                activity.isStylizing = true;
                if (inputBitmap != null) {
                    // applyStyle writes into inputBitmap and returns it, or returns null on any
                    // failure.
                    return activity.applyStyle(inputBitmap, styleIndex);
                }
            }
            return null;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            TensorActivity activity = activityRef.get();
            if (activity != null) {
                // While the model runs, the menu and slider are hidden and a shadow overlay is
                // shown; RecyclerViewHelper is given the picked index to scroll the list.
                activity.menuPanel.setVisibility(View.GONE);
                activity.alphaSeekBar.setVisibility(View.GONE);
                activity.animationShadowLayout.setVisibility(View.VISIBLE);
                RecyclerViewHelper.scrollToAdjacent(activity.recyclerView, styleIndex);
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                super.onPostExecute(bitmap);
                TensorActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.animationShadowLayout.setVisibility(View.GONE);
                    // The result is copied before cropping; resizeBitmaps then replaces
                    // stylizedBitmap with the cropped version and shows it.
                    activity.stylizedBitmap = Bitmap.createBitmap(bitmap);


                    activity.menuPanel.setVisibility(View.VISIBLE);
                    activity.alphaSeekBar.setVisibility(View.VISIBLE);
                    // A new style always starts at full strength.
                    activity.alphaSeekBar.setProgress(100);
                    activity.alphaProgress = 100;
                    activity.resizeBitmaps();
                    activity.isStylizing = false;
                }
            } else {
                // On failure the overlay is removed and the menu restored, but the slider stays
                // hidden.
                TensorActivity activity = activityRef.get();
                if (activity != null) {
                    activity.animationShadowLayout.setVisibility(View.GONE);
                    activity.menuPanel.setVisibility(View.VISIBLE);
                    activity.isStylizing = false;
                }
            }
        }
    }


    // Runs the style transfer model on the bitmap's RGB values and writes the result back into it.
    private Bitmap applyStyle(Bitmap cached, int index) {
        try {


            // Buffers are sized from the bitmap itself, with three floats per pixel in R, G, B
            // order.
            int[] intValues = new int[cached.getWidth() * cached.getHeight()];
            float[] floatValues = new float[cached.getWidth() * cached.getHeight() * 3];

            cached.getPixels(intValues, 0, cached.getWidth(), 0, 0, cached.getWidth(), cached.getHeight());
            for (int i = 0; i < intValues.length; ++i) {
                int p = intValues[i];

                // Channels are scaled to 0..1 and alpha is dropped, e.g. pixel 0xFF8040FF gives
                // 0.502, 0.251 and 1.0.
                floatValues[i * 3 + 0] = ((p >> 16) & 0xFF) / 255.0f;
                floatValues[i * 3 + 1] = ((p >> 8) & 0xFF) / 255.0f;
                floatValues[i * 3 + 2] = (p & 0xFF) / 255.0f;
            }


            // Clearing every slot first keeps a previous pick from blending into this one. An
            // index outside 0..25 throws, and the method then returns null.
            for (int i = 0; i < styleVector.length; i++) {
                styleVector[i] = 0;
            }
            styleVector[index] = styleStrength;
            // Input is fed as a batch of one with shape [1, width, height, 3]. The output node's
            // values are fetched back into the same array, so the output must have the same
            // element count as the input.
            tensorFlowInference.feed("input", floatValues, 1, cached.getWidth(), cached.getHeight(), 3);
            tensorFlowInference.feed("style_num", styleVector, styleVector.length);
            tensorFlowInference.run(new String[]{"transformer/expand/conv3/conv/Sigmoid"}, false);
            tensorFlowInference.fetch("transformer/expand/conv3/conv/Sigmoid", floatValues);


            for (int i = 0; i < intValues.length; ++i) {
                // Values are scaled back by 255 and truncated, e.g. 0.5 becomes 127, and alpha is
                // forced to fully opaque.
                intValues[i] = 0xFF000000
                        | (((int) (floatValues[i * 3] * 255)) << 16)
                        | (((int) (floatValues[i * 3 + 1] * 255)) << 8)
                        | ((int) (floatValues[i * 3 + 2] * 255));

            }
            // Writes the result into the source bitmap, which therefore must be mutable; an
            // exception here also yields null.
            cached.setPixels(intValues, 0, cached.getWidth(), 0, 0, cached.getWidth(), cached.getHeight());
            return cached;
        } catch (Exception s) {
            return null;
        }
    }


    @Override
    public void onPurchasesUpdated(List<com.android.billingclient.api.Purchase> purchases) {
        if (purchases != null) {
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (TextUtils.equals(purchases.get(i).getSku(), "art_cam_prime_one_time_pay")) {
                        PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("is_pay", true).apply();
                        styleAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("is_pay", false).apply();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(TensorActivity.this).edit().putBoolean("is_pay", false).apply();
        }
    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    /**
     * Synchronized so the handler check and the post happen one caller at a time; runnables are
     * dropped while mainHandler is null.
     */
    protected synchronized void postToHandler(Runnable runnable) {
        if(mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Saves the current screen capture to a shareable URI and sends it, through a chooser, to the
     * app with the given package. The country tag goes to analytics, and errors are only logged.
     */
    void shareImage(String app) {
        try {
            if(shareKey != null) {
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/*");
                share.putExtra("android.intent.extra.STREAM", ExifBitmapHelper.saveToUri(getScreenshot(), this));
                share.putExtra("android.intent.extra.SUBJECT", "Share");
                share.putExtra("android.intent.extra.TEXT", "");
                share.setPackage(app);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(share, "Share"));
                MobclickAgent.onEvent(this, "main_share_country_para", shareCountry);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
