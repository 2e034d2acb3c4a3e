/*
 * Serializable record for one filter group, holding a name, a local directory string, a total
 * amount and a size kept as text; toString prints every field in one bracketed line, writing null
 * strings as "null".
 */
package com.image.singleselector.FilterShop.json;

import java.io.Serializable;

public class JsonFilterGroupData implements Serializable {
    private static final long serialVersionUID = -5450501002093908824L;
    public String filterGroupName;
    public String filterGroupLocalDirectory;
    public int totalAmount;
    public String size;

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        info.append("JsonFilterGroupData[");
        info.append("  filterGroupName:").append(filterGroupName);
        info.append(" filterGroupLocalDirectory:").append(filterGroupLocalDirectory);
        info.append(" totalAmount:").append(totalAmount);
        info.append(" size:").append(size);
        info.append(" ]");

        return info.toString();
    }
}
