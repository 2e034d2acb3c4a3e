/*
 * Runs the filter strip of the photo edit screen. It binds a long row of filter buttons inside a
 * horizontal scroll view. On each tap it tells the host activity, through FilterActivityCallback,
 * which effect to use, scrolls the button to the middle, moves the selection highlight and logs an
 * analytics event. Five lower buttons open a purchase dialog unless the stored is_pay flag is set,
 * and onPurchasesUpdated sets that flag. Default shared preferences hold that flag and the
 * rating-prompt counters, which countRatePrompt advances and onResume settles. onCreate must run
 * before onCreateView, because binding can already replay a stored selection into the callback.
 */
package com.zalsatia.edit;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.art.pencil.lib.FilterEngine;
import com.art.pencil.lib.FilterType;
import com.blankj.utilcode.util.SizeUtils;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.PreferenceKeys;
import com.image.singleselector.util.DensityUtil;
import com.selvinor.art.filters.EgFilterType;
import com.zalsatia.billing.BillingManager;
import com.zalsatia.callback.FilterActivityCallback;
import com.zalsatia.util.AppStoreUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as click listener for every clickable filter view it binds except originIcon, and as the
 * BillingListener handed to the BillingManager built in onCreateView. Selection state lives in the
 * views themselves. Upper-row and sketch overlays are shown or hidden. Lower and store overlays
 * stay in place and swap their background between a blank color and the selected drawable.
 */
public class FilterSelectorFragment extends Fragment implements View.OnClickListener, BillingManager.BillingListener {
    private FilterEngine filterEngine;
    /**
     * Read from the "int" argument that newInstance stores, and left at 0 when the fragment has no
     * arguments. applySavedFilter only replays a stored selection when this is 0, so other page
     * types start with nothing selected.
     */
    int pageType;
    /**
     * The host activity, cast in onCreate, so the host has to implement FilterActivityCallback or
     * the cast throws. Every selection, the processing overlay, the unsaved-edits flag and the
     * effect index go out through it. bindEgCards can call it during onCreateView, which is why it
     * is set in onCreate.
     */
    FilterActivityCallback activityCallback;

    /**
     * Selection overlays for the upper-row icons. bindShadowViews gives each one the selected
     * drawable once and then hides it. After that the show and highlight methods only toggle
     * visibility, and each of them leaves at most one of these visible.
     */
    ImageView kjSketchShadow;
    ImageView originShadow;
    ImageView edgeShadow;
    ImageView neonShadow;
    ImageView bigBrotherShadow;
    ImageView thresholdShadow;
    ImageView noiseShadow;
    ImageView blockPrintShadow;
    ImageView brickShadow;
    ImageView oilPaintShadow;
    ImageView smashColorShadow;
    ImageView autoAdjustShadow;
    ImageView colorQuantizeShadow;
    ImageView ycbCrLinearShadow;
    ImageView posterizeShadow;
    ImageView invertShadow;
    ImageView tintShadow;

    /**
     * The four sketch overlays follow the same visibility pattern and appear in the same hide
     * lists as the upper-row overlays above.
     */
    ImageView originalSketchShadow;                                             //原图转黑白
    ImageView originalColoredSketchShadow;                                      //原图转彩铅
    ImageView graySoftSketchShadow;                                             //原图转软笔画
    ImageView sketchShadow;                                                     //原图转彩软笔画

    /**
     * Overlays for the six lower buttons. Unlike the upper row they stay visible, and they are the
     * click targets themselves. A selection is drawn by giving one of them the selected drawable
     * as background and the other five the blank color.
     */
    ImageView colorCartoonShadow;
    ImageView grayCartoonShadow;
    ImageView colorSketchShadow;
    ImageView pencilSketchShadow;
    ImageView pixelArtShadow;
    ImageView oilPaintBtnShadow;

    /**
     * Tappable upper-row and sketch icons. All of them except originIcon are routed to onClick,
     * where each has its own case keyed by view id.
     */
    ImageView kjSketchFilterIcon;
    ImageView originIcon;
    ImageView edgeFilterIcon;
    ImageView neonFilterIcon;
    ImageView bigBrotherFilterIcon;
    ImageView thresholdFilterIcon;
    ImageView noiseFilterIcon;
    ImageView blockPrintFilterIcon;
    ImageView brickFilterIcon;
    ImageView oilPaintFilterIcon;
    ImageView smashColorFilterIcon;
    ImageView autoAdjustFilterIcon;
    ImageView colorQuantizeFilterIcon;
    ImageView ycbCrLinearFilterIcon;
    ImageView posterizeFilterIcon;
    ImageView invertFilterIcon;
    ImageView tintFilterIcon;
    ImageView originalSketchIcon;
    ImageView originalColoredSketchIcon;
    ImageView graySoftSketchIcon;
    ImageView sketchIcon;

    /**
     * Image views of the six lower buttons. They get this fragment as click listener, but their
     * ids have no case in onClick, so a tap on one of them runs only the steps before the switch.
     */
    ImageView colorCartoonBtn;
    ImageView grayCartoonBtn;
    ImageView colorSketchBtn;
    ImageView pencilSketchBtn;
    ImageView pixelArtBtn;
    ImageView oilPaintBtn;

    /**
     * Overlays for the store filters. They are click targets and show selection by background,
     * like the lower overlays. clearSelection resets all six of them to the blank color.
     */
    ImageView colorCartoonEgShadow;
    ImageView grayCartoonEgShadow;
    ImageView pencilSketchEgShadow;
    ImageView pencilSketch2EgShadow;
    ImageView waterColorEgShadow;
    ImageView oilPaintEgShadow;

    /**
     * Store filter cards. bindEgCards makes a card visible when its own indexN preference holds N;
     * nothing in this class hides a card again.
     */
    CardView colorCartoonCard;
    CardView grayCartoonCard;
    CardView pencilSketchCard;
    CardView pixelArtCard;
    CardView oilPaintCard;
    CardView waterColorCard;
    CardView kjSketchCard;

    /**
     * Lock badges over the five paid lower buttons. They are hidden once the user is known to have
     * paid, and nothing in this class makes them visible again.
     */
    private AppCompatImageView colorCartoonIconImg;
    private AppCompatImageView grayCartoonIconImg;
    private AppCompatImageView colorSketchIconImg;
    private AppCompatImageView pencilSketchIconImg;
    private AppCompatImageView pixelArtIconImg;

    /**
     * Row of filter buttons inside filterScrollView. scrollToFilter treats its position argument
     * as a child index of this layout, so the numbers onClick passes have to follow the layout's
     * child order.
     */
    private LinearLayout horizontalContainer;
    /**
     * Computed with integer division, so a 1080×2340 screen gives 2 and a 1080×1920 screen gives
     * 1. showPrimeDialog compares it with 1.8, so only a value of 1 or less picks the plain
     * layout.
     */
    private int screenRatio;                                                   //屏幕高宽比

