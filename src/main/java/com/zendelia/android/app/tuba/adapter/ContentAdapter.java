/*
 * Backs the main picture feed. Each cell shows the picture and its channel icon through the shared
 * image loader, plus the channel name, an optional picture count with a channel-detail link, a
 * heart toggle and a share action. Heart taps are not saved here: ContentCollectToggleListener
 * records them in the added and removed lists, which callers read through getAdded and getRemoved.
 * A cell shows as loved when the database already holds the picture or the picture is in added.
 * The listeners in this package read the package-private fields directly.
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
import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.model.PicModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentAdapter extends BaseAdapter {
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private List items;
	ImageLoader imageLoader = ImageLoader.getInstance();	
	private DisplayImageOptions displayOptions;	
	IWXAPI wxApi;
	private int itemSize;
	/**
	 * Pending collection changes filled by ContentCollectToggleListener. Through that listener an
	 * item sits in at most one of the two lists.
	 */
	List added = new ArrayList();
	List removed = new ArrayList();
	Context context;
	public ContentAdapter(Context context){
		// Starts with an empty list so getCount works before setItems is called.
		this(context,new ArrayList());		
	}
	public ContentAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_normal)
			.showImageForEmptyUri(R.drawable.pic_normal)
			.showImageOnFail(R.drawable.pic_normal)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true).build();
		this.wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);		
		DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // For example, 1080 px at density 3 gives (1080 - 72) * 0.5 = 504 px of image height.
        itemSize = (int) ((metrics.widthPixels - metrics.density*24) * 0.5f);		
	}
	/**
	 * Prefix plus the current milliseconds, so "img" at time 12345 gives "img12345". A null prefix
	 * yields only the number.
	 */
	String createTransaction(String prefix){
		if(prefix==null){
			return String.valueOf(System.currentTimeMillis());
		}else{
			return prefix+System.currentTimeMillis();
		}
	}
	/**
	 * Share URLs in item order, so position i in ContentPictureClickListener indexes the right
	 * URL. A null list gives an empty result.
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
	 * Returns the live list rather than a copy, so callers see later taps too.
	 */
	public List getAdded() {
		return added;
	}
	/**
	 * Keeps the given reference, and notifyDataSetChanged makes the grid rebind every visible
	 * cell.
	 */
	public void setItems(List items) {
		this.items = items;		
		notifyDataSetChanged();
	}
	public List getRemoved() {
		return removed;
	}	
	public ImageLoader getImageLoader() {
		return imageLoader;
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
	public View getView(int position, View convertView, ViewGroup parent){
		ItemHolder holder;
		// Elements are cast to PicModel, so the list must hold only that type.
		PicModel pic = (PicModel) items.get(position);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.gv_con_item, null);
			holder = new ItemHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.gv_con_iv_image);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.gv_con_iv_share);
			holder.loveIcon = (ImageView) convertView.findViewById(R.id.gv_con_iv_love);
			holder.countLabel = (TextView) convertView.findViewById(R.id.gv_con_tv_count);
			holder.title = (TextView) convertView.findViewById(R.id.gv_con_tv_name);
			holder.channelIcon = (ImageView) convertView.findViewById(R.id.gv_con_iv_icon);
			holder.moreLabel = (TextView) convertView.findViewById(R.id.gv_con_tv_more);
			holder.shareLabel = (TextView) convertView.findViewById(R.id.gv_con_tv_share);
			holder.loveLabel = (TextView) convertView.findViewById(R.id.gv_con_tv_love);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		
		// The height is reapplied on every bind, so recycled cells also match itemSize.
		LayoutParams layoutParams = holder.image.getLayoutParams();
		layoutParams.height = itemSize;
		holder.image.setLayoutParams(layoutParams);
		imageLoader.displayImage(pic.getShareUrl(), holder.image,displayOptions);		
		// The channel icon uses the same options, so it shows the picture placeholder while
		// loading or after a failure.
		imageLoader.displayImage(pic.getChannelShareUrl(), holder.channelIcon,displayOptions);
		
		// Pictures whose channel name equals this string hide the count and the detail link.
		if(context.getString(R.string.cat_n).equals(pic.getChannelName())){
			holder.countLabel.setVisibility(View.GONE);
			holder.moreLabel.setVisibility(View.GONE);
		}else{
			holder.countLabel.setVisibility(View.VISIBLE);
			// The count text is pic_count, then the channel total, then pic_count1, joined with no
			// separator.
			String countText = context.getString(R.string.pic_count)+pic.getChannelTotal()+context.getString(R.string.pic_count1);
			holder.countLabel.setText(countText);
			holder.moreLabel.setVisibility(View.VISIBLE);
			// Each bind creates a fresh detail listener that points at the picture now shown.
			holder.moreLabel.setOnClickListener(new CategoryDetailClickListener(this,pic));		
		}
		holder.title.setText(pic.getChannelName());
		// The listener captures the position, and the rebuild on each bind keeps it correct after
		// the cell is recycled.
		holder.image.setOnClickListener(new ContentPictureClickListener(this,position));			
		holder.loveIcon.setOnClickListener(new ContentCollectToggleListener(this,holder,pic));
		// The cell counts as loved when the database returns a positive id for the picture or an
		// unsaved tap has put the picture in added.
		if(DatabaseHelper.getInstance(context).findIdByPicId(pic.getPicId())>0||added.contains(pic)){
			holder.loveIcon.setImageResource(R.drawable.btn_collect_red);
			holder.loveLabel.setText(R.string.s_loved);					
			holder.loveIcon.setClickable(false);
			// holder.loved must match the icon, because the toggle listener reads this flag to
			// decide its direction.
			holder.loved=true;			
		}else{
			holder.loveIcon.setImageResource(R.drawable.btn_collect_null);
			holder.loveLabel.setText(R.string.s_love);
			holder.loved=false;
		}
		// One share listener serves both the share icon and its label.
		ContentShareListener listener = new ContentShareListener(this,pic);
		holder.shareButton.setOnClickListener(listener);
		holder.shareLabel.setOnClickListener(listener);
		return convertView;
	}         
}
