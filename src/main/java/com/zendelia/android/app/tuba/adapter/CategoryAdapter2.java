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

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.CategoryModel;

import java.util.List;

/**
 * Grid adapter for categories, showing a cover image and name per cell.
 */
public class CategoryAdapter2 extends BaseAdapter {
	private Context context;
	private List items;
	private g_2 imageLoader = g_2.a();
	private d_2 displayOptions;
	private int itemSize;
	public  CategoryAdapter2(Context context,List items){
		this.context = context;
		this.items = items;
		this.displayOptions = new f_2()
			.a(R.drawable.pic_cat_normal)
			.b(R.drawable.pic_cat_normal)
			.c(R.drawable.pic_cat_normal)
			.a(true)
			.b(true)
			.c(true).a();
		DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Cells are half the width left after 24dp of spacing, e.g. 1080px at density 3 gives
        // (1080-72)*0.5 = 504px tall images.
        itemSize = (int) ((metrics.widthPixels - metrics.density*24) * 0.5f);
	}
	public void setItems(List items){
		this.items = items;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryModel category = (CategoryModel) items.get(position);
		CategoryHolder holder;
		// Recycled rows reuse the holder stored in the tag so views are looked up only once.
		if(convertView == null){
			convertView = View.inflate(context,R.layout.gv_cat_item, null);
			holder = new CategoryHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.cat_item_iv_img);
			holder.title = (TextView) convertView.findViewById(R.id.cat_item_tv_title);
			convertView.setTag(holder);
		}else{
			holder = (CategoryHolder) convertView.getTag();
		}
		LayoutParams layoutParams = holder.image.getLayoutParams();
		layoutParams.height = itemSize;
		holder.image.setLayoutParams(layoutParams);
		this.imageLoader.a(category.getCoverUrl(),holder.image,displayOptions);
		holder.title.setText(category.getName());
		return convertView;
	}

}
