/*
 * Shows image and video paths from ImageLoader in a full-screen, horizontally paged list, with a
 * bar for favorite, share, delete, edit, details and rate actions. onCreate builds the views
 * before it binds their listeners, registers a broadcast receiver and decides from stored day,
 * year and visit-count preferences whether to show the rate dialog. The current path is recomputed
 * from scrollHelper's position by updateFavoriteIcon and updateEditIcon, and shareToPackage reads
 * that shared field. Returns from the edit request come through onActivityResult, which prepends
 * the saved file to the list, and onStop rewrites the favorite table from
 * ProductionLauncher.favoriteImages. The back key first hides the share bar; otherwise it
 * finishes, sending a reload broadcast when the flags ask for one.
 */
package com.image.singleselector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.singleselector.adapter.PreviewAdapter;
import com.image.singleselector.entry.ImageLoader;
import com.image.singleselector.favorite.FavoriteDatabase;
import com.image.singleselector.util.AdUtil;
import com.image.singleselector.util.AppInfo;
import com.image.singleselector.util.AppScanner;
import com.image.singleselector.util.DensityUtil;
import com.image.singleselector.util.ProductionLauncher;
import com.image.singleselector.view.RecyclerPositionHelper;
import com.image.singleselector.view.SpeedRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

public class ShowProductionImageActivity extends Activity {

    /**
     * Request code matched in onActivityResult; no other request code is handled there.
     */
    private static final int REQUEST_EDIT = 2;
    /**
     * Result code that keeps the screens open: any other result for REQUEST_EDIT sends both finish
     * broadcasts.
     */
    private static final int RESULT_EDIT = 17;

    // RecyclerView for implementing swipe browsing
    SpeedRecyclerView recyclerView;
    PreviewAdapter adapter;
    /**
     * Set by detectCountry in onCreate and sent with the share analytics event.
     */
    public static String countryCode;
    LinearLayoutManager layoutManager;
    /**
     * Stays null until initViews runs, and both icon update methods return early while it is null.
     */
    RecyclerPositionHelper scrollHelper = null;
    RelativeLayout animationShadow;
    File editedFile;
    // date formats for image and video information
    SimpleDateFormat dateTimeFormat, durationFormat;
    boolean locationTagsEnabled;
    ImageView favoriteIcon;
    private ImageView backToMainIcon, editIcon, rateImage;
    private LinearLayout backToMainLayout, deleteLayout;
    private LinearLayout favoriteLayout, shareLayout, editLayout, detailLayout, rateLayout, albumLayout;
    private RelativeLayout backUpGalleryLayout;

    /**
     * Decodes only bounds (set in initViews), so a decode fills outWidth/outHeight without
     * allocating pixels.
     */
    BitmapFactory.Options boundsOptions;
    // variables for control
    ProgressDialog progressDialog;
    long lastClickTime;
    long detailDuration;
    /**
     * On back from a gallery start, the reload broadcast is sent only if this flag or
     * reloadOnResume is true; onPause clears both flags, and the delete dialog's cancel clears
     * this one.
     */
    boolean reloadOnBack = false;
    boolean reloadOnResume;
    // current image path and related paths
    String currentImagePath, detailName, detailDateTaken, detailWidth, detailHeight, detailSize, mediaPath;
    LinearLayout snackbarLayout;
    /**
     * The five has* flags are only ever set to true by detectShareApps, never reset there.
     */
    boolean hasFacebook;
    boolean hasInstagram;
    boolean hasTwitter;
    boolean hasWhatsapp;
    boolean hasLinkedin;
    // album name and media paths to load
    String folderPath;
    /**
     * Replaced in initViews by the loader's list; the adapter is given that same list, and edited
     * images are inserted at index 0.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    public static PathsSelectListener callback;
    private Intent intent;
    private String selectFrom = null;
    private int selectPosition = 0;

    private String editSavePath;
    /**
     * Read only while the user has not gone to the store rating; only the exact values 5 and 10
     * trigger the dialog.
     */
    private int enterCount;
    private Calendar calendar;
    /**
     * Height divided by width, for example 2160 / 1080 = 2.0; showRateDialog uses it to choose the
     * dialog's vertical offset.
     */
    private float screenRatio;
    private ObjectAnimator rateAnimator;

