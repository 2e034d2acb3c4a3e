/*
 * Holds one top-level filter category parsed from shop JSON: its name, its subgroup list, and a
 * separately declared subgroup count.
 */
package com.camera.function.main.filter.filtershop.json;

import java.io.Serializable;
import java.util.ArrayList;

//一级类目
public class JsonFilterData implements Serializable {
	private static final long serialVersionUID = -4629181588039377356L;
	public String filterGroupClass; // 一级类目名
	public ArrayList<JsonFilterGroupData> filterGroupSubClass; // 对应的二级类目
	/**
	 * Declared count that FilterShopModel sums as is; nothing checks it against
	 * filterGroupSubClass.size().
	 */
	public int filterGroupSubClassAmount;

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("JsonFilterData[ ");
		str.append(" filterGroupClass: ");
		str.append(filterGroupClass);
		// A null subgroup list is left out of the text.
		if (filterGroupSubClass != null) {
			str.append(" filterGroupSubClass: ");
			str.append(filterGroupSubClass);
		}
		str.append(" filterGroupSubClassAmount: ");
		str.append(filterGroupSubClassAmount);
		str.append(" ]");
		return str.toString();
	}

}
