/*
 * Binds each PicModel in a list to a grid tile and wires the tile's collect and share buttons to
 * listeners that receive this adapter. Collect toggles are held in the package-visible added and
 * removed lists. A tile reads as collected when the database has its picture id or added holds it.
 * The adapter also creates the WeChat API handle and a timestamp-based transaction-id helper, both
 * reachable from the package. Callers swap data with setItems and read pending toggles through
 * getAdded and getRemoved.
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
import java.util.List;

/**
 * Grid adapter of a category's pictures; collect toggles are held in added/removed until the
 * caller reads them.
 */
public class CollectState extends BaseAdapter {
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Raw list: getView casts each element to PicModel, so it must hold only PicModel instances.
	 */
	private List items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	IWXAPI wxApi;
	private int itemSize;
	/**
	 * Membership tests on added and removed use PicModel.equals, so a picture must compare equal
	 * across rebinds to be found.
	 */
	List added = new ArrayList();
	List removed = new ArrayList();
	Context context;
	public CollectState(Context context, List items){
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
		// The tile image height is half of the width left after 24 dp; for example, 1080 px wide
		// at density 3 gives (1080 - 72) * 0.5 = 504 px.
		itemSize = (int) ((metrics.widthPixels - metrics.density*24) * 0.5f);
	}
	/**
	 * Returns the prefix followed by the current time in milliseconds, or the bare digits when
	 * prefix is null; two calls in the same millisecond give the same id.
	 */
	String createTransaction(String prefix){
		if(prefix==null){
			return String.valueOf(System.currentTimeMillis());
		}else{
			return prefix+System.currentTimeMillis();
		}
	}
	/**
	 * Replaces the data and redraws; pending added and removed entries are kept.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	/** Pictures collected since the last pause. */
	public List getAdded() {
		return added;
	}
	/** Pictures un-collected since the last pause. */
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
		CollectHolder holder;
		PicModel pic = (PicModel) items.get(position);
		// A fresh view gets a holder stored as its tag, and recycled views reuse that holder, so
		// every field below must be reset on each bind.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.gv_col_item, null);
			holder = new CollectHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.gv_col_iv_image);
			holder.title = (TextView) convertView.findViewById(R.id.gv_col_tv_title);
			holder.collectButton = (ImageView) convertView.findViewById(R.id.gv_col_iv_love);
			holder.collectLabel = (TextView) convertView.findViewById(R.id.gv_col_tv_love);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.gv_col_iv_share);
			convertView.setTag(holder);
		}else{
			holder = (CollectHolder) convertView.getTag();
		}
		LayoutParams layoutParams = holder.image.getLayoutParams();
		layoutParams.height = itemSize;
		holder.image.setLayoutParams(layoutParams);
		imageLoader.displayImage(pic.getShareUrl(), holder.image, displayOptions);
		holder.title.setText(pic.getTitle());
		// A new listener replaces the old one on each bind, so a recycled tile acts on the picture
		// it now shows.
		holder.collectButton.setOnClickListener(new CategoryCollectListener(this, holder, pic));
		// Shown as collected if stored in the database or pending in added.
		if(DatabaseHelper.getInstance(context).findIdByPicId(pic.getPicId())>0||added.contains(pic)){
			holder.collectButton.setImageResource(R.drawable.btn_collect_red);
			holder.collectLabel.setText(R.string.s_loved);
			holder.collected=true;
		}else{
			holder.collectButton.setImageResource(R.drawable.btn_collect_null);
			holder.collectLabel.setText(R.string.s_love);
			holder.collected=false;
		}
		holder.shareButton.setOnClickListener(new CategoryShareListener(this, pic));
		return convertView;
	}
}
