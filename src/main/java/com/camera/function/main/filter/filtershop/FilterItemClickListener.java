/*
 * Click handler for a group's apply button. When the main_filter_more preference is set, it
 * broadcasts an action for this position, then broadcasts requests to close the filter shop and
 * the filter effect shop. ConnectivityReceiver finishes the activity when it receives the first of
 * these. Otherwise it passes the group's local directory to the adapter's listener. Along the way
 * it advances the click counter shared with the download button and sets rating-dialog
 * preferences.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalsatia.util.AppStoreUtil;
import com.umeng.analytics.MobclickAgent;

class FilterItemClickListener implements View.OnClickListener {

    final FilterGroupAdapter adapter;
    final int position;
    final FilterGroupInfo filterGroup;

    FilterItemClickListener(final FilterGroupAdapter adapter, final int position, final FilterGroupInfo filterGroup) {
        this.adapter = adapter;
        this.position = position;
        this.filterGroup = filterGroup;
    }

    @Override
    public void onClick(View v) {
        if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("main_filter_more", false)) {
            // 点击更多滤镜进入

            switch (position) {
                case 0:
                    adapter.context.sendBroadcast(new Intent("click_filter_blonde"));
                    break;
                case 1:
                    adapter.context.sendBroadcast(new Intent("click_filter_mellow"));
                    break;
                case 2:
                    adapter.context.sendBroadcast(new Intent("click_filter_seaside"));
                    break;
                case 3:
                    adapter.context.sendBroadcast(new Intent("click_filter_foodie"));
                    break;
                case 4:
                    adapter.context.sendBroadcast(new Intent("click_filter_chromatic"));
                    break;
                case 5:
                    adapter.context.sendBroadcast(new Intent("click_filter_minimumism"));
                    break;
                case 6:
                    adapter.context.sendBroadcast(new Intent("click_filter_vibrant"));
                    break;
                case 7:
                    adapter.context.sendBroadcast(new Intent("click_filter_season"));
                    break;
            }

            adapter.context.sendBroadcast(new Intent("finish_filtershop_activity"));
            adapter.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));


        } else {
            // 判断是否需要弹出评分框
            if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {

                // 第一次点击应用
                if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                    if (adapter.listener != null) {
                        adapter.listener.onFilterApplied(filterGroup.localDirectory);
                    }

                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();

                } else {
                    // 点击计数器加1
                    AppStoreUtil.clickCount++;

                    // 点击应用累积到5次
                    if (AppStoreUtil.clickCount == 5) {
                        AppStoreUtil.clickCount = 0;

                        if (adapter.listener != null) {
                            adapter.listener.onFilterApplied(filterGroup.localDirectory);
                        }

                        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();

                    } else {
                        MobclickAgent.onEvent(adapter.context, "main_click_livestore_apply_para", String.valueOf(position + 1));

                        if (adapter.listener != null) {
                            adapter.listener.onFilterApplied(filterGroup.localDirectory);
                        }
                    }

                }

            } else {
                MobclickAgent.onEvent(adapter.context, "main_click_livestore_apply_para", String.valueOf(position + 1));

                if (adapter.listener != null) {
                    adapter.listener.onFilterApplied(filterGroup.localDirectory);
                }
            }

        }
    }

}
