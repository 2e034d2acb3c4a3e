/*
 * Holds the root of the filter shop JSON: an encrypted resource address, a directory and the
 * top-level category list.
 */
package com.camera.function.main.filter.filtershop.json;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonFilterShopData implements Serializable {

	private static final long serialVersionUID = 1495352766361242662L;
	/**
	 * Encrypted; FilterShopModel decrypts it before building download URLs.
	 */
	public String address;
	public String directory;
	public ArrayList<JsonFilterData> filterData;

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("JsonFilterShopData[ ");
		str.append(" address: ");
		str.append(address);
		str.append(" directory: ");
		str.append(directory);
		if (filterData != null) {
			str.append(" filterData: ");
			str.append(filterData.toString());
		}
		// The output ends with " ])", unlike the " ]" of the other JSON classes.
		str.append(" ])");
		return str.toString();
	}

}
