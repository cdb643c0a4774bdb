/*
 * Shows the categories passed in under the "cats" extra. An entry is dropped when a launched
 * activity reports RESULT_OK with that entry's position as its request code. The list is shared
 * with CategoryAdapter2, which is told of changes through setItems.
 */
package com.zendelia.android.app.tuba.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.adapter.CategoryAdapter2;

import java.util.ArrayList;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class AddCategoryActivity extends Activity {
	private ImageView backButton;
	private ListView listView;
	// Raw list of parcelled categories; it is never null after onCreate.
	private ArrayList categories;
	CategoryAdapter2 adapter;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.cat_add_iv_back);
		backButton.setOnClickListener(new AddCategoryCloseListener(this));
		listView = (ListView) this.findViewById(R.id.cat_add_lv_list);
		adapter = new CategoryAdapter2(this, categories);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddCategoryItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the request code carries the position of the category that was added
		if(resultCode==RESULT_OK&&requestCode>=0){
			// Removing an item shifts the later items down by one: with five items, removing
			// position 2 moves the old position 3 to position 2.
			categories.remove(requestCode);
			adapter.setItems(categories);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the layout inflates with it.
		this.setTheme(MainActivity.currentTheme);
		this.setContentView(R.layout.activity_add_cat);

		Intent intent = this.getIntent();

		categories = intent.getParcelableArrayListExtra("cats");
		if (categories == null || categories.size() == 0) {
			// A missing or empty extra becomes a fresh list, so the adapter and the removal code
			// always get a non-null list.
			categories = new ArrayList();
		}

		this.initViews();
	}

	
}