    private LinearLayout instagramButton, twitterButton, whatsappButton, facebookButton, linkedinButton, moreButton,
            downButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT:
                // The refresh runs for every result code, before the check that may send the
                // finish broadcasts.
                refreshEditedImage();
                if (resultCode != RESULT_EDIT) {
                    sendBroadcast(new Intent("finish_production_activity"));
                    sendBroadcast(new Intent("finish_activity"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A 1080 x 2340 screen gives 2340 / 1080 ≈ 2.17, which is above the 1.8 threshold in
        // showRateDialog.
        float width = getResources().getDisplayMetrics().widthPixels * 1.0f;
        float height = getResources().getDisplayMetrics().heightPixels * 1.0f;
        screenRatio = height / width;
        setContentView(LayoutIds.activity_show_production_image_camera_x);

        AdUtil.showInterstitialAd(this, "ad_camerapage_goto_galery");

        new Thread(new ShowActivityRunner(this)).start();
        // initViews must come before bindClickListeners, because the layouts the listeners attach
        // to are looked up there; the other order would throw NullPointerException.
        initViews();

        bindClickListeners();
        getWindow().setBackgroundDrawable(null);
        // register broadcasts
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_production_activity");
        filter.addAction("image_double_tab_enable");
        filter.addAction("image_double_tab_disable");
        filter.addAction("play_video");
        filter.addAction("receiver_finish");
        filter.addAction("dismiss_share_anima");
        filter.addAction("stop_animation_loading");
        filter.addAction("update_gallery");
        // receiver is set by its field initializer when the activity is constructed, so it is
        // non-null by the time it is registered here.
        registerReceiver(receiver, filter);
        locationTagsEnabled = PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean("preference_location_tags", false);

        calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);

        // Both defaults are the current day and year, so on the first run the day gap is 0 and the
        // year test is false.
        int lastDay = PreferenceManager.getDefaultSharedPreferences(this).getInt
                ("show_rate_dialog_day", currentDay);
        int lastYear = PreferenceManager.getDefaultSharedPreferences(this).getInt
                ("show_rate_dialog_year", currentYear);

        boolean hadShowRateDialog = PreferenceManager.getDefaultSharedPreferences(this).getBoolean
                ("had_show_rate_dialog", false);
        boolean hadGoToByGooglePlayRate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean
                ("had_goto_google_play_rate", false);

        // A new year resets the stored flags and date, but lastDay and hadShowRateDialog keep the
        // values read above for the rest of this call.
        if (currentYear > lastYear) {
            sendBroadcast(new Intent("reset_enter_production_activity_count"));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean
                    ("had_goto_google_play_rate", false).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt
                    ("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt
                    ("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
        }

        // The visit-count rule applies only until the user has gone to the store rating once.
        if (!hadGoToByGooglePlayRate) {
            enterCount = PreferenceManager.getDefaultSharedPreferences(this).getInt
                    ("enter_production_activity_count", 0);

            // The stored day only moves when the dialog shows or the year changes. Across a year
            // change the gap can be negative (day 3 minus stored day 360 = -357), which takes the
            // else branch.
            if (currentDay - lastDay >= 2) {
                // The local enterCount is not changed by this broadcast, so the test below still
                // uses the count read above.
                sendBroadcast(new Intent("reset_enter_production_activity_count"));
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();

                // After a gap of two or more days, the dialog needs exactly 10 visits: a count of
                // 11 shows nothing.
                if (enterCount == 10 && !hadShowRateDialog) {
                    showRateDialog(true);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                }
            } else {
                // Within a gap of under two days, only exactly 5 visits show the dialog, and only
                // if it has not shown since the last reset.
                if (enterCount == 5 && !hadShowRateDialog) {
                    showRateDialog(true);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                }
            }
        }

        detectCountry();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Unregistering here pairs with the registration in onCreate and stops broadcasts
            // reaching a destroyed activity.
            unregisterReceiver(receiver);
        }

        if (rateAnimator != null) {
            // Cancelling stops the rotation from driving rateImage after the activity is gone.
            rateAnimator.cancel();
            rateAnimator = null;
        }

        animationShadow.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the share bar is visible, back only slides the bar down by its height over 400
            // ms; ShareAnimatorEndListener receives the end of that animation.
            if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                animator.setDuration(400);
                animator.start();
                animator.addListener(new ShareAnimatorEndListener(this));
            } else {
                // The flag was written in initViews from the intent's source; only a gallery start
                // asks the caller to reload from storage.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                        "is_select_image_from_gallery", false)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                            "is_reload_image_from_sdcard",
                            true).apply();

                    if (reloadOnBack || reloadOnResume) {
                        sendBroadcast(new Intent("reload_image_from_sdcard"));
                    }
                    finish();
                    overridePendingTransition(0, AnimIds.activity_out);
                } else {
                    // Any other source stores false, finishes, and logs a back event while the
                    // new-user preference is still true.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                            "is_reload_image_from_sdcard", false).apply();
                    finish();
                    overridePendingTransition(0, AnimIds.activity_out);

                    boolean isNewUser = PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("new_user_statistics", true);
                    if (isNewUser) {
                        MobclickAgent.onEvent(this, "newuser_operation_para", "picture-back");
                    }
                }
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowProductionImageActivity");
        MobclickAgent.onPause(this);

        // Clearing both flags means a reload request lasts only until the next pause.
        reloadOnBack = false;
        reloadOnResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowProductionImageActivity");
        MobclickAgent.onResume(this);

        // The rating icon spins only when the SDK is below N or the maker is not Huawei; the one
        // turn goes 0 to 360 degrees in 2000 ms and does not repeat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !Build.MANUFACTURER.equalsIgnoreCase
                ("huawei")) {
            rateAnimator = ObjectAnimator.ofFloat(rateImage, "rotationY", 0.0f, 60.0f, 120.0f,
                    180.0f, 240.0f, 300.0f, 360.0f);
            rateAnimator.setDuration(2000);
            rateAnimator.setRepeatCount(0);
            rateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rateAnimator.start();
        }

