/*
 * Builds the filter shop's view model from parsed shop JSON. The constructor decrypts the resource
 * address, keeps the directory and top-level category list, then derives two counts and flattens
 * every category's subgroups into FilterGroupInfo entries with download URLs. A null
 * JsonFilterShopData leaves the fields null, gives both counts as 0 and leaves an empty group
 * list.
 */
package com.camera.function.main.filter.filtershop;

import com.camera.function.main.filter.filtershop.json.JsonFilterData;
import com.camera.function.main.filter.filtershop.json.JsonFilterGroupData;
import com.camera.function.main.filter.filtershop.json.JsonFilterShopData;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.function.main.util.LogUtils;

import java.util.ArrayList;

public class FilterShopModel {

    private static final String _TAG = "FilterShopModel";

    /**
     * Raw parsed data, kept as given.
     */
    public JsonFilterShopData shopData;
    /**
     * Decrypted base URL that is prefixed to each group's download path.
     */
    private String address;  // 资源地址
    private String directory;  // 文件夹
    /*一级类目*/
    public ArrayList<JsonFilterData> filterData;
    /**
     * Sum of each category's declared filterGroupSubClassAmount, not of actual list sizes.
     */
    private int groupTotalAmount;  /*总类目二级类目总数*/
    private int classTotalAmount;  /*一级类目总数*/
    /*二级类别列表对象*/
    public ArrayList<FilterGroupInfo> filterGroupInfos;

    public FilterShopModel(JsonFilterShopData data){
        shopData = data;
        if (shopData != null) {
            address = DesDecryptUtils.decrypt(shopData.address);
            directory = shopData.directory;
            filterData = shopData.filterData;
        }
        // filterData must be assigned above before these three calls, because each reads it.
        groupTotalAmount = countFilterGroups();
        classTotalAmount = countFilterData();
        filterGroupInfos = buildFilterGroupInfos();
        LogUtils.log(_TAG, "filterGroupInfos: " + filterGroupInfos.toString());
    }

    // 得类目的二级类目总数
    private int countFilterGroups(){
        // The total relies on the declared amounts, so it can differ from filterGroupInfos.size();
        // for example, declared amounts of 3 and 2 give 5 even if one category's list is null.
        if(filterData == null || filterData.size() == 0)
            return 0;
        else{
            int count = 0;
            for(int i = 0, len = filterData.size(); i < len; i ++){
                count += filterData.get(i).filterGroupSubClassAmount;
            }
            return count;
        }
    }


    private int countFilterData(){
        if(filterData == null)
            return 0;
        else
            return filterData.size();
    }

    /**
     * 获得二级类目的详细信息
     * @return 信息列表
     */
    private ArrayList<FilterGroupInfo> buildFilterGroupInfos(){
        // Flattens in category order, then subgroup order; a category with two subgroups followed
        // by one with a null list yields two entries.
        if(filterData==null || filterData.size()==0)
            return  new ArrayList<>();
        else{
            ArrayList<FilterGroupInfo> result = new ArrayList<>();
            for(int i = 0, len = filterData.size(); i < len; i ++){
                JsonFilterData classData = filterData.get(i);
                ArrayList<JsonFilterGroupData> subClassData = classData.filterGroupSubClass;
                if(subClassData != null){
                    int subClassLen = subClassData.size();
                    for(int j = 0; j < subClassLen; j ++){
                        JsonFilterGroupData group = subClassData.get(j);
                        FilterGroupInfo filterGroupInfo = new FilterGroupInfo();
                        // Plain concatenation with no separator inserted: an address "A/" with
                        // directory "x" gives "A/x.zip", so the decrypted address must end with
                        // whatever separator the server expects.
                        filterGroupInfo.url = address + group.filterGroupLocalDirectory + ".zip";
                        // Each entry records its parent category name so the flat list can still
                        // be grouped.
                        filterGroupInfo.filterClass = classData.filterGroupClass;
                        filterGroupInfo.subclassName = group.filterGroupName;
                        filterGroupInfo.localDirectory = group.filterGroupLocalDirectory;
                        filterGroupInfo.totalAmount = group.totalAmount;
                        filterGroupInfo.size = group.size;
                        result.add(filterGroupInfo);
                    }
                }
            }
            return result;
        }
    }

    /**
     * 类别总数
     * @return 类别总数
     */
    public int getClassTotalAmount(){
        return classTotalAmount;
    }

    /**
     * 二级类目总目
     * @return 二级类目总数
     */
    public int getGroupTotalAmount(){
        return groupTotalAmount;
    }


    @Override
    public String toString(){
        StringBuilder str = new StringBuilder();
        str.append("FilterShopMode: filterAddress - ");
        str.append(address);
        str.append(", filterDirectory - ");
        str.append(directory);
        str.append(", filterGroupTotalAmount - ");
        str.append(groupTotalAmount);
        str.append(", filterGroupClassTotalAmount - ");
        str.append(classTotalAmount);
        // The constructor always assigns a list here, so this check only matters if the public
        // field is set to null later.
        if (filterGroupInfos != null){
            str.append(", ");
            str.append(filterGroupInfos.toString());
        }
        return str.toString();
    }
}
