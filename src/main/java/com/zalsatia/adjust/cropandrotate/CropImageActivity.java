/*
 * Loads a picture from the app's private storage, shows it in a zoomable view under a crop
 * overlay, and lets the user pick one of eleven aspect ratios from a horizontal strip; each click
 * resets the overlay and highlights the chosen item. onCreate must run setupImageViews,
 * initRatioViews and setupCropRect in that order, because the blurred background needs the decoded
 * bitmap and the crop rectangle needs both views found. startCrop runs CropBitmapTask, which maps
 * the overlay rectangle into bitmap pixels, cuts that region out, rescales the shared static
 * SizeCache dimensions by the chosen ratio, and hands the result to the main thread. There the
 * cropped image is written as a JPEG into the private file "myImage", a result Intent and a
 * broadcast are sent, and the activity finishes; onDestroy then recycles the crop bitmaps and
 * resets the strip.
 */
package com.zalsatia.adjust.cropandrotate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.image.singleselector.util.DensityUtil;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.adjust.ImageInfoBean;
import com.zalsatia.adjust.ImageViewTouch;
import com.zalsatia.adjust.ImageViewTouchBase;
import com.zalsatia.c.DeviceChecker;
import com.zalsatia.c.MatrixValues;
import com.zalsatia.c.SizeCache;
import com.zalsatia.util.BitmapBlurHelper;
import com.zalsatia.util.ExifBitmapHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * All eleven ratio items register this activity as their listener, so a single onClick handles
 * them and tells them apart by comparing the clicked view against each stored layout reference.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {
    // bitmap
    public Bitmap sourceBitmap;
    /**
     * First bitmap cut from the source by CropBitmapTask; resultBitmap is then made from it with
     * Bitmap.createBitmap(croppedBitmap), which may hand back the same object. Both are written
     * off the main thread and recycled in onDestroy.
     */
    private Bitmap croppedBitmap;
    private Bitmap resultBitmap;
    /**
     * Rectangle of the bitmap as the image view draws it after FIT_TO_SCREEN, in view coordinates;
     * it stays null when getBitmapRect returns null, and then neither the crop rectangle nor
     * imageAspectRatio is set.
     */
    private RectF imageBitmapRect;
    /**
     * Width divided by height of that displayed rectangle; a 1080 by 720 rectangle gives 1.5.
     */
    private float imageAspectRatio;
    /**
     * A fresh task is created on every startCrop call, because an AsyncTask instance can be
     * executed only once.
     */
    private CropBitmapTask cropTask;
    /**
     * Path from the "imgpath" extra; the crop task reads its pixel bounds and EXIF rotation for
     * SizeCache, and returnCroppedResult sends it back as the single entry of "picture_data".
     */
    private String imagePath;
    public float displayScaleX = 1.0F;
    public float displayScaleY = 1.0F;

    // main view
    private CropImageView cropPanel;
    /**
     * Public, and set to null in onDestroy, so any code reaching it after destruction sees null.
     */
    public ImageViewTouch mainImage;
    public ImageView exitButton, commitButton;
    /**
     * Scrolled by scrollRatioItemToCenter so the tapped ratio item moves towards the middle of the
     * screen.
     */
    private HorizontalScrollView ratioScrollView;

    // 裁切比例水平滑动框布局
    private LinearLayout ratioListGroup;

    // 裁切比例视图
    private LinearLayout customLayout, ratio1x1Layout, ratio4x5Layout, ratio4x3Layout, ratio2x1Layout, ratio2x3Layout,
            coverLayout, ratio16x9Layout, ratio9x16Layout, ratio3x4Layout, ratio3x2Layout;

    // 裁切比例图标
    private ImageView customImage, ratio1x1Image, ratio4x5Image, ratio4x3Image, ratio2x1Image, ratio2x3Image,
            coverImage, ratio16x9Image, ratio9x16Image, ratio3x4Image, ratio3x2Image;

    // 裁切比例字体
    private TextView customText, ratio1x1Text, ratio4x5Text, ratio4x3Text, ratio2x1Text, ratio2x3Text, coverText, ratio16x9Text,
            ratio9x16Text, ratio3x4Text, ratio3x2Text;

    // 布局容器
    private FrameLayout contentFrame;
    /**
     * Its LayoutParams height is subtracted from the screen height in initRatioViews to size
     * contentFrame.
     */
    private LinearLayout bottomLayout;
    /**
     * Package-private; the only use here is hiding it in onDestroy.
     */
    RelativeLayout animationShadowLayout;


    /**
     * Scroll offset is the child's left edge, minus half the width taken by the whole children
     * that fit on screen, plus half a child, which puts the child roughly in the middle. Example:
     * screen 1080, children 200 wide, so 5 fit; for a child whose left is 1000 the target is 1000
     * - 200*5/2 + 100 = 600. The child must already be laid out: a width of 0 would make the
     * division by childWidth throw ArithmeticException.
     */
    private void scrollRatioItemToCenter(int index) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels; // 屏幕的宽度
        int childWidth = ratioListGroup.getChildAt(index).getWidth();
        // disPadding only feeds the log lines below.
        int disPadding = (int) DensityUtil.dpToPx(this, 40f);
        // Integer division floors, so 1080 / 200 gives 5 and the 80 leftover pixels are ignored
        // when centring.
        int childNumInScreen = screenWidth / childWidth;
        int targetLeft = ratioListGroup.getChildAt(index).getLeft();
        ratioScrollView.smoothScrollTo(targetLeft - childWidth * childNumInScreen / 2 + childWidth / 2, 0);
        Log.d("CropImageActivity", "autoScroll: 1," + (targetLeft - childWidth * childNumInScreen / 2 - childWidth / 2 + disPadding));
        // From here targetLeft is reworked into left - screenWidth/2 + childWidth/2, the offset
        // centred on the real screen width (1000 - 540 + 100 = 560 in the example above), but it
        // only reaches the log output and does not move the strip.
        targetLeft -= screenWidth / 2;
        int scrollWidth = childWidth / 2;
        targetLeft += scrollWidth;
        Log.d("CropImageActivity", "autoScroll: 2," + (targetLeft - disPadding));
        Log.d("CropImageActivity", "autoScroll: 3," + targetLeft + "," + "," + disPadding);
    }

    /**
     * Reads two extras: "tiger", expected to be an ImageInfoBean whose getUri names a file in the
     * app's private files directory, and "imgpath". The Intent must carry extras, since
     * getExtras() returns null otherwise. When "tiger" is absent or of another type, or the file
     * is missing, sourceBitmap stays null and both views keep their layout sizes; initRatioViews
     * then falls back to a white background.
     */
    private void setupImageViews() {
        cropPanel = (CropImageView) findViewById(R.id.crop_panel);
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);

        Object info1 = getIntent().getExtras().get("tiger");
        imagePath = getIntent().getStringExtra("imgpath");
        try {
            if (info1 != null && info1 instanceof ImageInfoBean) {
                // openFileInput opens a plain file name in this app's private storage, the same
                // place saveBitmapToFile writes "myImage".
                FileInputStream fis = openFileInput(((ImageInfoBean) info1).getUri());
                // decodeStream returns null for data it cannot decode, which again leaves
                // sourceBitmap null.
                sourceBitmap = BitmapFactory.decodeStream(fis);
                //图片填充屏幕大小
                int screenWidth = ScreenUtils.getScreenWidth();
                int screenHeight = ScreenUtils.getScreenHeight();
                // The image view and the crop panel get the same size, full screen width by 360
                // dp, so a rectangle read from the image view can be handed to the crop panel with
                // no coordinate conversion.
                FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) mainImage.getLayoutParams();
                imageViewLayoutParams.width = screenWidth;
                imageViewLayoutParams.height = (int) DensityUtil.dpToPx(this, 360);
                mainImage.setLayoutParams(imageViewLayoutParams);

                FrameLayout.LayoutParams cropPanelLayoutParams = (FrameLayout.LayoutParams) cropPanel.getLayoutParams();
                cropPanelLayoutParams.width = screenWidth;
                cropPanelLayoutParams.height = (int) DensityUtil.dpToPx(this, 360);
                cropPanel.setLayoutParams(cropPanelLayoutParams);

                // The bitmap is set here and again in setupCropRect, right before the displayed
                // rectangle is read.
                mainImage.setImageBitmap(sourceBitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the container, strip, ratio items and buttons and wires their listeners. It must run
     * after setupImageViews, because the background is built from sourceBitmap.
     */
    private void initRatioViews() {
        // 底部容器
        bottomLayout = findViewById(R.id.bottom_ll);
        contentFrame = findViewById(R.id.content_fm);
        animationShadowLayout = findViewById(R.id.animation_shadow_rl);

        // 设置内容布局LayoutParams
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Both casts require these views to sit inside a RelativeLayout. The content height is the
        // screen height minus the bottom bar's declared height, e.g. 1920 - 300 = 1620; this
        // presumes a fixed pixel height, since MATCH_PARENT and WRAP_CONTENT are the negative
        // constants -1 and -2 and would add 1 or 2 pixels instead.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        contentLayoutParams.width = screenWidth;
        contentLayoutParams.height = screenHeight - layoutParams.height;
        contentFrame.setLayoutParams(contentLayoutParams);
        // 布局背景
        if (sourceBitmap != null) {
            contentFrame.setBackground(
                    new BitmapDrawable(BitmapBlurHelper.blur(sourceBitmap, 10))
            );
        } else {
            contentFrame.setBackgroundResource(R.color.pureWhite);
        }

        // 裁切比例水平滑动框布局
        ratioListGroup = (LinearLayout) findViewById(R.id.ratio_list_group);
        ratioScrollView = findViewById(R.id.crop_hor_layout);

        // 裁切比例视图
        customLayout = (LinearLayout) findViewById(R.id.crop_custom);
        ratio1x1Layout = (LinearLayout) findViewById(R.id.crop_1_1);
        ratio4x5Layout = (LinearLayout) findViewById(R.id.crop_4_5);
        ratio4x3Layout = (LinearLayout) findViewById(R.id.crop_4_3);
        ratio2x1Layout = (LinearLayout) findViewById(R.id.crop_2_1);
        ratio2x3Layout = (LinearLayout) findViewById(R.id.crop_2_3);
        coverLayout = (LinearLayout) findViewById(R.id.crop_cover);
        ratio16x9Layout = (LinearLayout) findViewById(R.id.crop_16_9);
        ratio9x16Layout = (LinearLayout) findViewById(R.id.crop_9_16);
        ratio3x4Layout = (LinearLayout) findViewById(R.id.crop_3_4);
        ratio3x2Layout = (LinearLayout) findViewById(R.id.crop_3_2);

        // All eleven items route to onClick on this activity.
        customLayout.setOnClickListener(this);
        ratio1x1Layout.setOnClickListener(this);
        ratio4x5Layout.setOnClickListener(this);
        ratio4x3Layout.setOnClickListener(this);
        ratio2x1Layout.setOnClickListener(this);
        ratio2x3Layout.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        ratio16x9Layout.setOnClickListener(this);
        ratio9x16Layout.setOnClickListener(this);
        ratio3x4Layout.setOnClickListener(this);
        ratio3x2Layout.setOnClickListener(this);

        // 裁切比例图标
        customImage = (ImageView) findViewById(R.id.crop_custom_image);
        ratio1x1Image = (ImageView) findViewById(R.id.crop_1_1_image);
        ratio4x5Image = (ImageView) findViewById(R.id.crop_4_5_image);
        ratio4x3Image = (ImageView) findViewById(R.id.crop_4_3_image);
        ratio2x1Image = (ImageView) findViewById(R.id.crop_2_1_image);
        ratio2x3Image = (ImageView) findViewById(R.id.crop_2_3_image);
        coverImage = (ImageView) findViewById(R.id.crop_cover_image);
        ratio16x9Image = (ImageView) findViewById(R.id.crop_16_9_image);
        ratio9x16Image = (ImageView) findViewById(R.id.crop_9_16_image);
        ratio3x4Image = (ImageView) findViewById(R.id.crop_3_4_image);
        ratio3x2Image = (ImageView) findViewById(R.id.crop_3_2_image);

        // 裁切比例字体
        customText = findViewById(R.id.crop_custom_text);
        ratio1x1Text = findViewById(R.id.crop_1_1_text);
        ratio4x5Text = findViewById(R.id.crop_4_5_text);
        ratio4x3Text = findViewById(R.id.crop_4_3_text);
        ratio2x1Text = findViewById(R.id.crop_2_1_text);
        ratio2x3Text = findViewById(R.id.crop_2_3_text);
        coverText = findViewById(R.id.crop_cover_text);
        ratio16x9Text = findViewById(R.id.crop_16_9_text);
        ratio9x16Text = findViewById(R.id.crop_9_16_text);
        ratio3x4Text = findViewById(R.id.crop_3_4_text);
        ratio3x2Text = findViewById(R.id.crop_3_2_text);

        // 退出按钮
        exitButton = (ImageView) findViewById(R.id.btn_exit);
        // Both button listeners are constructed with this activity as their argument.
        exitButton.setOnClickListener(new ExitClickListener(this));

        // 提交按钮
        commitButton = (ImageView) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new CommitClickListener(this));
    }

    /**
     * Sets the bitmap and the FIT_TO_SCREEN display type before reading the bitmap rectangle, so
     * the rectangle reflects that fit. The initial crop rectangle is the whole displayed image.
     */
    private void setupCropRect() {
        mainImage.setImageBitmap(sourceBitmap);
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageBitmapRect = mainImage.getBitmapRect();

        if (imageBitmapRect != null) {
            cropPanel.setCropRect(imageBitmapRect);
            imageAspectRatio = imageBitmapRect.width() / imageBitmapRect.height();
        }
    }


    /**
     * Every click first makes the crop panel visible, even when there is no bitmap rectangle yet;
     * each branch then does nothing more if getBitmapRect is null. Otherwise it scrolls the item
     * to its index 0 to 10, resets the crop rectangle over the displayed image with a
     * width-to-height ratio, logs an analytics event with the ratio label, and redraws all eleven
     * icons and labels so only the chosen one has its selected drawable and the 0xFFF88E87 text
     * colour while the rest get 0xFF898989. CropBitmapTask later reads this ratio back through
     * getRatio.
     */
    @Override
    public void onClick(View view) {
        cropPanel.setVisibility(View.VISIBLE);

        if (view == customLayout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(0);
                // -1 marks free cropping; the crop task sees ratio == -1 and scales SizeCache
                // width and height independently.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), -1f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "Custom");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free_select);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFFF88E87);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio1x1Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(1);
                // Exactly 1.0 sends the crop task down its square branch, which gives SizeCache
                // equal width and height.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 1.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "1:1");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1_select);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFFF88E87);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio4x5Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(2);
                // 4/5 = 0.8 is below 1, so the crop task derives the SizeCache height first and
                // then width = height × 0.8.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 4.0f / 5.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "4:5");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5_select);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFFF88E87);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio4x3Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(3);
                // 4/3 ≈ 1.333 is above 1, so the crop task derives the SizeCache width first and
                // then height = width / ratio.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 4.0f / 3.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "4:3");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3_select);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFFF88E87);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio2x1Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(4);
                // 2.0 takes the landscape branch, so the height becomes half of the scaled width,
                // e.g. 3200 gives 1600.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 2.0f / 1.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "2:1");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1_select);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFFF88E87);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio2x3Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(5);
                // 2/3 ≈ 0.667 takes the portrait branch in the crop task.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 2.0f / 3.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "2:3");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3_select);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFFF88E87);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == coverLayout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(6);
                // A fixed value of 2.66 rather than a fraction; being above 1, it takes the
                // landscape branch.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 2.66f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "Cover");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover_select);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFFF88E87);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio16x9Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(7);
                // 16/9 ≈ 1.778; for a scaled width of 3200 the crop task sets the height to 1800.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 16.0f / 9.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "16:9");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9_select);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFFF88E87);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio9x16Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(8);
                // 9/16 = 0.5625 takes the portrait branch, with width = height × 0.5625.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 9.0f / 16.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "9:16");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16_select);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFFF88E87);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio3x4Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(9);
                // 0.75; for a scaled height of 2400 the crop task sets the width to 1800.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 3.0f / 4.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "3:4");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4_select);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFFF88E87);
                ratio3x2Text.setTextColor(0xFF898989);
            }
        } else if (view == ratio3x2Layout) {
            if (mainImage.getBitmapRect() != null) {
                scrollRatioItemToCenter(10);
                // 1.5 takes the landscape branch, e.g. a width of 3000 gives a height of 2000.
                cropPanel.setRatioCropRect(mainImage.getBitmapRect(), 3.0f / 2.0f);
                MobclickAgent.onEvent(this, "edit_click_crop_para", "3:2");

                // 更新图标选中状态
                customImage.setImageResource(R.drawable.ic_crop_free);
                ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
                ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
                ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
                ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
                ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
                coverImage.setImageResource(R.drawable.ic_crop_cover);
                ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
                ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
                ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
                ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2_select);

                // 更新字体选中状态
                customText.setTextColor(0xFF898989);
                ratio1x1Text.setTextColor(0xFF898989);
                ratio4x5Text.setTextColor(0xFF898989);
                ratio4x3Text.setTextColor(0xFF898989);
                ratio2x1Text.setTextColor(0xFF898989);
                ratio2x3Text.setTextColor(0xFF898989);
                coverText.setTextColor(0xFF898989);
                ratio16x9Text.setTextColor(0xFF898989);
                ratio9x16Text.setTextColor(0xFF898989);
                ratio3x4Text.setTextColor(0xFF898989);
                ratio3x2Text.setTextColor(0xFFF88E87);
            }
        }

    }

    /**
     * The three setup calls depend on their order; see setupImageViews and initRatioViews. The
     * fullscreen flag is applied after the content view is set, and the window background is
     * removed, leaving contentFrame's blurred or white background to fill the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        setupImageViews();
        initRatioViews();
        setupCropRect();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * When a crop completed, this runs after onPostExecute has written the result file and called
     * finish, so the recycling below comes after the JPEG exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        animationShadowLayout.setVisibility(View.GONE);


        // The isRecycled checks matter: resultBitmap may be the same object as croppedBitmap, so
        // the second check skips a bitmap that is already recycled.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        // 初始化所有图标为未选中状态
        customImage.setImageResource(R.drawable.ic_crop_free);
        ratio1x1Image.setImageResource(R.drawable.ic_crop_1_1);
        ratio4x5Image.setImageResource(R.drawable.ic_crop_4_5);
        ratio4x3Image.setImageResource(R.drawable.ic_crop_4_3);
        ratio2x1Image.setImageResource(R.drawable.ic_crop_2_1);
        ratio2x3Image.setImageResource(R.drawable.ic_crop_2_3);
        coverImage.setImageResource(R.drawable.ic_crop_cover);
        ratio16x9Image.setImageResource(R.drawable.ic_crop_16_9);
        ratio9x16Image.setImageResource(R.drawable.ic_crop_9_16);
        ratio3x4Image.setImageResource(R.drawable.ic_crop_3_4);
        ratio3x2Image.setImageResource(R.drawable.ic_crop_3_2);

        // 初始化所有字体为未选中状态
        customText.setTextColor(0xFF898989);
        ratio1x1Text.setTextColor(0xFF898989);
        ratio4x5Text.setTextColor(0xFF898989);
        ratio4x3Text.setTextColor(0xFF898989);
        ratio2x1Text.setTextColor(0xFF898989);
        ratio2x3Text.setTextColor(0xFF898989);
        coverText.setTextColor(0xFF898989);
        ratio16x9Text.setTextColor(0xFF898989);
        ratio9x16Text.setTextColor(0xFF898989);
        ratio3x4Text.setTextColor(0xFF898989);
        ratio3x2Text.setTextColor(0xFF898989);

        // Clearing the drawable's callback and the image drops the links between the drawable and
        // the view before the reference is nulled.
        if (mainImage != null) {
            Drawable drawable = mainImage.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            mainImage.setImageDrawable(null);
            mainImage = null;
        }
    }


    /**
     * Passes sourceBitmap as the task's only argument. If it is null, reading its width in
     * doInBackground throws, the catch returns sourceBitmap (null), and onPostExecute takes the
     * failure path.
     */
    public void startCrop() {
        cropTask = new CropBitmapTask();
        cropTask.execute(sourceBitmap);
    }

    /**
     * Compresses to JPEG at quality 100 into memory, then writes the bytes to the private file
     * "myImage", replacing any earlier one under MODE_PRIVATE. It returns the bare file name
     * rather than a path, which a reader opens with openFileInput, as setupImageViews does; on any
     * exception filepath is set to null.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        String filepath = "myImage";
        try {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
            FileOutputStream fos = openFileOutput("myImage", Context.MODE_PRIVATE);
            fos.write(bs.toByteArray());
            fos.close();
        } catch (Exception e) {
            filepath = null;
            e.printStackTrace();
        }
        Log.i("fileName", filepath);
        return filepath;
    }

    /**
     * Wraps the saved file name in an ImageInfoBean under "trans", and sends the original
     * imagePath as a one-item list under "picture_data" with "picture_size" 1. setResult only
     * records the result; it reaches the caller once the activity finishes, which onPostExecute
     * does right after.
     */
    private void returnCroppedResult(Bitmap cropped) {

        //保存裁剪好的图片并返回结果
        ImageInfoBean tiger = new ImageInfoBean();
        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        tiger.setUri(saveBitmapToFile(cropped));
        Intent intent = new Intent();
        intent.putExtra("trans", tiger);
        intent.putStringArrayListExtra("picture_data", list);
        intent.putExtra("picture_size", list.size());
        this.setResult(RESULT_OK, intent);
    }

    /**
     * Takes the source bitmap, returns the cropped one, and reports on the main thread through
     * onPostExecute; it also writes the croppedBitmap and resultBitmap fields and the static
     * SizeCache values.
     */
    private final class CropBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmap) {
            try {
                // The crop rectangle comes in view coordinates; the image view's matrix is read as
                // nine floats, passed through MatrixValues.normalize, rebuilt as a Matrix, and
                // used to map the rectangle in place. Everything below treats the mapped rectangle
                // as pixel coordinates in bitmap[0].
                RectF imgRect = cropPanel.getCropRect();
                Matrix imgMat = mainImage.getImageViewMatrix();

                float[] values = new float[9];
                imgMat.getValues(values);
                MatrixValues mv = new MatrixValues(values).normalize();

                Matrix matrix = new Matrix();
                matrix.setValues(mv.toArray());
                matrix.mapRect(imgRect);


                // A direct cut happens only when the rectangle sits strictly inside the bitmap:
                // left and top above 0, right and bottom edges below the size. Left and top are
                // truncated while width and height are rounded. Example: bitmap 1000×800 and
                // rectangle left 100.7, top 50.2, width 400.4, height 300.6 give a 400×301 cut at
                // (100, 50), since 500 < 1000 and 351 < 800.
                if (bitmap[0].getWidth() > ((int) imgRect.left + Math.round(imgRect.width()))
                        && bitmap[0].getHeight() > ((int) imgRect.top + Math.round(imgRect.height()))
                        && imgRect.left > 0 && imgRect.top > 0) {
                    if (cropPanel.getRatio() == 1f) {
                        croppedBitmap = Bitmap.createBitmap(bitmap[0], (int) imgRect.left,
                                (int) imgRect.top, Math.round(imgRect.width()),
                                Math.round(imgRect.height()));
                        // Bitmap.createBitmap(src) may return src itself when src is immutable, so
                        // resultBitmap and croppedBitmap can be one object.
                        resultBitmap = Bitmap.createBitmap(croppedBitmap);
                    } else {
                        croppedBitmap = Bitmap.createBitmap(bitmap[0], (int) imgRect.left,
                                (int) imgRect.top, Math.round(imgRect.width()),
                                Math.round(imgRect.height()));
                        resultBitmap = Bitmap.createBitmap(croppedBitmap);
                    }
                } else {
                    // Otherwise the rectangle is clamped: a negative left or top becomes 0, and
                    // width or height shrinks to end at the bitmap edge. Example: bitmap 1000×800
                    // and rectangle left -20.3, top 10, width 1040, height 700 give left 0, top
                    // 10, width 1000, height 700. A left of exactly 0 also lands here. If the
                    // rectangle starts at or past an edge, width or height becomes 0 or less,
                    // createBitmap throws, and the catch returns the uncropped source.
                    int left = 0;
                    int top = 0;
                    int width = 0;
                    int height = 0;
                    if (imgRect.left < 0) {
                        left = 0;
                    } else {
                        left = (int) imgRect.left;
                    }
                    if (imgRect.top < 0) {
                        top = 0;
                    } else {
                        top = (int) imgRect.top;
                    }

                    if ((left + Math.round(imgRect.width())) < bitmap[0].getWidth()) {
                        width = Math.round(imgRect.width());
                    } else {
                        width = bitmap[0].getWidth() - left;
                    }
                    if ((top + Math.round(imgRect.height())) < bitmap[0].getHeight()) {
                        height = Math.round(imgRect.height());
                    } else {
                        height = bitmap[0].getHeight() - top;
                    }

                    if (cropPanel.getRatio() == 1f) {
                        croppedBitmap = Bitmap.createBitmap(bitmap[0], left, top, width, height);
                        resultBitmap = Bitmap.createBitmap(croppedBitmap);
                    } else {
                        croppedBitmap = Bitmap.createBitmap(bitmap[0], left, top, width, height);
                        resultBitmap = Bitmap.createBitmap(croppedBitmap);
                    }
                }
                //更新图片尺寸缓存
                if (!SizeCache.hasSize()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int rotate = ExifBitmapHelper.getRotation(imagePath);
                    //图片存在翻转情况
                    if (rotate == 90 || rotate == 270) {
                        int tempHeight = options.outHeight;
                        options.outHeight = options.outWidth;
                        options.outWidth = tempHeight;
                    }
                    SizeCache.width = options.outWidth;
                    SizeCache.height = options.outHeight;
                    if (DeviceChecker.isValid()) {
                        SizeCache.update();
                    }
                }
                // Whatever SizeCache holds is scaled by the share of sourceBitmap the crop covers,
                // using the unclamped mapped rectangle. Example with SizeCache 4000×3000 and a
                // 1000×750 source: a free crop of 500×375 gives 2000×1500; 16:9 with crop width
                // 800 gives 3200×1800; 3:4 with crop height 600 gives height 2400 and width 1800.
                // For 1:1 on that landscape source, a crop height of 600 gives both sides 2400.
                // The int casts truncate toward zero.
                float ratio = cropPanel.getRatio();
                int oriWidth = sourceBitmap.getWidth();
                int oriHeight = sourceBitmap.getHeight();
                int cropWidth = Math.round(imgRect.width());
                int cropHeight = Math.round(imgRect.height());
                //自由裁剪
                if (ratio == -1) {
                    SizeCache.width = (int) (SizeCache.width * cropWidth * 1.0f / oriWidth);
                    SizeCache.height = (int) (SizeCache.height * cropHeight * 1.0f / oriHeight);
                } else if (ratio == 1) {
                    if (oriWidth > oriHeight) {
                        SizeCache.width = SizeCache.height = (int) (SizeCache.height * cropHeight * 1.0f / oriHeight);
                    } else {
                        SizeCache.width = SizeCache.height = (int) (SizeCache.width * cropWidth * 1.0f / oriWidth);
                    }
                } else if (ratio > 1) {
                    SizeCache.width = (int) (SizeCache.width * cropWidth * 1.0f / oriWidth);
                    SizeCache.height = (int) (SizeCache.width / ratio);
                } else {
                    SizeCache.height = (int) (SizeCache.height * cropHeight * 1.0f / oriHeight);
                    SizeCache.width = (int) (SizeCache.height * ratio);
                }
                // Returns resultBitmap on success.
                return resultBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns the uncropped source instead; onPostExecute treats every
                // non-null result as success, so the whole picture is then saved and returned as
                // the crop.
                return sourceBitmap;
            }
        }

        /**
         * Only calls super; this overload with the result argument exists from API 11, which the
         * annotation marks.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the main thread. A null result sends the "adjust_failed" broadcast and finishes
         * without setResult, so the caller receives the default cancelled result. Otherwise it
         * broadcasts "crop_success", saves and sets the result, then finishes. An exception in
         * either branch is printed, and the activity stays open.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                if (result == null) {
                    sendBroadcast(new Intent("adjust_failed"));

                    Log.d("CropImageActivity", "loadPicture: 原图");
                    finish();
                } else {
                    sendBroadcast(new Intent("crop_success"));

                    Log.d("CropImageActivity", "loadPicture: 效果图");
                    returnCroppedResult(result);

                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only calls super; neither cancel overload does any cleanup here.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }


}
