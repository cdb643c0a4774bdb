/*
 * Caches the title and image views of one category cell so CategoryAdapter2 can rebind a recycled
 * view without searching its children again.
 */
package com.zendelia.android.app.tuba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryHolder {
	final CategoryAdapter2 adapter;
	CategoryHolder(CategoryAdapter2 adapter) {
		this.adapter = adapter;
	}
	TextView title;
	ImageView image;
}