    /**
     * Read from the "index" preference file and key in onCreateView, 0 when nothing is stored.
     */
    private int filterIndex;                                                   //各滤镜的index
    /**
     * Store selection that applySavedFilter reads back. Values 0 to 6 pick a filter; the default 7
     * matches no branch, so a user with nothing stored gets no replay.
     */
    private int selectedFilter;
    private HorizontalScrollView filterScrollView;
    /**
     * Written in onPause from filterScrollView.getScrollX().
     */
    private int savedScrollX = 0;                                               //记录下方图标的滚轮坐标位置
    /**
     * Maps the six lower overlay ids to their FilterType. onCreateView walks its keys to attach
     * this fragment as click listener to each of those views.
     */
    private Map<Integer, FilterType> filterIdMap;
    /**
     * Created in onCreateView with this fragment as listener. onDestroy destroys it and sets it to
     * null, so a repeated onDestroy skips it.
     */
    private BillingManager billing;
    /**
     * Also set in onCreateView, but onClick reloads it from "is_pay" on each tap, so a flag
     * written by onPurchasesUpdated counts from the next tap on.
     */
    private boolean isPaid;
    /**
     * Reloaded together with isPaid from "is_ten_percent_lucky_guy" at creation and on each tap.
     */
    private boolean isLuckyGuy;                                              //幸运玩家
    /**
     * Default shared preferences, assigned in onCreateView. onClick reads the paid flags from it,
     * which works because taps can only arrive once the view exists.
     */
    private SharedPreferences prefs;
    /**
     * Kept per instance, so a new fragment starts with it true again. That new instance can show
     * the first-tap prompt once more when the stored count is 1.
     */
    private boolean firstRatePrompt = true;                               //是否是第一次出现评分的激励页面
    /**
     * Set when the user taps go-rate in the rating dialog. onResume then decides is_rated from how
     * soon the user came back.
     */
    private boolean awaitingRate;                                         //已点击去评分
    /**
     * Created with the fragment and given a reference to it. onCreateView registers it on the
     * activity and onDestroy unregisters it.
     */
    private BroadcastReceiver filterReceiver = new EditActionReceiver(this);

    /**
     * Fills filterIdMap, so the map has to exist already; onCreateView creates it right before
     * calling this. The six entries cover the lower overlays, including the oil paint one, which
     * onClick does not lock.
     */
    private void initFilterIdMap() {
        //图片滤镜
        filterIdMap.put(com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_shadow, FilterType.COLOR_CARTOON);
        filterIdMap.put(com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_shadow, FilterType.GRAY_CARTOON);
        filterIdMap.put(com.camera.sketch.camera.pencil.R.id.colorSketchFilterBtn_shadow, FilterType.COLOR_SKETCH);
        filterIdMap.put(com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_shadow, FilterType.PENCIL_SKETCH);
        filterIdMap.put(com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn_shadow, FilterType.PIXEL_ART);
        filterIdMap.put(com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn_shadow, FilterType.OIL_PAINT);
    }

    //显示获取到的滤镜
    final void applySavedFilter() {
        // Looks the selection up in a preference file whose name is also its key,
        // PreferenceKeys.getFilterShopKey(). Within this class it is called from bindEgCards, once
        // for each store card that is revealed during onCreateView.
        selectedFilter = getActivity().getSharedPreferences(PreferenceKeys.getFilterShopKey(), Context.MODE_PRIVATE).getInt(PreferenceKeys.getFilterShopKey(), 7);
        // Other page types replay nothing. Each branch mirrors the matching store case in onClick
        // (select, highlight, log, set index) but skips scrollToFilter and countRatePrompt.
        // Restoring a selection therefore neither counts toward a rating prompt nor scrolls.
        // Scrolling here would also divide by a child width that is still 0 before the first
        // layout pass.
        if (pageType == 0) {
            if (selectedFilter == 0) {
                activityCallback.onEgFilterSelected(EgFilterType.COLOR_CARTOONEG);
                //更新UI时，高亮滤镜按钮
                highlightColorCartoonEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_colorCartoonFilter");
                // The number given to setEffectIndex is the stored index plus one. Here 0
                // becomes 1, and further down 6 becomes 7 for kj sketch. The click cases for the
                // same store buttons pass the same numbers, so both paths report the same
                // selection.
                activityCallback.setEffectIndex(1);
            } else if (selectedFilter == 1) {
                activityCallback.onEgFilterSelected(EgFilterType.GRAY_CARTOONEG);
                highlightGrayCartoonEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_grayCartoonFilter");
                activityCallback.setEffectIndex(2);
            } else if (selectedFilter == 2) {
                activityCallback.onEgFilterSelected(EgFilterType.PENCIL_SKETCHEG);
                highlightPencilSketchEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_pencilSketchFilter");
                activityCallback.setEffectIndex(3);
            } else if (selectedFilter == 3) {
                activityCallback.onEgFilterSelected(EgFilterType.PENCIL_SKETCH2EG);
                highlightPencilSketch2Eg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_pencilSketch2Filter");
                activityCallback.setEffectIndex(4);
            } else if (selectedFilter == 4) {
                activityCallback.onEgFilterSelected(EgFilterType.OIL_PAINTEG);
                highlightOilPaintEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_oilPaintFilter");
                activityCallback.setEffectIndex(5);
            } else if (selectedFilter == 5) {
                activityCallback.onEgFilterSelected(EgFilterType.WATER_COLOREG);
                highlightWaterColorEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_waterColorFilter");
                activityCallback.setEffectIndex(6);
            } else if (selectedFilter == 6) {
                // Value 6 is the one branch not tied to a store overlay. It uses
                // onPencilEffectSelected and showKjSketch, the same two calls as the
                // kj_sketch_filter case in onClick.
                activityCallback.onPencilEffectSelected();
                showKjSketch();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_kj_sketch_filter");
                activityCallback.setEffectIndex(7);
            }
        }
    }