        // The icons are refreshed on every resume, so changes made while another screen was open
        // are shown.
        updateFavoriteIcon();
        updateEditIcon();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // An empty or null favorite list leaves the stored table as it was; a non-empty list
            // replaces the whole table.
            if (ProductionLauncher.favoriteImages != null && ProductionLauncher.favoriteImages
                    .size() > 0) {
                SQLiteDatabase db = FavoriteDatabase.getInstance(this).getWritableDatabase();
                // Dropping and recreating the table means the rows written below are the only ones
                // left.
                db.execSQL("DROP TABLE IF EXISTS favorite_table");
                db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key," +
                        " favorite_time integer, favorite_duration integer);");
                int size = ProductionLauncher.favoriteImages.size();
                for (int i = 0; i < size; i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("favorite_path", ProductionLauncher.favoriteImages.get(i).getPath());
                    cv.put("favorite_time", ProductionLauncher.favoriteImages.get(i).getTime());
                    cv.put("favorite_duration", ProductionLauncher.favoriteImages.get(i)
                            .getDuration());
                    // favorite_path is the primary key, so a duplicate path fails this insert (it
                    // returns -1 without throwing) and the first row for that path is kept.
                    db.insert("favorite_table", null, cv);
                }
            }
        } catch (SQLException e) {
            // Any database failure is only printed, and stopping goes on.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void detectCountry() {
        String regionCountry = Locale.getDefault().getCountry();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService
                (Context.TELEPHONY_SERVICE);
        // If the network country is empty, the locale country (for example "US") is used instead.
        String networkCountryIso = telephonyManager.getNetworkCountryIso().toUpperCase();
        if (networkCountryIso == null || networkCountryIso.length() <= 0) {
            countryCode = regionCountry;
        } else {
            countryCode = networkCountryIso;
        }
    }

    /**
     * bind all the click listener
     */
    private void bindClickListeners() {
        backUpGalleryLayout.setOnClickListener(new ShowProductionAlbumsClickListener(this));
        backToMainLayout.setOnClickListener(new ShowProductionCameraClickListener(this));
        albumLayout.setOnClickListener(new ShowProductionGalleryClickListener(this));
        favoriteLayout.setOnClickListener(new ShowProductionFavoriteClickListener(this));

        facebookButton.setOnClickListener(new FacebookShareListener(this));
        instagramButton.setOnClickListener(new InstagramShareListener(this));
        twitterButton.setOnClickListener(new TwitterShareListener(this));
        whatsappButton.setOnClickListener(new WhatsAppShareListener(this));
        linkedinButton.setOnClickListener(new LinkedInShareListener(this));
        moreButton.setOnClickListener(new MoreShareListener(this));
        downButton.setOnClickListener(new HideBarClickListener(this));

        shareLayout.setOnClickListener(new ShowBarClickListener(this));
        deleteLayout.setOnClickListener(new DeleteClickListener(this));
        editLayout.setOnClickListener(new EditClickListener(this));
        detailLayout.setOnClickListener(new MediaInfoClickListener(this));
        rateLayout.setOnClickListener(new RateClickListener(this));
    }

    /**
     * initalize all views and variables
     */
    private void initViews() {
        // initialize variables
        animationShadow = (RelativeLayout) findViewById(ViewIds.animation_shadow_rl);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        durationFormat = new SimpleDateFormat("mm:ss");
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // get image paths from intent
        intent = getIntent();
        // selectFrom must be non-null: the equals calls below throw NullPointerException when the
        // intent lacks this extra.
        selectFrom = intent.getStringExtra("select_image_from_where");
        selectPosition = intent.getIntExtra("select_position", 0);
        folderPath = intent.getStringExtra("select_image_folder_path");
        // The adapter below receives this same list object, so the reversal below decides the
        // order that selectPosition indexes into.
        imagePaths = ImageLoader.getImagePaths();


        // get view components
        recyclerView = (SpeedRecyclerView) findViewById(ViewIds.recyclerview);
        backUpGalleryLayout = (RelativeLayout) findViewById(ViewIds.back_up_gallery);

        backToMainLayout = (LinearLayout) findViewById(ViewIds.back_to_main);
        backToMainIcon = (ImageView) findViewById(ViewIds.back_to_main_icon);

        favoriteLayout = (LinearLayout) findViewById(ViewIds.favorite);
        albumLayout = (LinearLayout) findViewById(ViewIds.album);
        shareLayout = (LinearLayout) findViewById(ViewIds.share);
        deleteLayout = (LinearLayout) findViewById(ViewIds.delete);
        editLayout = (LinearLayout) findViewById(ViewIds.edit);
        detailLayout = (LinearLayout) findViewById(ViewIds.detail);
        rateLayout = (LinearLayout) findViewById(ViewIds.rate);
        rateImage = (ImageView) findViewById(ViewIds.rate_image);
        favoriteIcon = (ImageView) findViewById(ViewIds.favorite_icon);
        editIcon = (ImageView) findViewById(ViewIds.edit_icon);

        boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;

        // A start from main reverses the list in place and a start from the gallery sets the flag
        // true; any other value leaves the stored flag unchanged.
        if (selectFrom.equals("select_image_from_main")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "is_select_image_from_gallery", false).apply();
            Collections.reverse(imagePaths);

        } else if (selectFrom.equals("select_image_from_gallery")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "is_select_image_from_gallery", true).apply();
        }

        // init recyclerview
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreviewAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);

        scrollHelper = new RecyclerPositionHelper();
        // The start position is given to the helper before it attaches, so the helper knows it
        // from the first scroll.
        scrollHelper.setCurrentPosition(selectPosition);
        scrollHelper.attachToRecyclerView(recyclerView);

        // For any start position other than 0, the list is made invisible and the non-cancelable
        // progress dialog is shown.
        if (selectPosition != 0) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recyclerView.setAlpha(0f);
        }

        recyclerView.addOnScrollListener(new ShowProductionScrollListener(this));


        snackbarLayout = (LinearLayout) findViewById(ViewIds.my_snackbar);
        instagramButton = (LinearLayout) findViewById(ViewIds.share_instagram);
        twitterButton = (LinearLayout) findViewById(ViewIds.share_twitter);
        whatsappButton = (LinearLayout) findViewById(ViewIds.share_whatsapp);
        facebookButton = (LinearLayout) findViewById(ViewIds.share_facebook);
        linkedinButton = (LinearLayout) findViewById(ViewIds.share_linkedin);
        moreButton = (LinearLayout) findViewById(ViewIds.share_more);
        downButton = (LinearLayout) findViewById(ViewIds.down_btn);


        // The share bar starts invisible, and a 20 ms animation moves it down by its current
        // height.
        snackbarLayout.setVisibility(View.INVISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0,
                snackbarLayout.getHeight());
        animator.setDuration(20);
        animator.start();
        animator.addListener(new ShowProductionAnimationEndListener(this));


        // The close button shows a home icon when this preference is true, and a close icon
        // otherwise.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "is_enter_from_homepahe", false)) {
            backToMainIcon.setImageResource(DrawableIds.ic_home);
        } else {
            backToMainIcon.setImageResource(DrawableIds.ic_close);
        }
    }

    /**
     * play the animation when a picture added to be favorite
     */
    public void playFavoriteAnimation() {
        // Both axes grow to 1.5x and shrink back together over 500 ms.
        ObjectAnimator first = ObjectAnimator.ofFloat(favoriteIcon, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator second = ObjectAnimator.ofFloat(favoriteIcon, "scaleY", 1.0f, 1.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(first).with(second);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * @Description: update the favorite icon for the current image
     */
    public void updateFavoriteIcon() {
        if (scrollHelper != null) {
            int position = scrollHelper.getCurrentPosition();
            // A null helper or an out-of-range position returns without changing the icon or
            // currentImagePath, for example position 3 in a two-item list.
            if (position >= 0 && position < imagePaths.size()) {
                currentImagePath = imagePaths.get(position);
            } else {
                return;
            }
        } else {
            return;
        }

        if (ProductionLauncher.favoriteImages.size() > 0) {
            boolean isFavorite = false;
            int size = ProductionLauncher.favoriteImages.size();
            for (int i = 0; i < size; i++) {
                // A path counts as favorite only on an exact string match with a stored entry's
                // path.
                if (ProductionLauncher.favoriteImages.get(i).getPath().equals(currentImagePath)) {
                    isFavorite = true;
                    break;
                }
            }
            if (isFavorite) {
                favoriteIcon.setImageResource(DrawableIds.ic_favorite_select);
            } else {
                favoriteIcon.setImageResource(DrawableIds.ic_favorite_default);
            }
        } else {
            favoriteIcon.setImageResource(DrawableIds.ic_favorite_default);
        }
    }

    /**
     * @Description: update the edit item state, disable the edit function for mp4 videos
     */
    public void updateEditIcon() {
        if (scrollHelper != null) {
            int position = scrollHelper.getCurrentPosition();
            if (position >= 0 && position < imagePaths.size()) {
                currentImagePath = imagePaths.get(position);
            } else {
                return;
            }
        } else {
            return;
        }

        // The test is case-sensitive and looks anywhere in the path: "clip.mp4" disables editing,
        // but "clip.MP4" keeps the edit icon.
        if (currentImagePath.contains(".mp4")) {
            editIcon.setImageResource(DrawableIds.unedit_icon);
        } else {
            editIcon.setImageResource(DrawableIds.edit_icon);
        }
    }

    /**
     * @Description: share to some apps directly
     */
    final void shareToPackage(String packageName) {
        try {
            // With no current path, nothing is sent.
            if (currentImagePath != null) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                File file = new File(currentImagePath);

                // A missing file still sends the intent, but without a stream.
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        sendIntent.setType("image/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, getMediaUri(file));
                    } else {
                        sendIntent.setType("image/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                }

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                // Setting the package limits the chooser to the target app.
                sendIntent.setPackage(packageName);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(sendIntent, "Share"));

                MobclickAgent.onEvent(this, "main_share_country_para", countryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void detectShareApps() {
        try {
            if (AppScanner.apps != null && AppScanner.apps.size() > 0) {
                // The scanner's static list is cleared and then replaced by a fresh scan, so it
                // holds only the apps installed now.
                AppScanner.apps.clear();
            }
            AppScanner.apps = AppScanner.getInstalledApps(getApplicationContext());

            if (AppScanner.apps != null && AppScanner.apps.size() > 0) {
                for (AppInfo app : AppScanner.apps) {
                    // The matches use contains, so a package such as "com.whatsapp.w4b" also sets
                    // hasWhatsapp.
                    if (app.getPackageName().contains("com.facebook.katana")) {
                        hasFacebook = true;
                    }
                    if (app.getPackageName().contains("com.instagram.android")) {
                        hasInstagram = true;
                    }
                    if (app.getPackageName().contains("com.twitter.android")) {
                        hasTwitter = true;
                    }
                    if (app.getPackageName().contains("com.whatsapp")) {
                        hasWhatsapp = true;
                    }
                    if (app.getPackageName().contains("com.linkedin.android")) {
                        hasLinkedin = true;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display a dialog which provides rating action.
     */
    void showRateDialog(boolean fromGallery) {

        View dialog_content = View.inflate(ShowProductionImageActivity.this,
                LayoutIds.dialog_rate_style_one, null);

        final ImageView facebook_cancel = (ImageView) dialog_content.findViewById(ViewIds.close);
        final TextView yes_share = (TextView) dialog_content.findViewById(ViewIds.content);
        final Button dialogShareButton = (Button) dialog_content.findViewById(ViewIds.rate);
        final TextView rate_later = (TextView) dialog_content.findViewById(ViewIds.later);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        yes_share.setTypeface(typeface);

        final android.app.Dialog rateDialog = new android.app.Dialog(ShowProductionImageActivity
                .this);
        rateDialog.setContentView(dialog_content);
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getIdentifier returns 0 when the divider id does not exist, and the null check below
        // then skips the styling.
        int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = rateDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        facebook_cancel.setOnClickListener(new PopupDismissListener(this, rateDialog));

        rate_later.setOnClickListener(new DetailDialogDismissListener(this, rateDialog));

        dialogShareButton.setOnClickListener(new RateDialogClickListener(this, fromGallery,
                rateDialog));
        // show a rate dialog
        try {
            rateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window attributes are set after show; the width is fixed at 330 dp and the height
        // wraps the content.
        WindowManager.LayoutParams params = rateDialog.getWindow().getAttributes();
        params.width = Math.round(DensityUtil.dpToPx(this, 330));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;

        // Tall screens (height/width above 1.8) raise the dialog by 20 dp; other screens raise it
        // by 45 dp.
        if (screenRatio > 1.8) {
            params.y = -Math.round(DensityUtil.dpToPx(this, 20));
        } else {
            params.y = -Math.round(DensityUtil.dpToPx(this, 45));
        }

        rateDialog.setCancelable(true);
        // The back key can close the dialog, but a touch outside it cannot.
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.getWindow().setAttributes(params);

        MobclickAgent.onEvent(this, "gallery_click_like");
    }


    /**
     * @Description: add the edited image to the preview list and refresh it
     */
    public void refreshEditedImage() {
        editSavePath = PreferenceManager.getDefaultSharedPreferences(this).getString
                ("edit_save_path", null);
        // Without a stored save path, the method returns before sending the reload broadcast.
        if (editSavePath == null) {
            return;
        }

        editedFile = new File(editSavePath);
        if (editedFile.exists()) {
            // add the new path to the path list and select the index of the edit picture on the
            // preview list
            imagePaths.add(0, editSavePath);
            adapter.setPaths(imagePaths);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

            // scroll preview list
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is hidden, and the progress dialog shown, until the task posted 100 ms
            // later runs.
            recyclerView.setAlpha(0f);
            recyclerView.postDelayed(new GalleryResetRunnable(this), 100);
        } else {
            // If the path as stored does not exist, the same path with each ".jpg" changed to
            // ".png" is tried; for example "a.jpg" becomes "a.png".
            editSavePath = editSavePath.replace(".jpg", ".png");
            editedFile = new File(editSavePath);
            if (editedFile.exists()) {
                imagePaths.add(0, editSavePath);
                adapter.setPaths(imagePaths);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);

                // scroll preview list
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recyclerView.setAlpha(0f);
                recyclerView.postDelayed(new ShowProductionDismissTask(this), 100);
            }
        }
        // The reload broadcast is sent whenever a save path was stored, even when neither file
        // exists.
        sendBroadcast(new Intent("reload_image_from_sdcard"));
    }

    /**
     * check the image file. image paths contains .jpg, .png, .bmp, .gif etc format.
     *
     * @param path - target path to check.
     * @return true - if the path is image path, otherwise return false.
     */
    private boolean isImageFile(String path) {
        boolean isContains;
        String[] suffix = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF"};
        for (int i = 0; i < suffix.length; i++) {
            // The test uses contains, not an ending match, so "a.jpg.txt" passes while mixed case
            // such as ".Jpg" fails.
            isContains = path.contains(suffix[i]);
            if (isContains) {
                return true;
            }
        }
        return false;
    }

    /**
     * The editor opens only pictures it can decode: the file must give a width and a height.
     */
    boolean isImageWidthProperFitToEdit(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // When the file cannot be decoded, BitmapFactory sets outWidth and outHeight to -1, so the
        // method returns false.
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * @Description: Convert the file to a Uri form in the media database
     * @param: file path, File type
     * @return: Uri after conversion
     */
    public Uri getMediaUri(File file) {
        String uri = file.getAbsolutePath();
        // The media store is searched for a row whose file path equals this file's absolute path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new
                String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{uri}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // A file that exists but is not indexed is inserted as a new row, and the insert's Uri
            // is returned; a missing file gives null.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, uri);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            } else {
                return null;
            }
        }
    }

    public static void setCallback(PathsSelectListener callback) {
        // The callback is static, so it is shared by every instance of this activity.
        ShowProductionImageActivity.callback = callback;
    }

    private BroadcastReceiver receiver = new ShowActivityReceiver(this);

    // MediaScanner notify media database and SDcard, so the index will be updated on gallery.
    static class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private String filePath;
        private MediaScannerConnection connection;

        public FileScanner(Context context, String path) {
            filePath = path;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
}
