/*
 * Shows one loaded NativeAd in views that onFinishInflate looks up by id, so inflation must finish
 * before bindAd runs. bindAd fills title, body, social and call-to-action text and sizes the cover
 * to half the screen width. It splits an overlong body across two text views, adds an
 * AdOptionsView next to the title and registers the clickable views with the ad. The click-area
 * flag from MixAdIntentService decides whether the cover and icon stay clickable. The public
 * setters only toggle the two call-to-action views and change the container's margins and
 * visibility.
 */
package com.garnolia.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.sdk.DimenRes;
import app.ads.IdRes;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.garnolia.ad.service.MixAdIntentService;

import java.util.ArrayList;
import java.util.List;

public class MixNativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    private MImageView coverImage;
    private MImageView iconImage;
    private LinearLayout adParent;
    private MTextView titleText;
    private MTextView summaryText;
    private MTextView actionCallText;
    private MTextView actionCallSmallText;
    private MTextView summaryText1;
    private MTextView summaryText2;
    private TextView sponsoredText;
    private MTextView socialText;

    private OnClickListener clickListener;

    private Rect bounds = new Rect();

    public MixNativeAdView(Context context) {
        super(context);
    }

    public MixNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MixNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bindAd(NativeAd nativeAd) {
        // The ad is kept even when null or not yet loaded, but the views are filled only for a
        // loaded ad.
        this.nativeAd = nativeAd;

        if (null == this.nativeAd || !nativeAd.isAdLoaded()) {
            return;
        }

        // Cover height is half the screen width, e.g. 1080 px wide gives 540 px.
        this.coverImage.getLayoutParams().height = this.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        this.titleText.setText(this.nativeAd.getAdvertiserName());

        String summary = this.nativeAd.getAdBodyText();
        List<View> clickableViews = new ArrayList<>();

        if (null != summaryText) {
            if (!TextUtils.isEmpty(summary)) {
                // Newlines become spaces so that measureText below measures the body as one line.
                summary = summary.replace("\n", " ");
                summaryText.setVisibility(VISIBLE);
                if (summaryText1 != null) {
                    summaryText1.setText(null);
                }
                if (summaryText2 != null) {
                    summaryText2.setText(null);
                }
                // Available width is the screen width minus the ad_summary_padding dimension,
                // truncated to int.
                int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels
                        - getResources().getDimension(DimenRes.ad_summary_padding));
                float measureWidth = summaryText.getPaint().measureText(summary);

                boolean overflow = measureWidth > maxWidth;

                if (overflow) {
                    // Split the summary into two lines at the estimated fitting length
                    int acceptedStringLength = (int) (maxWidth / measureWidth * summary.length());
                    --acceptedStringLength;

                    // Overflow keeps the ratio below 1, so the cut is below the length. It can
                    // reach -1 when the ratio times the length truncates to 0, and then the whole
                    // text stays in the single view.
                    if (acceptedStringLength < 0 || acceptedStringLength >= summary.length()) {
                        summaryText.setText(summary);
                    } else {
                        // The single view is hidden in favour of the two split views, and their
                        // own visibility is left unchanged.
                        summaryText.setVisibility(GONE);
                        String summary1 = summary.substring(0, acceptedStringLength);

                        if (summaryText1 != null) {
                            summaryText1.setText(summary1);
                        }

                        String summary2 = summary.substring(acceptedStringLength, summary.length());

                        if (summaryText2 != null) {
                            summaryText2.setText(summary2);
                        }
                    }
                } else {
                    summaryText.setText(summary);
                }

            }
        }

        if (!TextUtils.isEmpty(nativeAd.getAdSocialContext())) {
            socialText.setText(nativeAd.getAdSocialContext());
            socialText.setVisibility(VISIBLE);

            // The social line is placed below the summary only when the single summary view is
            // visible. After a split that view is GONE and no rule is added.
            if (summaryText.getVisibility() == VISIBLE) {
                RelativeLayout.LayoutParams params
                        = (RelativeLayout.LayoutParams) socialText.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, IdRes.fb_ad_summary_textview);
            }
        }

        actionCallText.setText(nativeAd.getAdCallToAction());
        actionCallSmallText.setText(nativeAd.getAdCallToAction());
        sponsoredText.setText(nativeAd.getSponsoredTranslation());

        adParent.setVisibility(VISIBLE);

        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, null);
        // The title's parent is used as a RelativeLayout, since the options view gets
        // RelativeLayout parameters aligned to the right of both the parent and the title.
        ViewGroup adViewParent = (ViewGroup) titleText.getParent();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, IdRes.fb_ad_title);
        adViewParent.addView(adOptionsView, layoutParams);

        clickableViews.add(coverImage);
        clickableViews.add(iconImage);

        // When the flag is enabled, the cover and icon are dropped from the list, so only the two
        // call-to-action views added next are clickable.
        if (MixAdIntentService.isClickAreaOnlyButtonEnabled(getContext())) {
            clickableViews.clear();
        }

        clickableViews.add(actionCallSmallText);
        clickableViews.add(actionCallText);

        // The whole view is registered, with the cover and icon passed in their own argument slots
        // and the clickable list deciding which views trigger the ad.
        this.nativeAd.registerViewForInteraction(this, coverImage, iconImage, clickableViews);
    }

    public LinearLayout getAdParent() {
        // Returns null until onFinishInflate has found the container.
        return adParent != null ? adParent : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adParent = (LinearLayout) findViewById(IdRes.fb_recommend_container);
        coverImage = (MImageView) findViewById(IdRes.cover_image);
        iconImage = (MImageView) findViewById(IdRes.fb_detail_icon);
        titleText = (MTextView) findViewById(IdRes.fb_ad_title);
        summaryText = (MTextView) findViewById(IdRes.fb_ad_summary_textview);
        actionCallText = (MTextView) findViewById(IdRes.fb_ad_action_call);
        actionCallSmallText = (MTextView) findViewById(IdRes.fb_ad_action_call_small);
        sponsoredText = (TextView) findViewById(IdRes.cover_ad_sponsored);

        summaryText1 = (MTextView) findViewById(IdRes.fb_ad_summary_textview_1);
        summaryText2 = (MTextView) findViewById(IdRes.fb_ad_summary_textview_2);

        socialText = (MTextView) findViewById(IdRes.fb_ad_social);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The listener runs before the default click handling.
        if (clickListener != null)
            clickListener.onClick(this);
        return super.performClick();
    }

    public void setActionCallSize(int size) {
        // A positive size shows the large call-to-action view, and zero or a negative value shows
        // the small one.
        if (size > 0) {
            actionCallText.setVisibility(VISIBLE);
            actionCallSmallText.setVisibility(GONE);
        } else {
            actionCallText.setVisibility(GONE);
            actionCallSmallText.setVisibility(VISIBLE);
        }
    }

    public void setAdMargins(int left, int top, int right, int bottom) {
        if (adParent != null) {
            // The margins are written into the container's existing FrameLayout parameters in
            // place.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adParent.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            params.topMargin = top;
            params.bottomMargin = bottom;
        }
    }

    public void setAdParentVisible(int visible) {
        if (adParent != null) {
            adParent.setVisibility(visible);
        }
    }
}
