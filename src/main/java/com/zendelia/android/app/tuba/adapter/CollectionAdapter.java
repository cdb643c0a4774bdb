/*
 * Backs the grid of collected pictures, each cell showing its picture through the shared image
 * loader. Tapping the image opens PictureActivity over all share URLs from getUrls. The heart
 * button removes the picture through RemoveClickListener, and the share icon and label both lead
 * to one CollectionShareListener. The constructor builds the display options, the WeChat API
 * object used by the share path and a fixed image height taken from the screen width.
 * Package-private fields are read directly by those listeners.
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	Context context;
	List items;	
	ImageLoader imageLoader = ImageLoader.getInstance();	
	private DisplayImageOptions displayOptions;	
	IWXAPI wxApi;
	private int itemSize;
	public CollectionAdapter(Context context,List items){
		this.context = context;
		this.items = items;		
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_normal)
			.showImageForEmptyUri(R.drawable.pic_normal)
			.showImageOnFail(R.drawable.pic_normal)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true).build();
		// Created once per adapter and read through the package-private field by
		// CollectionShareListener and CollectionShareImageListener.
		this.wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);		
		DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Half of the screen width less 24 dp. For example, 720 px at density 2 gives (720 - 48) *
        // 0.5 = 336 px.
        itemSize = (int) ((metrics.widthPixels - metrics.density*24) * 0.5f);
	    
	}
	/**
	 * Joins an optional prefix to the current time in milliseconds, so "img" at time 12345 gives
	 * "img12345". Two calls in the same millisecond produce the same tag.
	 */
	String createTransaction(String prefix){
		if(prefix==null){
			return String.valueOf(System.currentTimeMillis());
		}else{
			return prefix+System.currentTimeMillis();
		}
	}
	/**
	 * Collects each picture's share URL in list order, so index i matches adapter position i when
	 * PictureActivity receives it. A null list gives an empty result.
	 */
	final ArrayList getUrls(){
		ArrayList list = new ArrayList();		
		if(this.items!=null){
			Iterator iterator = this.items.iterator();
			while(iterator.hasNext()){
				PicModel pic = (PicModel)iterator.next();
				list.add(pic.getShareUrl());
			}
		}
		return list;
	}
	/**
	 * RemoveClickListener passes back the same list after removing from it, and in that case this
	 * call only triggers the redraw.
	 */
	public void setItems(List items) {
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
		CollectionHolder holder;
		// Elements must be PicModel.
		PicModel pic = (PicModel) this.items.get(position);		
		if(convertView==null){
			convertView = View.inflate(context, R.layout.gv_col_item, null);
			holder = new CollectionHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.gv_col_iv_image);			
			holder.shareButton = (ImageView) convertView.findViewById(R.id.gv_col_iv_share);
			holder.collectButton = (ImageView) convertView.findViewById(R.id.gv_col_iv_love);
			holder.collectLabel = (TextView) convertView.findViewById(R.id.gv_col_tv_love);
			holder.shareLabel = (TextView) convertView.findViewById(R.id.gv_col_tv_share);
			convertView.setTag(holder);
		}else{
			holder = (CollectionHolder) convertView.getTag();
		}		
		LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.height = itemSize;
        holder.image.setLayoutParams(layoutParams);
   
		imageLoader.displayImage(pic.getShareUrl(), holder.image,displayOptions);	
		
		// Listeners are rebuilt on each bind because a recycled cell may now show another position
		// and picture. Old listeners would act on the earlier item.
		holder.image.setOnClickListener(new PictureClickListener(this,position));
		holder.collectButton.setOnClickListener(new RemoveClickListener(this,holder,pic));
		CollectionShareListener listener = new CollectionShareListener(this,pic);
		holder.shareButton.setOnClickListener(listener);
		// One listener serves both the share icon and its label, so either tap starts the same
		// share.
		holder.shareLabel.setOnClickListener(listener);
		return convertView;
	}
    
}
