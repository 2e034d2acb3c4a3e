/*
 * Handles actions from the filter group list. Before a download it checks free internal storage
 * against the group's size, then checks connectivity, and only then asks the activity to confirm.
 * Applying a filter returns the filter's name to the starting activity as the result and closes
 * the shop.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Intent;
import android.text.format.Formatter;

import com.camera.function.main.util.LogUtils;
import com.camera.function.main.util.NetworkStatus;
import com.camera.function.main.util.StorageSizeUtils;

class FilterEffectItemListener implements FilterGroupAdapter.OnFilterActionListener {

    final FilterEffectShopActivity activity;

    FilterEffectItemListener(FilterEffectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadRequested(RecyclingTransitionView view, FilterGroupInfo info) {

        // 先判断存储空间是否足够
        String sizeMB = info.size;  // M单位 字符串类型  如： 17.6M

        // 获取内部存储可用空间
        long dataAvailableBytes = StorageSizeUtils.getDataAvailableBytes();

        String formatSize = Formatter.formatFileSize(activity.getApplicationContext(), dataAvailableBytes);  // 格式化之后的可用空间大小

        LogUtils.log("FilterShopActivity", "内部存储可用空间大小为： " + dataAvailableBytes);
        LogUtils.log("FilterShopActivity", "格式化后的可用空间大小为： " + formatSize);

        // size is a megabyte string such as "17.6M". Splitting on "M" gives "17.6", which parses
        // to 17.6f. A null or non-numeric size throws here.
        float filterGroupSize = Float.parseFloat(sizeMB.split("M")[0]);  // 获得待下载的滤镜组大小

        LogUtils.log("FilterShopActivity", "待下载的滤镜组大小： " + filterGroupSize + "M");

        // The comparison is in bytes. For 17.6 MB the group needs 17.6 * 1024 * 1024 ≈ 18,454,938
        // bytes free; anything less shows the storage dialog instead of continuing.
        if (dataAvailableBytes < filterGroupSize * 1024 * 1024) {   // 内部存储可用空间不足

            LogUtils.log("FilterShopActivity", "内部可用存储空间不足");

            activity.showStorageErrorDialog();   // 弹框提示用户 内部空间不足

        } else {


            // 检测网络状态  离线时提示 不允许下载
            if (NetworkStatus.isOffline(activity.getApplicationContext())) {
                activity.showNetworkErrorDialog();  // 网络不可用, 弹框提醒
            } else {
                activity.confirmDownload(view, info);
            }



        }


    }

    @Override
    public void onFilterApplied(String filterName) {

        // 获取到需要应用的滤镜名, 作为结果返回
        Intent intent = new Intent();
        intent.putExtra("apply_filter", filterName);
        // Result code 1 carries the filter name under the "apply_filter" extra back to the
        // starting activity.
        activity.setResult(1, intent);
        activity.finish();

    }
}
