/*
 * Holds one filter subgroup parsed from shop JSON; FilterShopModel copies its fields into a
 * FilterGroupInfo.
 */
package com.camera.function.main.filter.filtershop.json;

import java.io.Serializable;

// 二级类目
public class JsonFilterGroupData implements Serializable {
	private static final long serialVersionUID = -5450501002093908824L;
	public String filterGroupName;
	/**
	 * Used twice: stored as the local directory and appended with ".zip" to the decrypted address
	 * to form the download URL.
	 */
	public String filterGroupLocalDirectory;
	public int totalAmount;
	/**
	 * Kept as a String and copied unparsed.
	 */
	public String size;

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("JsonFilterGroupData[ ");
		str.append(" filterGroupName:");
		str.append(filterGroupName);
		str.append(" filterGroupLocalDirectory:");
		str.append(filterGroupLocalDirectory);
		str.append(" totalAmount:");
		str.append(totalAmount);
		str.append(" size:");
		str.append(size);
		str.append(" ]");
		return str.toString();
	}

}
