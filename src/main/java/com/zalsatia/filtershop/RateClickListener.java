/*
 * Handles a tap on a row's download badge. Every path stores the row position under the filter
 * shop key, in the preferences file of the same name, and then calls onFilterUnlocked on the
 * adapter's host listener. The branches differ only in which rating flags they update. While
 * prime_is_need_to_show_rate_dialog is true or unset, the first such tap sets
 * prime_first_show_mix_rate_dialog, and later taps count up in AppStoreUtil.rateClickCount.
 */
package com.zalsatia.filtershop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.ui.PreferenceKeys;
import com.zalsatia.util.AppStoreUtil;

class RateClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;
    RateClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Defaults to true, so the dialog branch is taken until PencilFilterShop writes this flag.
        if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
            if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                SharedPreferences sharedPreferencesRated = adapter.context.getSharedPreferences(PreferenceKeys.getFilterShopKey(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editorRated = sharedPreferencesRated.edit();
                editorRated.putInt(PreferenceKeys.getFilterShopKey(), position);
                editorRated.apply();
                adapter.listener.onFilterUnlocked(position);
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
            } else {
                // The counter is static, so all rows share it, and it lasts only for the life of
                // the process. Starting from 0, taps two to six count 1 to 5, and the sixth tap
                // resets it and sets prime_other_show_mix_rate_dialog.
                AppStoreUtil.rateClickCount += 1;
                if (AppStoreUtil.rateClickCount == 5) {
                    AppStoreUtil.rateClickCount = 0;
                    SharedPreferences sharedPreferencesRated = adapter.context.getSharedPreferences(PreferenceKeys.getFilterShopKey(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorRated = sharedPreferencesRated.edit();
                    editorRated.putInt(PreferenceKeys.getFilterShopKey(), position);
                    editorRated.apply();
                    adapter.listener.onFilterUnlocked(position);
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                } else {
                    SharedPreferences sharedPreferencesRated = adapter.context.getSharedPreferences(PreferenceKeys.getFilterShopKey(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorRated = sharedPreferencesRated.edit();
                    editorRated.putInt(PreferenceKeys.getFilterShopKey(), position);
                    editorRated.apply();
                    adapter.listener.onFilterUnlocked(position);
                }
            }
        } else {
            // No rating dialog is needed, so the filter is unlocked directly.
            SharedPreferences sharedPreferencesRated = adapter.context.getSharedPreferences(PreferenceKeys.getFilterShopKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editorRated = sharedPreferencesRated.edit();
            editorRated.putInt(PreferenceKeys.getFilterShopKey(), position);
            editorRated.apply();
            adapter.listener.onFilterUnlocked(position);
        }

    }
}
