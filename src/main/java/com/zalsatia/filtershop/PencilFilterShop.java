/*
 * Activity that lists seven filters in a vertical RecyclerView and updates rating state when its
 * window focus changes. onCreate builds the FilterItem list from two parallel drawable arrays, so
 * positions 0 to 6 line up with the index0 to index6 checks in FilterAdapter, and passes filter
 * callbacks to a ShopItemListener. onActivityResult forwards images picked under request 273 to
 * the editor. onWindowFocusChanged turns the time since the rate button was clicked into the
 * rating flags that RateClickListener reads later.
 */
package com.zalsatia.filtershop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.camera.sketch.camera.pencil.R;
import com.zalsatia.edit.EditImageActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PencilFilterShop extends AppCompatActivity {
    private RecyclerView filterList;
    int pendingIndex;
    private ArrayList<FilterItem> filters = new ArrayList<>();

    /**
     * Parallel with filterIcons: loadFilters uses entry i of each array for the item at position
     * i, so both need seven entries in the same order.
     */
    private int[] thumbnails = new int[]{R.drawable.pringting_shop1, R.drawable.sketch_shop2, R.drawable.gray_shop3, R.drawable.blackwhite_shop4,
            R.drawable.sunrise_shop5, R.drawable.toaster_shop6, R.drawable.vintage_shop7};
    private int[] filterIcons = new int[]{R.drawable.filter_pringting, R.drawable.filter_sketch, R.drawable.filter_gray, R.drawable.filter_black_white,
            R.drawable.filter_sunrise, R.drawable.filter_toaster, R.drawable.filter_vintage};

    /**
     * Appends without clearing, so a second call would add all seven items again.
     */
    private void loadFilters() {
        //Load filter shop items here
        FilterItem pringting = new FilterItem("Pringting", thumbnails[0], 0,filterIcons[0]);
        filters.add(pringting);

        FilterItem sketch = new FilterItem("Sketch", thumbnails[1], 1,filterIcons[1]);
        filters.add(sketch);

        FilterItem gray = new FilterItem("Gray", thumbnails[2], 2,filterIcons[2]);
        filters.add(gray);

        FilterItem blackwhite = new FilterItem("Blackwhite", thumbnails[3], 3,filterIcons[3]);
        filters.add(blackwhite);

        FilterItem sunrise = new FilterItem("Sunrise", thumbnails[4], 4,filterIcons[4]);
        filters.add(sunrise);

        FilterItem toaster = new FilterItem("Toaster", thumbnails[5], 5,filterIcons[5]);
        filters.add(toaster);

        FilterItem vintage = new FilterItem("Vintage", thumbnails[6], 6,filterIcons[6]);
        filters.add(vintage);

    }

    @Override
    public void onActivityResult(int requestId, int responseId, Intent intent) {
        // Only a successful result for request 273 is handled; it passes the picked paths from the
        // select_result extra to EditImageActivity.startEditor. Other results are ignored.
        if (responseId == RESULT_OK && requestId == 273) {
            //The result data is set onto the selectedImages ArrayList
            ArrayList<String> selectedImages = intent.getStringArrayListExtra("select_result");
            EditImageActivity.startEditor(this, selectedImages, 19); //Finally the editor is launched with selected images
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pencil_filtershop);
        // Sets the full-screen window flag, which hides the status bar while this activity is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Remove window background
        getWindow().setBackgroundDrawable(null);

        // Fills filters before the adapter is built around that same list.
        loadFilters();

        //Set back button click listener
        ImageView backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackClickListener(this));


        //Setup shop list
        filterList = (RecyclerView) findViewById(R.id.pencil_filter_group_lists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PencilFilterShop.this);
        filterList.setLayoutManager(linearLayoutManager);
        FilterAdapter adapter = new FilterAdapter(filters, PencilFilterShop.this);
        // The ShopItemListener receives the adapter's onFilterSelected and onFilterUnlocked
        // callbacks.
        adapter.setOnFilterClickListener(new ShopItemListener(this));
        filterList.setAdapter(adapter);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the shadow overlay, the same view that ShadowHideRunnable hides.
        findViewById(R.id.pencil_animation_shadow_rl).setVisibility(View.GONE);

    }

    @Override
    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);
        // Runs only while prime_is_click_btn_to_rate is set, and clears it at the end, so each
        // rate click is evaluated on a single focus change.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prime_is_click_btn_to_rate", false)) {
            long diffTime = 0;
            boolean is10Second = false;
            long currentTime = System.currentTimeMillis();
            long restoredTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("prime_click_btn_to_rate_time", 0);
            // Whole seconds since the click, truncated, so 10900 ms counts as 10. A missing click
            // time defaults to 0, which makes this the current epoch time in seconds, far above
            // every threshold.
            diffTime = (currentTime - restoredTime) / 1000;
            /** Data Analytics **/
            if (diffTime > 300) {
                // Waits above 300 seconds are reported as the single value 301; shorter waits are
                // reported as their exact second count.
                MobclickAgent.onEvent(PencilFilterShop.this, "new_rating_free_prime_click_rate_sec_p", "301");
            } else {
                MobclickAgent.onEvent(PencilFilterShop.this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(diffTime));
            }

            // The click counts as rated only after more than 10 seconds away, so exactly 10 still
            // marks it unrated.
            if (diffTime > 10) {
                is10Second = true;
            }

            if (is10Second) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", false).apply();
            }


            SharedPreferences sharedPreferencesHasRate = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editorHasRate = sharedPreferencesHasRate.edit();
            // Second check, on the is_ten_second timestamp in milliseconds. Its writes come after
            // the first check's, so it decides the final is_rated and
            // prime_is_need_to_show_rate_dialog values. A missing timestamp defaults to -1, which
            // gives a huge difference and marks the user as rated.
            long tenSencond = sharedPreferencesHasRate.getLong("is_ten_second", -1);
            if ((System.currentTimeMillis() - tenSencond) < 10000) {
                editorHasRate.putBoolean("is_rated", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
            } else {
                editorHasRate.putBoolean("is_rated", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();
        }
    }

}
