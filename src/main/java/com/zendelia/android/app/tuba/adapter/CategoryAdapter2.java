/*
 * Backs a grid of categories where each cell shows a cover image, loaded asynchronously by the
 * shared image loader, and the category name. The constructor fixes the display options once and a
 * cell image height from the screen width. getView reuses recycled cells through a CategoryHolder
 * kept as the view tag and resizes each image to that height. setItems swaps the list and asks the
 * grid to redraw.
 */
package com.zendelia.android.app.tuba.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.CategoryModel;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {
	private Context context;
	private List items;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private int itemSize;
	public  CategoryAdapter2(Context context,List items){
		this.context = context;
		this.items = items;
		// One placeholder drawable covers loading, an empty URI and failure, and memory and disk
		// caching are both on, so scrolling back can reuse already loaded covers.
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_cat_normal)
			.showImageForEmptyUri(R.drawable.pic_cat_normal)
			.showImageOnFail(R.drawable.pic_cat_normal)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true).build();
		DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Half of the screen width less 24 dp. For example, 1080 px at density 3 gives (1080 - 72)
        // * 0.5 = 504 px.
        itemSize = (int) ((metrics.widthPixels - metrics.density*24) * 0.5f);
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * on the next redraw.
	 */
	public void setItems(List items){
		this.items = items;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Requires a non-null list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the current order and are not tied to a
		// category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Elements are cast to CategoryModel, so the list must hold only that type.
		CategoryModel category = (CategoryModel) items.get(position);
		CategoryHolder holder;
		// A new cell is inflated and its child views looked up once. Recycled cells carry the
		// holder in their tag, which skips the lookups.
		if(convertView == null){
			convertView = View.inflate(context,R.layout.gv_cat_item, null);
			holder = new CategoryHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.cat_item_iv_img);
			holder.title = (TextView) convertView.findViewById(R.id.cat_item_tv_title);
			convertView.setTag(holder);
		}else{
			holder = (CategoryHolder) convertView.getTag();
		}
		// The height is reapplied on every bind, new or recycled, so each image matches itemSize.
		LayoutParams layoutParams = holder.image.getLayoutParams();
		layoutParams.height = itemSize;
		holder.image.setLayoutParams(layoutParams);
		this.imageLoader.displayImage(category.getCoverUrl(), holder.image,displayOptions);
		holder.title.setText(category.getName());
		return convertView;
	}

}
