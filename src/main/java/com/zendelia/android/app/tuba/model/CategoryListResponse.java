/*
 * Gson target for a category list reply; the JSON array under "list" fills categories.
 */
package com.zendelia.android.app.tuba.model;

import com.google.gson.annotations.SerializedName;

public class CategoryListResponse {
	@SerializedName("list")
	private CategoryModel[] categories;

	public CategoryModel[] getCategories() {
		return categories;
	}

}
