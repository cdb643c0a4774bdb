package com.zendelia.android.app.tuba.model;

public class CategoryListResponse {
	/**
	 * Filled from the entries under the "list" key of a category list response.
	 */
	@com.a.a.a.b(a = "list")
	private CategoryModel[] categories;

	public CategoryModel[] getCategories() {
		return categories;
	}

}
