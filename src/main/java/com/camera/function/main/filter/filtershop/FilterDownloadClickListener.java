/*
 * Click handler for a group's download button that decides whether a tap may start a download.
 * Outside the sketch camera, a download needs the remove-ad or monthly flag, or this position's
 * unlock_filter_ flag; inside it, the rating-dialog preferences decide instead. Every permitted
 * path does the same thing: skip if the group already has a download requested; otherwise log an
 * analytics event, add the group to the adapter's downloading list, switch the row to its spinner
 * and pass the request to the adapter's listener.
 */
package com.camera.function.main.filter.filtershop;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.LogUtils;
import com.image.singleselector.util.CameraPackageChecker;
import com.zalsatia.util.AppStoreUtil;
import com.umeng.analytics.MobclickAgent;

class FilterDownloadClickListener implements View.OnClickListener {

    final FilterGroupAdapter adapter;
    final FilterGroupInfo filterGroup;
    final FilterGroupAdapter.GroupViewHolder holder;
    /**
     * Adapter position of the row; unlock keys are one-based, so position 0 reads unlock_filter_1.
     */
    final int position;

    FilterDownloadClickListener(final FilterGroupAdapter adapter, final FilterGroupInfo filterGroup, final FilterGroupAdapter.GroupViewHolder holder, final int position) {
        this.adapter = adapter;
        this.filterGroup = filterGroup;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean isSKetchCamera = CameraPackageChecker.isSketchCamera(adapter.context.getPackageName());

        if (!isSKetchCamera) {

            // Either stored flag unlocks every group at once; both read as false when missing.
            if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_prime_month", false)) {
                // 已去除广告或已订阅，可以直接下载滤镜

                if (filterGroup.downloadRequested) {
                    LogUtils.log("FilterShopAdapter", filterGroup.localDirectory + " 已经在下载了");
                } else {

                    MobclickAgent.onEvent(adapter.context, "filter_store_download_para", filterGroup.filterClass + "-" + filterGroup.subclassName);

                    // A non-empty downloadingGroups list is what makes onViewAttachedToWindow
                    // check reattached rows for a spinner to restore.
                    adapter.downloadingGroups.add(filterGroup);
                    adapter.showDownloadingState(holder);
                    if (adapter.listener != null) {
                        adapter.listener.onDownloadRequested(holder.downloadView, filterGroup);
                    }
                }

            } else {
                // 只有已解锁的滤镜组可以下载
                if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("unlock_filter_" + (position + 1), false)) {

                    if (filterGroup.downloadRequested) {
                        LogUtils.log("FilterShopAdapter", filterGroup.localDirectory + " 已经在下载了");
                    } else {
                        MobclickAgent.onEvent(adapter.context, "filter_store_download_para", filterGroup.filterClass + "-" + filterGroup.subclassName);

                        adapter.downloadingGroups.add(filterGroup);
                        adapter.showDownloadingState(holder);
                        if (adapter.listener != null) {
                            adapter.listener.onDownloadRequested(holder.downloadView, filterGroup);
                        }
                    }
                }
            }
        } else {

            // The rating flag defaults to true, so on a fresh install every sketch-camera tap goes
            // through the counting branch below.
            if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {

                // 第一次点击下载
                if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {

                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();

                } else {
                    // 点击计数器加1
                    AppStoreUtil.clickCount++;

                    // 点击累积到5次
                    if (AppStoreUtil.clickCount == 5) {
                        // On the fifth tap the counter restarts and the other-rating flag is
                        // stored; this tap starts no download.
                        AppStoreUtil.clickCount = 0;

                        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();


                    } else {

                        if (filterGroup.downloadRequested) {
                            LogUtils.log("FilterShopAdapter", filterGroup.localDirectory + " 已经在下载了");
                        } else {
                            MobclickAgent.onEvent(adapter.context, "filter_store_download_para", filterGroup.filterClass + "-" + filterGroup.subclassName);

                            adapter.downloadingGroups.add(filterGroup);
                            adapter.showDownloadingState(holder);
                            if (adapter.listener != null) {
                                adapter.listener.onDownloadRequested(holder.downloadView, filterGroup);
                            }
                        }
                    }
                }
            } else {

                if (filterGroup.downloadRequested) {
                    LogUtils.log("FilterShopAdapter", filterGroup.localDirectory + " 已经在下载了");
                } else {

                    MobclickAgent.onEvent(adapter.context, "filter_store_download_para", filterGroup.filterClass + "-" + filterGroup.subclassName);

                    adapter.downloadingGroups.add(filterGroup);
                    adapter.showDownloadingState(holder);
                    if (adapter.listener != null) {
                        adapter.listener.onDownloadRequested(holder.downloadView, filterGroup);
                    }
                }

            }
        }
    }
}
