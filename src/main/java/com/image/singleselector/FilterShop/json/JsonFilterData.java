/*
 * Holds one filter category as a Serializable data object: a class name, its list of
 * JsonFilterGroupData entries and a separate count, which toString renders as one bracketed line.
 */
package com.image.singleselector.FilterShop.json;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonFilterData implements Serializable{
    private static final long serialVersionUID = -4629181588039377356L;
    public String filterGroupClass;
    public ArrayList<JsonFilterGroupData> filterGroupSubClass;
    public int filterGroupSubClassAmount;

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        info.append("JsonFilterData[");
        info.append("  filterGroupClass: ").append(filterGroupClass);

        // The group list is left out of the text when null, while the count is always printed;
        // nothing here checks the count against the list size.
        if(filterGroupSubClass != null) {
            info.append(" filterGroupSubClass: ").append(filterGroupSubClass);
        }

        info.append(" filterGroupSubClassAmount: ").append(filterGroupSubClassAmount);
        info.append(" ]");

        return info.toString();
    }
}
