/*
 * Small replacement for AdvancedPagerSlidingTabStrip (com.lhh.apst.library; library not served): a
 * horizontal row of tabs, one per page of a support ViewPager, built from the adapter's page titles and,
 * when the adapter is an IconTabProvider, its page icons. The selected tab follows the pager, and a tap
 * on a tab moves the pager to that page.
 */
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws no indicator, underline or dividers, which the library's strip paints; the selected tab
 * shows only through setSelected and its selected icon.
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by a PagerAdapter whose tabs show icons: drawable ids for the normal and the
     * selected tab, and the bounds the icon is drawn in (null keeps the drawable's own size).
     */
    public interface IconTabProvider {
        Integer getPageIcon(int index);

        Integer getPageSelectIcon(int index);

        Rect getPageIconBounds(int index);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private int selectedPosition;
    private int textSize = -1;
    private Integer textColor;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    /**
     * Reads none of the library's own XML attributes: attrs go only to the scroll view, so tab
     * styling comes from the setters alone.
     */
    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager's page changes.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        buildTabs();
    }

    /**
     * Text size of the tab titles, in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
        selectTab(pager.getCurrentItem());
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            if (typeface != null) {
                tab.setTypeface(typeface, typefaceStyle);
            }
        }
    }

    /**
     * Marks the tab at position selected (with its selected icon), the others not, and scrolls the
     * selected tab into view.
     */
    private void selectTab(int position) {
        selectedPosition = position;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                Integer iconRes = selected ? provider.getPageSelectIcon(i) : provider.getPageIcon(i);
                tab.setCompoundDrawables(null, loadIcon(iconRes, provider.getPageIconBounds(i)), null, null);
            }
        }
        View selectedTab = tabsContainer.getChildAt(selectedPosition);
        if (selectedTab != null) {
            smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
        }
    }

    private Drawable loadIcon(Integer iconRes, Rect bounds) {
        if (iconRes == null) {
            return null;
        }
        Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
        if (icon == null) {
            return null;
        }
        if (bounds != null) {
            icon.setBounds(bounds);
        } else {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return icon;
    }
}
