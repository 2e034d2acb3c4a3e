/*
 * Root of the filter-shop data tree: an address and a directory string plus the list of
 * JsonFilterData categories, each holding its own group entries.
 */
package com.image.singleselector.FilterShop.json;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonFilterShopData implements Serializable {
    private static final long serialVersionUID = 1495352766361242662L;
    public String address;
    public String directory;
    public ArrayList<JsonFilterData> filterData;

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        info.append("JsonFilterShopData[");
        info.append("  address: ").append(address);
        info.append(" directory: ").append(directory);

        // A null list is skipped; otherwise each category's own toString is nested in the output.
        if(filterData != null) {
            info.append(" filterData: ").append(filterData.toString());
        }

        info.append(" ])");

        return info.toString();
    }
}
