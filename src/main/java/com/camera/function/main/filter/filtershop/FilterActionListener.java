/*
 * Activity-side handler for the two actions a filter group row can raise. A download request first
 * compares the group's listed size with free internal storage and stops with a dialog if it won't
 * fit. Otherwise it shows a network dialog when offline, or passes the row's animation view and
 * group to the activity to download. Applying a filter returns the group's local directory as
 * result code 1 and finishes the activity.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Intent;
import android.text.format.Formatter;

import com.camera.function.main.util.LogUtils;
import com.camera.function.main.util.NetworkStatus;
import com.camera.function.main.util.StorageSizeUtils;

/**
 * 点击滤镜操作接口
 */
class FilterActionListener implements FilterGroupAdapter.OnFilterActionListener {

    final FilterShopActivity activity;

    FilterActionListener(final FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadRequested(RecyclingTransitionView downloadView, FilterGroupInfo groupInfo) {

        String size = groupInfo.size;
        long dataAvailableBytes = StorageSizeUtils.getDataAvailableBytes();
        String formatSize = Formatter.formatFileSize(activity.getApplicationContext(), dataAvailableBytes);

        LogUtils.log("FilterShopActivity", "内部存储可用空间大小为： " + dataAvailableBytes);
        LogUtils.log("FilterShopActivity", "格式化后的可用空间大小为： " + formatSize);


        // The size text must start with a megabyte number before an 'M': "12.5M" splits to "12.5",
        // so 12.5 * 1024 * 1024 = 13107200 bytes are needed; text with no leading number makes
        // parseFloat throw.
        String[] s = size.split("M");

        float filterGroupSize = Float.parseFloat(s[0]);
        LogUtils.log("FilterShopActivity", "待下载的滤镜组大小： " + filterGroupSize + "M");

        boolean enoughStorage = true;

        // 存储空间不足，提示用户
        if (dataAvailableBytes < filterGroupSize * 1024f * 1024f) {
            enoughStorage = false;
            LogUtils.log("FilterShopActivity", "内部可用存储空间不足");
            activity.showNotEnoughStorageDialog();
        }

        if (!enoughStorage) {
            return;
        }

        boolean offline = NetworkStatus.isOffline(activity.getApplicationContext());
        if (offline) {
            // 网络不可用
            activity.showNetworkUnavailableDialog();
        } else {
            // 下载滤镜
            activity.checkNetworkAndDownload(downloadView, groupInfo);
        }
    }

    @Override
    public void onFilterApplied(String localDirectory) {
        Intent data = new Intent();
        data.putExtra("apply_filter", localDirectory);
        activity.setResult(1, data);
        activity.finish();
    }
}
