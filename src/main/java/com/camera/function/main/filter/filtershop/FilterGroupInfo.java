/*
 * Mutable record for one downloadable filter group, shared by reference between the shop
 * activities and their listeners. Its size string is parsed as megabytes before downloading. Its
 * local directory selects the LUT and thumbnail names in FilterShop and names the save folder. The
 * two boolean flags are changed in place as a download is requested.
 */
package com.camera.function.main.filter.filtershop;

public class FilterGroupInfo {

    public String filterClass;   // 滤镜类别
    public String subclassName;  // 该类别下的子类
    public String localDirectory;        // 本地目录名
    public String url;          // 下载url

    public int totalAmount;   // 所含滤镜总数

    /**
     * Stored as megabytes with an "M" suffix, e.g. "17.6M", the format the storage check parses.
     */
    public String size; // 该组所含滤镜Lut文件的总大小

    public boolean downloadRequested = false; // 是否已请求下载

    public boolean isReady = false;  // 是否就绪

    @Override
    public String toString() {
        // The two boolean flags are left out of this text.
        return "FilterGroupInfo[  " +
                "url: " + url +
                " filterClass: " + filterClass +
                " filterGroupSubclass: " + subclassName +
                " localDirectory: " + localDirectory +
                " totalAmount: " + totalAmount +
                " size: " + size +
                " ]";
    }
}