    //prime
    private void showPrimeDialog() {
        // Logs the popup event, then chooses a layout by screenRatio and sizes the header image to
        // the full screen width with a fixed height factor for each layout.
        MobclickAgent.onEvent(getActivity(), "iab_p", "popup");
        View dialogView;
        // With the integer screenRatio this branch runs only for a value of 0 or 1. For example a
        // 1080×1920 screen gives 1 and lands here.
        if (screenRatio <= 1.8) {
            dialogView = View.inflate(getActivity(), com.camera.sketch.camera.pencil.R.layout.fragment_prime_dialog, null);
            AppCompatImageView imageView = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.ic_prime_img);

            LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageViewLayoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // Example: a screen 1080 px wide gives 1080 × 1.0833 = 1169.96, and the int cast
            // truncates that to 1169 px of height.
            imageViewLayoutParams.height = (int) (imageViewLayoutParams.width * 1.0833);
            imageView.setLayoutParams(imageViewLayoutParams);
        } else {
            dialogView = View.inflate(getActivity(), com.camera.sketch.camera.pencil.R.layout.fragment_prime_mix_dialog, null);
            AppCompatImageView imageView = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.ic_prime_img);
            // The taller layout also swaps in the mix image. Its height factor gives 1080 × 1.2139
            // = 1311.01, which the cast truncates to 1311 px.
            imageView.setImageResource(com.camera.sketch.camera.pencil.R.drawable.ic_prime_img_mix);
            LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageViewLayoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            imageViewLayoutParams.height = (int) (imageViewLayoutParams.width * 1.2139);
            imageView.setLayoutParams(imageViewLayoutParams);
        }

        TextView titleTxt = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.dialog_rate_title);
        TextView buyTxt = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.dialog_rate_star);
        ImageView laterIcon = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.dialog_rate_later);
        titleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        buyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The dialog is built on the activity, without a title and with full-screen flags, before
        // its content is set. requestWindowFeature has to come before setContentView, or the
        // platform throws.
        final Dialog mXDialog = new Dialog(getActivity());
        mXDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mXDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mXDialog.setContentView(dialogView);
        mXDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by resource name. When that lookup yields no view,
        // the null check skips the recoloring.
        int dividerId = getResources().getIdentifier(
                "android:id/titleDivider", null, null);
        View divider = mXDialog.findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        //监听
        buyTxt.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "iab_p", "click_buy");
            billing.launchPurchaseFlow("art_cam_prime_one_time_pay", "inapp");
            mXDialog.dismiss();
        });

        // Later only logs and closes. Because the dialog is made non-cancelable below, this and
        // the buy text are the only two ways to close it.
        laterIcon.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "star_dialogs_later_click");
            mXDialog.dismiss();
        });
        // A failure to show is printed and swallowed. The window attributes below are still
        // applied in that case.
        try {
            mXDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attributes are set after show so they reach the live window: full width and height,
        // centered. Neither the back key nor a touch outside dismisses it.
        WindowManager.LayoutParams layoutParams = mXDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mXDialog.setCancelable(false);
        mXDialog.setCanceledOnTouchOutside(false);
        mXDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Counts filter taps in default preferences and decides whether to show the rating dialog.
     * Trace for a user who has not rated: the first counted tap stores 1 and, with firstRatePrompt
     * true, shows the dialog and stamps ten_minutes. Taps 2 to 4 show nothing. Tap 5 resets the
     * count to 0 and shows the dialog only if at least 10 minutes have passed since the stamp.
     * Once is_rated is true, taps are still counted but nothing is shown.
     */
    private void countRatePrompt() {   //滤镜中出现评分弹窗相关操作
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor shareEditor = preferences.edit();
        // apply() updates the in-memory preferences at once, so the read on the next line already
        // sees clickNum + 1; on a fresh install 0 becomes 1.
        int clickNum = preferences.getInt("rate_clickNum_5", 0);
        shareEditor.putInt("rate_clickNum_5", (clickNum + 1)).apply();
        int n = preferences.getInt("rate_clickNum_5", 0);                                 //点击滤镜总次数
        boolean rate = preferences.getBoolean("is_rated", false);
        // A missing stamp reads as -1, so the difference below is the whole current time, far
        // beyond 10 minutes, and is_ten_min comes out true.
        long isTenMinutes = preferences.getLong("ten_minutes", -1);
        //点击滤镜评分10分钟间隔
        if (System.currentTimeMillis() - isTenMinutes < 10 * 60 * 1000) {
            shareEditor.putBoolean("is_ten_min", false).apply();
        } else {
            shareEditor.putBoolean("is_ten_min", true).apply();
        }
        // Read back from preferences; because apply updates memory first, this equals the flag
        // just written in the if or else above.
        boolean isTenMin = preferences.getBoolean("is_ten_min", false);

        // Within this class is_rated is written by onResume, and only after a go-rate tap has set
        // awaitingRate.
        if (!rate) {//未评分
            // n is 1 again after a reset at the fifth tap, but by then firstRatePrompt is false in
            // this instance. This branch therefore shows the dialog at most once per fragment
            // instance.
            if (n == 1 && firstRatePrompt) {                                                //第一次进入
                Log.d("FilterSelectorFragment:", "goToPaintActivity: 首次进来，" + isTenMin + ",,,," + isTenMinutes + ",,,," + (System.currentTimeMillis() - isTenMinutes) + ",,,," + 10 * 60 * 1000);

                showPrimeMixRateDialog(getActivity());

                shareEditor.putLong("ten_minutes", System.currentTimeMillis()).apply();
                firstRatePrompt = false;
            } else if (n == 5) {                                                             //点击次数第五次
                if (isTenMin) {                                                               //时间间隔10分钟
                    Log.d("FilterSelectorFragment:", "goToPaintActivity: 五次且隔10分钟，，" + isTenMin + ",,,," + isTenMinutes + ",,,," + (System.currentTimeMillis() - isTenMinutes) + ",,,," + 10 * 60 * 1000);
                    showPrimeMixRateDialog(getActivity());
                    shareEditor.putInt("rate_clickNum_5", 0).apply();
                    shareEditor.putLong("ten_minutes", System.currentTimeMillis()).apply();
                    firstRatePrompt = false;
                } else {
                    Log.d("FilterSelectorFragment:", "goToPaintActivity: 五次十分钟以内，，" + isTenMin + ",,,," + isTenMinutes + ",,,," + (System.currentTimeMillis() - isTenMinutes) + ",,,," + 10 * 60 * 1000);

                    shareEditor.putInt("rate_clickNum_5", 0).apply();            //点击次数清零
                }
            } else {
                Log.d("FilterSelectorFragment:", "goToPaintActivity: 未评分 不在5次之列 跳转");
                //默认不弹出评分弹窗
            }
        } else {
            Log.d("FilterSelectorFragment:", "goToPaintActivity: 评分过 直接跳转");
        }
    }

    //评分弹窗
    private void showPrimeMixRateDialog(Context context) {
        // Builds the rating dialog with a transparent window and the platform title divider
        // cleared, as showPrimeDialog does. Unlike that dialog it stays cancelable with the back
        // key and is sized after show.
        View dialogView = View.inflate(context, com.camera.sketch.camera.pencil.R.layout.dialog_mix_prime_rate, null);
        final Dialog rateDialog = new Dialog(context);
        rateDialog.setContentView(dialogView);
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View divider = rateDialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        TextView titleTxt = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.detail_title);
        TextView detailTxt = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.detail_text);
        TextView laterTxt = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.later);
        TextView goRateTxt = dialogView.findViewById(com.camera.sketch.camera.pencil.R.id.go_rate);
        try {
            // Four Typeface objects are created from asset fonts on each call. If one load throws,
            // the later setTypeface calls in the block are skipped as well, so the remaining texts
            // keep their layout font.
            titleTxt.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            detailTxt.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
            goRateTxt.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            laterTxt.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        } catch (Exception e) {
            //字体加载失败时使用默认字体
        }

        // Later only dismisses. The tap count and the time stamps stay as countRatePrompt left
        // them, so the next prompt follows the usual five-tap rule.
        laterTxt.setOnClickListener(v -> rateDialog.dismiss());
        // Go-rate stores a clicked flag and its time, opens the store page for this package,
        // stamps is_ten_second for onResume and sets awaitingRate. The stamp is written after
        // openAppStore returns, so the ten-second window in onResume is measured from that point.
        goRateTxt.setOnClickListener(v -> {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_is_click_btn_to_rate", true).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("prime_click_btn_to_rate_time", System.currentTimeMillis()).apply();
            AppStoreUtil.openAppStore(context, context.getPackageName());
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("is_ten_second", System.currentTimeMillis()).apply();
            awaitingRate = true;
            rateDialog.dismiss();
        });
        rateDialog.setOnDismissListener(dialog -> {
        });
        // The size is set after show so it applies to the shown window. The width is SizeUtils.dp2px(330.0F)
        // rounded to a whole number. Any exception from showing or sizing is ignored, and the
        // dialog may then not appear.
        try {
            rateDialog.show();
            WindowManager.LayoutParams layoutParams = rateDialog.getWindow().getAttributes();
            layoutParams.width = Math.round(SizeUtils.dp2px(330.0F));
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            rateDialog.setCancelable(true);
            rateDialog.setCanceledOnTouchOutside(false);
            rateDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            //弹窗显示失败时忽略
        }
    }

    //绑定
    private void bindEgCards(View view) {
        // Finds the seven store cards and reveals those the user has. Each check reads its own
        // preference file named indexN under the same key and needs the value N. The default -1
        // leaves the card as the layout defines it.
        colorCartoonCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_rl_01_eg);
        grayCartoonCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_rl_02_eg);
        pencilSketchCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_rl_03_eg);
        pixelArtCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn_rl_04_eg);
        oilPaintCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn_rl_05_eg);
        waterColorCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.waterColorFilterBtn_rl_06_eg);
        kjSketchCard = view.findViewById(com.camera.sketch.camera.pencil.R.id.kj_sketch_rl_07);
        if (getActivity().getSharedPreferences("index0", Context.MODE_PRIVATE).getInt("index0", -1) == 0) {
            colorCartoonCard.setVisibility(View.VISIBLE);
            // applySavedFilter runs once per revealed card. With three cards revealed it replays
            // the same stored selection three times and ends in the same state as a single call.
            // The highlight methods it reaches use the overlay fields, which bindShadowViews has
            // already set.
            applySavedFilter();
        }
        if (getActivity().getSharedPreferences("index1", Context.MODE_PRIVATE).getInt("index1", -1) == 1) {
            grayCartoonCard.setVisibility(View.VISIBLE);
            applySavedFilter();
        }
        if (getActivity().getSharedPreferences("index2", Context.MODE_PRIVATE).getInt("index2", -1) == 2) {
            pencilSketchCard.setVisibility(View.VISIBLE);
            applySavedFilter();
        }
        if (getActivity().getSharedPreferences("index3", Context.MODE_PRIVATE).getInt("index3", -1) == 3) {
            pixelArtCard.setVisibility(View.VISIBLE);
            applySavedFilter();
        }
        if (getActivity().getSharedPreferences("index4", Context.MODE_PRIVATE).getInt("index4", -1) == 4) {
            oilPaintCard.setVisibility(View.VISIBLE);
            applySavedFilter();
        }
        if (getActivity().getSharedPreferences("index5", Context.MODE_PRIVATE).getInt("index5", -1) == 5) {
            waterColorCard.setVisibility(View.VISIBLE);
            applySavedFilter();
        }
        if (getActivity().getSharedPreferences("index6", Context.MODE_PRIVATE).getInt("index6", -1) == 6) {
            kjSketchCard.setVisibility(View.VISIBLE);
            applySavedFilter();
        }
    }

    //绑定图标
    private void bindFilterIcons(View view) {
        // Finds the sixteen upper-row filter icons plus originIcon and attaches their listeners.
        kjSketchFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.kj_sketch_filter);
        edgeFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.edge_filter);
        neonFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.neon_filter);
        bigBrotherFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.bigbrother_filter);
        thresholdFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.threshold_filter);
        noiseFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.noise_filter);
        blockPrintFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.blockprint_filter);
        brickFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.brick_filter);
        oilPaintFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.oilpaint_filter);
        smashColorFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.smashcolor_filter);
        autoAdjustFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.autoadjust_filter);
        colorQuantizeFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorquantize_filter);
        ycbCrLinearFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.ycb_crlinear_filter2);
        posterizeFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.posterize_filter);
        invertFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.invert_filter);
        tintFilterIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.tint_filter);

        originIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.origin);

        // originIcon gets its own listener object that holds this fragment instead of onClick, and
        // onClick has no case for its id.
        originIcon.setOnClickListener(new FilterShopOpener(this));

        // The other sixteen icons go to onClick, whose switch chooses the case by view id.
        kjSketchFilterIcon.setOnClickListener(this);
        edgeFilterIcon.setOnClickListener(this);
        neonFilterIcon.setOnClickListener(this);
        bigBrotherFilterIcon.setOnClickListener(this);
        thresholdFilterIcon.setOnClickListener(this);
        noiseFilterIcon.setOnClickListener(this);
        blockPrintFilterIcon.setOnClickListener(this);
        brickFilterIcon.setOnClickListener(this);
        oilPaintFilterIcon.setOnClickListener(this);
        smashColorFilterIcon.setOnClickListener(this);
        autoAdjustFilterIcon.setOnClickListener(this);
        colorQuantizeFilterIcon.setOnClickListener(this);
        ycbCrLinearFilterIcon.setOnClickListener(this);
        posterizeFilterIcon.setOnClickListener(this);
        invertFilterIcon.setOnClickListener(this);
        tintFilterIcon.setOnClickListener(this);
    }

    //绑定阴影部分
    private void bindShadowViews(View view) {
        // Binds every overlay. The upper and sketch overlays get the selected drawable as
        // background here and are hidden at the end, so selecting one later only toggles its
        // visibility.
        kjSketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.kj_sketch_filter_shadow);
        kjSketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        originShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.origin_shadow);
        originShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        edgeShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.edge_filter_shadow);
        edgeShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        neonShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.neon_filter_shadow);
        neonShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        bigBrotherShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.bigbrother_filter_shadow);
        bigBrotherShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        thresholdShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.threshold_filter_shadow);
        thresholdShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        noiseShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.noise_filter_shadow);
        noiseShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        blockPrintShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.blockprint_filter_shadow);
        blockPrintShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        brickShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.brick_filter_shadow);
        brickShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        oilPaintShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.oilpaint_filter_shadow);
        oilPaintShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        smashColorShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.smashcolor_filter_shadow);
        smashColorShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        autoAdjustShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.autoadjust_filter_shadow);
        autoAdjustShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        colorQuantizeShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorquantize_filter_shadow);
        colorQuantizeShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        ycbCrLinearShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.ycb_crlinear_filter2_shadow);
        ycbCrLinearShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        posterizeShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.posterize_filter_shadow);
        posterizeShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        invertShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.invert_filter_shadow);
        invertShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        tintShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.tint_filter_shadow);
        tintShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        originalSketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.original_sketch_shadow);
        originalSketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        originalColoredSketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.original_colored_sketch_shadow);
        originalColoredSketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        graySoftSketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.gray_soft_sketch_shadow);
        graySoftSketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        sketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.sketch_shadow);
        sketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);

        // The six lower overlays start with the blank color background and stay visible; their
        // highlight is a background swap.
        colorCartoonShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_shadow);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_shadow);
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorSketchFilterBtn_shadow);
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_shadow);
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn_shadow);
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn_shadow);
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        // These ids are also filterIdMap's keys, so onCreateView has already set this same
        // listener on them. Setting it again leaves this fragment as the only listener.
        colorCartoonShadow.setOnClickListener(this);
        grayCartoonShadow.setOnClickListener(this);
        colorSketchShadow.setOnClickListener(this);
        pencilSketchShadow.setOnClickListener(this);
        pixelArtShadow.setOnClickListener(this);
        oilPaintBtnShadow.setOnClickListener(this);

        // Store overlays get no background here. They keep whatever the layout gives them until
        // clearSelection or one of the Eg highlight methods sets one.
        colorCartoonEgShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_shadow_eg);
        grayCartoonEgShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_shadow_eg);
        pencilSketchEgShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_shadow_eg);
        pencilSketch2EgShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.pencilSketch2FilterBtn_shadow_eg);
        waterColorEgShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.waterColorFilterBtn_shadow_eg);
        oilPaintEgShadow = view.findViewById(com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn_shadow_eg);

        colorCartoonEgShadow.setOnClickListener(this);
        grayCartoonEgShadow.setOnClickListener(this);
        pencilSketchEgShadow.setOnClickListener(this);
        pencilSketch2EgShadow.setOnClickListener(this);
        waterColorEgShadow.setOnClickListener(this);
        oilPaintEgShadow.setOnClickListener(this);

        // All twenty-one upper and sketch overlays start hidden. No upper icon looks selected
        // until a tap or applySavedFilter shows one.
        originShadow.setVisibility(View.GONE);
        kjSketchShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
    }

    //绑定下方滤镜
    private void bindSketchButtons(View view) {

        // Binds the four sketch icons, which have cases in onClick, and the six lower button
        // images, which do not.
        originalSketchIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.original_sketch);
        originalColoredSketchIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.original_colored_sketch);
        graySoftSketchIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.gray_soft_sketch);
        sketchIcon = view.findViewById(com.camera.sketch.camera.pencil.R.id.sketch);
        originalSketchIcon.setOnClickListener(this);
        originalColoredSketchIcon.setOnClickListener(this);
        graySoftSketchIcon.setOnClickListener(this);
        sketchIcon.setOnClickListener(this);

        colorCartoonBtn = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn);
        grayCartoonBtn = view.findViewById(com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn);
        colorSketchBtn = view.findViewById(com.camera.sketch.camera.pencil.R.id.colorSketchFilterBtn);
        pencilSketchBtn = view.findViewById(com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn);
        pixelArtBtn = view.findViewById(com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn);
        oilPaintBtn = view.findViewById(com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn);
        colorCartoonBtn.setOnClickListener(this);
        grayCartoonBtn.setOnClickListener(this);
        colorSketchBtn.setOnClickListener(this);
        pencilSketchBtn.setOnClickListener(this);
        pixelArtBtn.setOnClickListener(this);
        oilPaintBtn.setOnClickListener(this);
    }

    /**
     * Handles every filter tap. The paid and lucky flags are read from preferences first, so a
     * purchase recorded since the view was built counts at the very next tap. Before the switch,
     * showProcessingShadow and setHasUnsavedEdits run for every tap. The one exception is a tap on one of
     * the five locked lower buttons by an unpaid user: that tap leaves the filter untouched and
     * opens the prime dialog in its case below.
     */
    @Override
    public void onClick(View view) {
        isPaid = prefs.getBoolean("is_pay", false);
        isLuckyGuy = prefs.getBoolean("is_ten_percent_lucky_guy", false);
        if (isPaid) {
            activityCallback.showProcessingShadow();
            activityCallback.setHasUnsavedEdits(true);
        } else {
            // The five ids here are the locked lower overlays. oilPaintFilterBtn_shadow is not
            // among them, so its tap shows the processing overlay and marks unsaved edits even for
            // unpaid users.
            if (view.getId() == com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_shadow
                    || view.getId() == com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_shadow
                    || view.getId() == com.camera.sketch.camera.pencil.R.id.colorSketchFilterBtn_shadow
                    || view.getId() == com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_shadow
                    || view.getId() == com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn_shadow) {
            } else {
                activityCallback.showProcessingShadow();
                activityCallback.setHasUnsavedEdits(true);
            }
        }
        // Filter cases share one order: scrollToFilter, then an activity call or a task posted for
        // 100 ms later, the highlight method, an analytics event and setEffectIndex. All but the
        // five locked cases then call countRatePrompt. The ycb case runs its highlight before
        // posting its task.
        switch (view.getId()) {
            // Same two calls as stored selection 6 in applySavedFilter, so tapping this icon and
            // replaying a stored kj selection end in the same state.
            case com.camera.sketch.camera.pencil.R.id.kj_sketch_filter:
                scrollToFilter(7);
                activityCallback.onPencilEffectSelected();
                showKjSketch();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_kj_sketch_filter");
                // For index 8 and above, the number given to setEffectIndex is the scroll index
                // minus 7: edge is 18 → 11, tint is 32 → 25, and the lower buttons 8–13 → 1–6. For
                // 1 to 7 the two numbers are equal.
                activityCallback.setEffectIndex(7);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.edge_filter:
                scrollToFilter(18);
                // The Handler is created on the main thread, where taps arrive. The task therefore
                // runs on that thread about 100 ms later, after showEdgeFilter and the rest of
                // this case have finished.
                new Handler().postDelayed(new RefreshTask3(this), 100);
                showEdgeFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "edge_filter");
                activityCallback.setEffectIndex(11);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.neon_filter:
                scrollToFilter(19);
                new Handler().postDelayed(new RefreshTask4(this), 100);
                showNeonFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "neon_filter");
                activityCallback.setEffectIndex(12);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.bigbrother_filter:
                scrollToFilter(21);
                // Scroll index 21 and effect 14 come right after threshold's 20 and 13, although
                // this case sits before threshold in the switch. The switch order has no effect;
                // only the numbers matter.
                new Handler().postDelayed(new DelayedStateRunnable6(this), 100);
                showBigBrotherFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "bigbrother_filter");
                activityCallback.setEffectIndex(14);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.threshold_filter:
                scrollToFilter(20);
                new Handler().postDelayed(new RefreshTask5(this), 100);
                showThresholdFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "threshold_filter");
                activityCallback.setEffectIndex(13);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.noise_filter:
                scrollToFilter(24);
                new Handler().postDelayed(new DelayedStateRunnable9(this), 100);
                showNoiseFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "noise_filter");
                activityCallback.setEffectIndex(17);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.blockprint_filter:
                scrollToFilter(23);
                new Handler().postDelayed(new DelayedStateRunnable8(this), 100);
                showBlockPrintFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "blockprint_filter");
                activityCallback.setEffectIndex(16);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.brick_filter:
                scrollToFilter(22);
                new Handler().postDelayed(new RefreshTask7(this), 100);
                showBrickFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "brick_filter");
                activityCallback.setEffectIndex(15);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.oilpaint_filter:
                scrollToFilter(25);
                // Oil paint calls onColorEffectSelected(0) directly instead of posting a delayed
                // task like its neighbours.
                activityCallback.onColorEffectSelected(0);
                showOilPaintFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "oilpaint_filter");
                activityCallback.setEffectIndex(18);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.smashcolor_filter:
                scrollToFilter(26);
                new Handler().postDelayed(new DelayedStateRunnable10(this), 100);
                showSmashColorFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "smashcolor_filter");
                activityCallback.setEffectIndex(19);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.autoadjust_filter:
                scrollToFilter(27);
                new Handler().postDelayed(new DelayedStateRunnable11(this), 100);
                showAutoAdjustFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "autoadjust_filter");
                activityCallback.setEffectIndex(20);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.colorquantize_filter:
                scrollToFilter(28);
                new Handler().postDelayed(new DelayedStateRunnable12(this), 100);
                showColorQuantizeFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "colorquantize_filter");
                activityCallback.setEffectIndex(21);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.ycb_crlinear_filter2:
                scrollToFilter(29);
                // Here the highlight runs before the task is posted. The task still runs only
                // after this case returns, so swapping these two lines would make no visible
                // difference.
                showYcbCrLinearFilter(view);
                new Handler().postDelayed(new DelayedStateRunnable13(this), 100);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "ycb_crlinear_filter2");
                activityCallback.setEffectIndex(22);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.invert_filter:
                scrollToFilter(31);
                new Handler().postDelayed(new RefreshTask15(this), 100);
                showInvertFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "invert_filter");
                activityCallback.setEffectIndex(24);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.posterize_filter:
                scrollToFilter(30);
                new Handler().postDelayed(new DelayedStateRunnable14(this), 100);
                showPosterizeFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "posterize_filter");
                activityCallback.setEffectIndex(23);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.tint_filter:
                scrollToFilter(32);
                new Handler().postDelayed(new RefreshTask16(this), 100);
                showTintFilter(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "tint_filter");
                activityCallback.setEffectIndex(25);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.original_sketch:	 //原图转黑白
                scrollToFilter(14);
                // onSketchStyleSelected takes 1 for this black-and-white variant and 2 for the
                // colored one below.
                activityCallback.onSketchStyleSelected(1);
                showOriginalSketch(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "ORIGINAL_TO_SKETCH");
                activityCallback.setEffectIndex(7);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.original_colored_sketch:   //原图转彩铅
                scrollToFilter(15);
                activityCallback.onSketchStyleSelected(2);
                showOriginalColoredSketch(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "ORIGINAL_TO_COLORED_SKETCH");
                activityCallback.setEffectIndex(8);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.gray_soft_sketch:    //原图转软笔画
                scrollToFilter(16);
                // The two soft sketch styles post delayed tasks. The two styles above call
                // onSketchStyleSelected directly.
                new Handler().postDelayed(new RefreshTask1(this), 100);
                showGraySoftSketch(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "ORIGINAL_TO_SOFT_SKETCH");
                activityCallback.setEffectIndex(9);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.sketch:
                scrollToFilter(17);
                new Handler().postDelayed(new RefreshTask2(this), 100);
                showSketch(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "ORIGINAL_TO_SOFT_COLOR_SKETCH");
                activityCallback.setEffectIndex(10);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_shadow:  //彩漫
                // isPaid was reloaded at the start of onClick. A paid tap applies the filter
                // without calling countRatePrompt. An unpaid tap only opens the prime dialog, and
                // none of the pre-switch steps ran for it.
                if (isPaid) {
                    scrollToFilter(8);
                    activityCallback.onFilterSelected(FilterType.COLOR_CARTOON);                              //跟随页面点击 改变显示的滤镜
                    //更新UI时，高亮滤镜按钮
                    highlightColorCartoonBtn(view);
                    MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "COLOR_CARTOON");
                    activityCallback.setEffectIndex(1);
                } else {
                    showPrimeDialog();
                }

                break;
            case com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_shadow:  //黑白漫
                if (isPaid) {
                    scrollToFilter(9);
                    activityCallback.onFilterSelected(FilterType.GRAY_CARTOON);
                    //更新UI时，高亮滤镜按钮
                    highlightGrayCartoonBtn(view);
                    MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "GRAY_CARTOON");
                    activityCallback.setEffectIndex(2);
                } else {
                    showPrimeDialog();
                }

                break;
            case com.camera.sketch.camera.pencil.R.id.colorSketchFilterBtn_shadow:   //彩铅
                if (isPaid) {
                    scrollToFilter(10);
                    activityCallback.onFilterSelected(FilterType.COLOR_SKETCH);
                    highlightColorSketchBtn(view);
                    MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "COLOR_SKETCH");
                    activityCallback.setEffectIndex(3);
                } else {
                    showPrimeDialog();
                }

                break;
            case com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_shadow:  //黑白素描
                if (isPaid) {
                    scrollToFilter(11);
                    activityCallback.onFilterSelected(FilterType.PENCIL_SKETCH);
                    highlightPencilSketchBtn(view);
                    MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "PENCIL_SKETCH");
                    activityCallback.setEffectIndex(4);
                } else {
                    showPrimeDialog();
                }

                break;
            case com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn_shadow:    //像素风
                if (isPaid) {
                    scrollToFilter(12);
                    activityCallback.onFilterSelected(FilterType.PIXEL_ART);
                    //更新UI时，高亮滤镜按钮
                    highlightPixelArtBtn(view);
                    MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "PIXEL_ART");
                    activityCallback.setEffectIndex(5);
                } else {
                    showPrimeDialog();
                }

                break;
            // Oil paint is the free lower button. It has no paid check, and unlike the locked five
            // it calls countRatePrompt.
            case com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn_shadow:     //彩绘
                scrollToFilter(13);
                activityCallback.onFilterSelected(FilterType.OIL_PAINT);
                //高亮彩绘按钮
                highlightOilPaintBtn(view);
                MobclickAgent.onEvent(getActivity(), "edit_click_filter_para", "OIL_PAINT");
                activityCallback.setEffectIndex(6);
                countRatePrompt();

                break;
            // Store cases use scroll positions 1 to 6 and pass the same number to setEffectIndex.
            // The mapping matches applySavedFilter, where stored 0 to 5 select colorCartoon,
            // grayCartoon, pencilSketch, pencilSketch2, oilPaint and waterColor in that order.
            case com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_shadow_eg:   //彩卡通
                scrollToFilter(1);
                activityCallback.onEgFilterSelected(EgFilterType.COLOR_CARTOONEG);
                //更新UI时，高亮滤镜按钮
                highlightColorCartoonEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_colorCartoonFilter");
                activityCallback.setEffectIndex(1);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.waterColorFilterBtn_shadow_eg:   //水彩
                scrollToFilter(6);
                activityCallback.onEgFilterSelected(EgFilterType.WATER_COLOREG);
                highlightWaterColorEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_waterColorFilter");
                activityCallback.setEffectIndex(6);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_shadow_eg:   //黑白卡通
                scrollToFilter(2);
                activityCallback.onEgFilterSelected(EgFilterType.GRAY_CARTOONEG);
                highlightGrayCartoonEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_grayCartoonFilter");
                activityCallback.setEffectIndex(2);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_shadow_eg:   //彩素描
                scrollToFilter(3);
                activityCallback.onEgFilterSelected(EgFilterType.PENCIL_SKETCHEG);
                highlightPencilSketchEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_pencilSketchFilter");
                activityCallback.setEffectIndex(3);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.pencilSketch2FilterBtn_shadow_eg:   //灰素描
                scrollToFilter(4);
                activityCallback.onEgFilterSelected(EgFilterType.PENCIL_SKETCH2EG);
                highlightPencilSketch2Eg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_pencilSketch2Filter");
                activityCallback.setEffectIndex(4);
                countRatePrompt();
                break;
            case com.camera.sketch.camera.pencil.R.id.oilPaintFilterBtn_shadow_eg:    //彩绘
                scrollToFilter(5);
                activityCallback.onEgFilterSelected(EgFilterType.OIL_PAINTEG);
                highlightOilPaintEg();
                MobclickAgent.onEvent(getActivity(), "edit_filter_store_para ", "shop_oilPaintFilter");
                activityCallback.setEffectIndex(5);
                countRatePrompt();
                break;
            // Ids without a case, such as the six lower button images, end here after the steps
            // before the switch.
            default:
                break;
        }
    }

    /**
     * Runs before onCreateView, so activityCallback and pageType are ready when bindEgCards calls
     * applySavedFilter during view creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityCallback = (FilterActivityCallback) getActivity();
        this.filterEngine = FilterEngine.getInstance();

        // Without arguments pageType keeps its default 0, which lets applySavedFilter run.
        if (getArguments() != null) {
            pageType = getArguments().getInt("int");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment system adds the returned view
        // itself.
        View rootView = inflater.inflate(com.camera.sketch.camera.pencil.R.layout.fragment_filterselector_edit, container, false);

        filterIdMap = new HashMap<Integer, FilterType>();
        initFilterIdMap();
        // Each view found here is used without a null check, so all six lower overlay ids must
        // exist in this layout.
        for (Integer id : filterIdMap.keySet()) {
            View v = rootView.findViewById(id);
            v.setOnClickListener(this);
        }
        filterIndex = getActivity().getSharedPreferences("index", Context.MODE_PRIVATE).getInt("index", 0);
        this.filterScrollView = (HorizontalScrollView) rootView.findViewById(com.camera.sketch.camera.pencil.R.id.scrollBar);
        horizontalContainer = rootView.findViewById(com.camera.sketch.camera.pencil.R.id.horscrview_ll);

        //滤镜的初始化
        bindFilterIcons(rootView);
        bindSketchButtons(rootView);
        // Overlays are bound before bindEgCards on the next line. Its applySavedFilter calls reach
        // the show and highlight methods, which use every overlay field.
        bindShadowViews(rootView);
        bindEgCards(rootView);

        // Listens for num1 to num7, filtershop and a purchase-failure action built from
        // EditImageActivity's class name plus a fixed suffix. The receiver is registered on the
        // activity and removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("num1");
        intentFilter.addAction("num2");
        intentFilter.addAction("num3");
        intentFilter.addAction("num4");
        intentFilter.addAction("num5");
        intentFilter.addAction("num6");
        intentFilter.addAction("num7");
        intentFilter.addAction("filtershop");
        intentFilter.addAction(EditImageActivity.class.getName() + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT");
        getActivity().registerReceiver(filterReceiver, intentFilter);
        // The BillingManager gets this fragment as its BillingListener, the interface that
        // onPurchasesUpdated and onBillingClientSetupFinished implement.
        billing = new BillingManager(getActivity(), this);

        // Falls back to the application instance's preferences when no activity is attached.
        if (getActivity() != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        }
        isPaid = prefs.getBoolean("is_pay", false);
        isLuckyGuy = prefs.getBoolean("is_ten_percent_lucky_guy", false);

        colorCartoonIconImg = rootView.findViewById(com.camera.sketch.camera.pencil.R.id.colorCartoonFilterBtn_icon_img);
        grayCartoonIconImg = rootView.findViewById(com.camera.sketch.camera.pencil.R.id.grayCartoonFilterBtn_icon_img);
        colorSketchIconImg = rootView.findViewById(com.camera.sketch.camera.pencil.R.id.colorSketchFilterBtn_icon_img);
        pencilSketchIconImg = rootView.findViewById(com.camera.sketch.camera.pencil.R.id.pencilSketchFilterBtn_icon_img);
        pixelArtIconImg = rootView.findViewById(com.camera.sketch.camera.pencil.R.id.pixelArtFilterBtn_icon_img);

        // prime按钮在付钱后需要被隐藏
        if (isPaid) {
            // The five lock badges on the paid lower buttons are hidden for paid users.
            // onPurchasesUpdated hides them as well when a prime purchase is found.
            colorCartoonIconImg.setVisibility(View.GONE);
            grayCartoonIconImg.setVisibility(View.GONE);
            colorSketchIconImg.setVisibility(View.GONE);
            pencilSketchIconImg.setVisibility(View.GONE);
            pixelArtIconImg.setVisibility(View.GONE);
        }
        //获取屏幕高宽比，判断大屏 小屏
        int w = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int h = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
        screenRatio = h / w;

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from the activity it was registered on and releases billing.
        // billing is nulled so a later call skips it.
        super.onDestroy();
        if (filterReceiver != null) {
            getActivity().unregisterReceiver(filterReceiver);
        }

        if (billing != null) {
            billing.destroy();
            billing = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the strip's current horizontal offset in savedScrollX.
        savedScrollX = filterScrollView.getScrollX();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a go-rate tap. Example: coming back 4 s after the store opened gives
        // 4000 < 10000, so is_rated is false and prompts continue. Coming back after 30 s sets it
        // true, and countRatePrompt stops showing the dialog. awaitingRate stays set, so each
        // later resume repeats this check against the same stamp.
        if (awaitingRate) {
            SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor myEditor = myPreferences.edit();
            long isTenSeconds = myPreferences.getLong("is_ten_second", -1);
            if (System.currentTimeMillis() - isTenSeconds < 10 * 1000) { //十秒内返回视为未评分
                myEditor.putBoolean("is_rated", false).apply();
            } else {
                myEditor.putBoolean("is_rated", true).apply();
            }
        }
    }

    //将选中的滤镜滚动到屏幕中间
    void scrollToFilter(int position) {
        // Centers the child at position: target = left − half the screen + half the child + a 2 dp
        // offset. Example: a 1080 px screen, a 216 px child at left 1512 and a 6 px offset give
        // 1512 − 540 + 108 + 6 = 1086. The child's center then sits at 534 px on screen. The child
        // must exist and be laid out: a missing index yields null, and a zero width makes
        // widthPixels / width throw.
        int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
        int width = horizontalContainer.getChildAt(position).getWidth();
        int offset = (int) DensityUtil.dpToPx(getActivity(), 2.0F);
        int visibleCount = widthPixels / width;
        int left = horizontalContainer.getChildAt(position).getLeft();
        filterScrollView.smoothScrollTo(left - widthPixels / 2 + width / 2 + offset, 0);
    }

    /**
     * Clears store highlights first, because clearSelection hides kjSketchShadow; showing it
     * afterwards is what keeps it on. Used by the kj_sketch_filter case and by stored selection 6.
     */
    private void showKjSketch() {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        kjSketchShadow.setVisibility(View.VISIBLE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Shows only the edge overlay, hides the other upper and sketch overlays and blanks the six
     * lower ones. kjSketchShadow is not in the list because clearSelection has just hidden it.
     * Reached from the edge_filter case at scroll index 18.
     */
    private void showEdgeFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.VISIBLE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern as showEdgeFilter with the neon overlay visible. Reached from the neon_filter
     * case at scroll index 19.
     */
    private void showNeonFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.VISIBLE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the bigBrother overlay visible. Reached from the bigbrother_filter case at
     * scroll index 21.
     */
    private void showBigBrotherFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.VISIBLE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the threshold overlay visible. Reached from the threshold_filter case at
     * scroll index 20.
     */
    private void showThresholdFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.VISIBLE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the noise overlay visible. Reached from the noise_filter case at scroll
     * index 24.
     */
    private void showNoiseFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.VISIBLE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the block print overlay visible. Reached from the blockprint_filter case
     * at scroll index 23.
     */
    private void showBlockPrintFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.VISIBLE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the brick overlay visible. Reached from the brick_filter case at scroll
     * index 22.
     */
    private void showBrickFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.VISIBLE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * oilPaintShadow here belongs to the upper-row oil paint icon. It is a different view from
     * oilPaintBtnShadow of the lower button, which this method blanks on its last line.
     */
    private void showOilPaintFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.VISIBLE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the smash color overlay visible. Reached from the smashcolor_filter case
     * at scroll index 26.
     */
    private void showSmashColorFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.VISIBLE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the auto adjust overlay visible. Reached from the autoadjust_filter case
     * at scroll index 27.
     */
    private void showAutoAdjustFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.VISIBLE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the color quantize overlay visible. Reached from the colorquantize_filter
     * case at scroll index 28.
     */
    private void showColorQuantizeFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.VISIBLE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the ycb overlay visible. Its case calls it before posting the delayed
     * task, at scroll index 29.
     */
    private void showYcbCrLinearFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.VISIBLE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the posterize overlay visible. Reached from the posterize_filter case at
     * scroll index 30.
     */
    private void showPosterizeFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.VISIBLE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the invert overlay visible. Reached from the invert_filter case at scroll
     * index 31.
     */
    private void showInvertFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.VISIBLE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the tint overlay visible. Reached from the tint_filter case at scroll
     * index 32, the highest position onClick passes.
     */
    private void showTintFilter(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.VISIBLE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Shows the black-and-white sketch overlay. Its case calls this right after
     * onSketchStyleSelected(1), at scroll index 14.
     */
    private void showOriginalSketch(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.VISIBLE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Shows the colored sketch overlay. Its case calls this after onSketchStyleSelected(2), at
     * scroll index 15.
     */
    private void showOriginalColoredSketch(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.VISIBLE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Shows the gray soft sketch overlay. Its case posts a delayed task first and calls this at
     * scroll index 16.
     */
    private void showGraySoftSketch(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.VISIBLE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Shows the colored soft sketch overlay. Its case posts a delayed task first and calls this at
     * scroll index 17.
     */
    private void showSketch(View view) {
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.VISIBLE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Handles a purchase result list. Null or empty writes is_pay false. For a non-empty list,
     * each entry whose product id is "art_cam_prime_one_time_pay" writes true and hides the five
     * lock badges. When no entry matches, is_pay is left as it was. The badge fields must already
     * be bound, which onCreateView does, and onClick picks up the flag on the next tap.
     */
    @Override
    public void onPurchasesUpdated(List<com.android.billingclient.api.Purchase> purchasesResult) {
        if (null != purchasesResult) {
            if (purchasesResult.size() > 0) {
                for (int i = 0; i < purchasesResult.size(); i++) {
                    if (TextUtils.equals(purchasesResult.get(i).getSku(), "art_cam_prime_one_time_pay")) {     //prime购买
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_pay", true).apply();
                        colorCartoonIconImg.setVisibility(View.GONE);
                        grayCartoonIconImg.setVisibility(View.GONE);
                        colorSketchIconImg.setVisibility(View.GONE);
                        pencilSketchIconImg.setVisibility(View.GONE);
                        pixelArtIconImg.setVisibility(View.GONE);
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_pay", false).apply();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_pay", false).apply();
        }
    }

    /**
     * Nothing runs when billing setup finishes. Paid state comes from the stored is_pay flag and
     * from onPurchasesUpdated.
     */
    @Override
    public void onBillingClientSetupFinished() {

    }

    /**
     * Stores pageType under the "int" key that onCreate reads back from the arguments.
     */
    public static FilterSelectorFragment newInstance(int pageType) {
        FilterSelectorFragment fragment = new FilterSelectorFragment();
        Bundle args = new Bundle();
        args.putInt("int", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the pixel art lower overlay the selected drawable and blanks the other five, after
     * hiding every upper and sketch overlay. clearSelection, run first, hides kjSketchShadow and
     * blanks the store overlays. Called only from the paid pixel art case.
     */
    private void highlightPixelArtBtn(View view) {            //像素风按钮点击效果
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same as highlightPixelArtBtn, but the pencil sketch lower overlay gets the selected
     * drawable. Called only from the paid pencil sketch case at scroll index 11.
     */
    private void highlightPencilSketchBtn(View view) {            //黑白素描按钮点击效果
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the color cartoon lower overlay selected. Called only from the paid color
     * cartoon case at scroll index 8.
     */
    private void highlightColorCartoonBtn(View view) {              //彩漫按钮点击效果
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with oilPaintBtnShadow selected. This is the one lower highlight reached
     * without a paid check, from the oil paint case at scroll index 13.
     */
    private void highlightOilPaintBtn(View view) {              //彩绘按钮点击效果
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
    }

    /**
     * Same pattern with the color sketch lower overlay selected. Called only from the paid color
     * sketch case at scroll index 10.
     */
    private void highlightColorSketchBtn(View view) {              //彩素描按钮点击效果
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same pattern with the gray cartoon lower overlay selected. Called only from the paid gray
     * cartoon case at scroll index 9.
     */
    private void highlightGrayCartoonBtn(View view) {              //黑白漫按钮点击效果
        clearSelection();
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Store highlight. Unlike the lower-button highlights it does not call clearSelection. It
     * hides kjSketchShadow itself and sets all six store overlays explicitly, with pencil sketch
     * selected. Reached from the store case at scroll index 3 and from stored selection 2.
     */
    private void highlightPencilSketchEg() {          //彩素描
        kjSketchShadow.setVisibility(View.GONE);
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        colorCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchEgShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        pencilSketch2EgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        waterColorEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }


    /**
     * Same store pattern with the color cartoon store overlay selected. Reached from the store
     * case at scroll index 1 and from stored selection 0.
     */
    private void highlightColorCartoonEg() {          //彩卡通
        kjSketchShadow.setVisibility(View.GONE);
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        colorCartoonEgShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        grayCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketch2EgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        waterColorEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same store pattern with the water color overlay selected. Reached from the store case at
     * scroll index 6 and from stored selection 5.
     */
    private void highlightWaterColorEg() {          //水彩
        kjSketchShadow.setVisibility(View.GONE);
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        colorCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketch2EgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        waterColorEgShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
    }

    /**
     * Same store pattern with the oil paint store overlay selected. Reached from the store case at
     * scroll index 5 and from stored selection 4.
     */
    private void highlightOilPaintEg() {          //彩绘
        kjSketchShadow.setVisibility(View.GONE);
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        colorCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketch2EgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintEgShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        waterColorEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same store pattern with the gray cartoon store overlay selected. Reached from the store case
     * at scroll index 2 and from stored selection 1.
     */
    private void highlightGrayCartoonEg() {          //黑白卡通
        kjSketchShadow.setVisibility(View.GONE);
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        colorCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonEgShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        pencilSketchEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketch2EgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        waterColorEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    /**
     * Same store pattern with the second pencil sketch overlay selected. Reached from the store
     * case at scroll index 4 and from stored selection 3.
     */
    private void highlightPencilSketch2Eg() {          //灰素描
        kjSketchShadow.setVisibility(View.GONE);
        originShadow.setVisibility(View.GONE);
        edgeShadow.setVisibility(View.GONE);
        neonShadow.setVisibility(View.GONE);
        bigBrotherShadow.setVisibility(View.GONE);
        thresholdShadow.setVisibility(View.GONE);
        noiseShadow.setVisibility(View.GONE);
        blockPrintShadow.setVisibility(View.GONE);
        brickShadow.setVisibility(View.GONE);
        oilPaintShadow.setVisibility(View.GONE);
        smashColorShadow.setVisibility(View.GONE);
        autoAdjustShadow.setVisibility(View.GONE);
        colorQuantizeShadow.setVisibility(View.GONE);
        ycbCrLinearShadow.setVisibility(View.GONE);
        posterizeShadow.setVisibility(View.GONE);
        invertShadow.setVisibility(View.GONE);
        tintShadow.setVisibility(View.GONE);
        originalSketchShadow.setVisibility(View.GONE);
        originalColoredSketchShadow.setVisibility(View.GONE);
        graySoftSketchShadow.setVisibility(View.GONE);
        sketchShadow.setVisibility(View.GONE);
        colorCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        colorSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pixelArtShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintBtnShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        colorCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketch2EgShadow.setBackgroundResource(com.camera.sketch.camera.pencil.R.drawable.ic_pencil_selected_stylize);
        oilPaintEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        waterColorEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
    }

    //清除滤镜商店按钮的选中状态
    private void clearSelection() {

        // Resets only the six store overlays and hides kjSketchShadow. Each show method and
        // lower-button highlight runs this first and then handles the upper, sketch and lower
        // overlays itself.
        colorCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        grayCartoonEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketchEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        pencilSketch2EgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        oilPaintEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));
        waterColorEgShadow.setBackgroundColor(getResources().getColor(com.camera.sketch.camera.pencil.R.color.frag_filter_txt_background_blank));

        kjSketchShadow.setVisibility(View.GONE);
    }

}
