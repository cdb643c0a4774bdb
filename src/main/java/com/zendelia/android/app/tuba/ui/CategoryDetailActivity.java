/*
 * Shows one category's pictures in a grid, loading them page by page from the pictures API into
 * the pics list that the CollectState adapter displays; replies go to a CategoryDetailHandler. It
 * also toggles whether the category is added. The id is kept in a dash-separated "added"
 * preference string, and the change is recorded in MainActivity.cache. onCreate must create prefs
 * and the handler before initViews and the first loadPics, since both use them.
 */
package com.zendelia.android.app.tuba.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.adapter.CollectState;
import com.zendelia.android.app.tuba.net.ApiLoader;
import com.zendelia.android.app.tuba.util.PictureBarManager;
import com.zendelia.android.app.tuba.model.PicListResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	TextView footerView;
	TextView loadInfoView;
	LinearLayout loadingLayout;
	private GridView gridView;
	private TextView addButton;
	private SharedPreferences prefs;

	CollectState picAdapter;

	private int categoryId;
	private String categoryName;

	List pics = new ArrayList();
	int loadedCount = 0;
	/**
	 * maxPage starts at 1 and requestedPage at 0, so the first call for page 1 passes the
	 * empty-list test and records page 1 as requested.
	 */
	int maxPage = 1;
	int requestedPage = 0;

	ApiLoader httpTask;
	private CategoryDetailHandler handler;

	private boolean added = false;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.cat_detail_iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.cat_detail_tv_title);
		if (!TextUtils.isEmpty(categoryName)) {
			titleView.setText(categoryName);
		}
		footerView = (TextView) this.findViewById(R.id.cat_detail_tv_footer);
		gridView = (GridView) this.findViewById(R.id.cat_detail_gv_list);
		picAdapter=new CollectState(this,pics);
		gridView.setAdapter(picAdapter);
		gridView.setOnScrollListener(new CategoryDetailScrollListener(this));

		addButton = (TextView) this.findViewById(R.id.cat_detail_tv_add);
		// The category whose name equals the cat_a string gets no add button.
		if (this.getString(R.string.cat_a).equals(categoryName)) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setOnClickListener(this);
			// added category ids are stored as "-id1-id2-..."
			String ids = prefs.getString("added", "");
			// For ids "-3-12", id 12 matches through endsWith while id 1 matches none of the three
			// tests, so an id that is a prefix of another is not mistaken for it.
			if (ids.startsWith("-" + categoryId + "-") || ids.endsWith("-" + categoryId) || ids.contains("-" + categoryId + "-")) {
				addButton.setBackgroundResource(R.drawable.added_bg);
				addButton.setText(R.string.unlove);
				added = true;
			}
		}

		loadingLayout = (LinearLayout) this.findViewById(R.id.cat_detail_ll_loading);
		loadInfoView = (TextView) this.findViewById(R.id.cat_detail_tv_load_info);
		loadingLayout.setOnClickListener(this);
		// The loading area starts out unclickable; a click on it retries page 1.
		loadingLayout.setClickable(false);
	}

	final void loadPics(int page, int what) {
		// A request goes out when nothing is loaded yet, or when page is past maxPage and is not
		// the page already requested. So asking twice for page 2 before maxPage reaches 2 sends
		// only one request. Page 1 with pictures already present posts message 4 to the handler
		// instead.
		if (pics == null || pics.size() == 0 || (page > maxPage && page != requestedPage)) {
			requestedPage = page;
			httpTask = new ApiLoader(handler, PicListResponse.class, what);
			// Each page asks for 10 pictures of this category.
			httpTask.load("http://api.example/pics/getlist?chnid=" + categoryId + "&p=" + page + "&n=10");
		} else if (page == 1 && pics != null && pics.size() > 0) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cat_detail_iv_back:
			this.finish();
			break;
		case R.id.cat_detail_tv_add:
			addButton.setClickable(false);
			String ids = prefs.getString("added", "");
			if (added) {
				// The lookahead removes "-id" only when a dash or the end of the string follows,
				// so removing 1 from "-12-1" gives "-12" and leaves 12 intact.
				ids = ids.replaceAll("-" + categoryId + "(?=-|$)", "");
				addButton.setText(R.string.add);
				addButton.setBackgroundResource(R.drawable.more_light);
				added = false;
				this.setResult(Activity.RESULT_CANCELED);
				Toast.makeText(this.getApplicationContext(), R.string.cancel_cat, Toast.LENGTH_SHORT).show();
				// The cache nets pending changes per id. A removal with no entry stores -1, and a
				// removal after a recorded add (1) deletes the entry, so the two cancel out. An
				// existing -1 is left alone.
				Integer idsStatus = (Integer) MainActivity.cache.get(categoryId);
				if(idsStatus == null)
					MainActivity.cache.put(categoryId, -1);
				else if(idsStatus == 1){
					MainActivity.cache.remove(categoryId);
				}
			} else {
				ids += "-" + categoryId;
				addButton.setText(R.string.unlove);
				addButton.setBackgroundResource(R.drawable.added_bg);
				added = true;
				// The result reflects the last toggle before finishing: RESULT_OK after an add,
				// RESULT_CANCELED after a removal.
				this.setResult(Activity.RESULT_OK);
				Toast.makeText(this.getApplicationContext(), R.string.added_cat, Toast.LENGTH_SHORT).show();
				Integer idsStatus = (Integer) MainActivity.cache.get(categoryId);
				if(idsStatus == null)
					MainActivity.cache.put(categoryId,1);
				else if(idsStatus == -1){
					MainActivity.cache.remove(categoryId);
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("added", ids);
			// commit writes synchronously, so the stored string is current before the button is
			// re-enabled.
			editor.commit();
			addButton.setClickable(true);
			break;
		case R.id.cat_detail_ll_loading:
			// The retry is the same page 1 load, with what code 0, that onCreate makes.
			this.loadPics(1, 0);
			loadingLayout.setClickable(false);
			loadInfoView.setText(R.string.loading);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(MainActivity.currentTheme);
		this.setContentView(R.layout.activity_cat_detail);
		prefs = getSharedPreferences("dwoeirncalcmwei1323lskfj", Context.MODE_PRIVATE);
		Intent intent = this.getIntent();
		categoryId = intent.getIntExtra("cid", 0);
		categoryName = intent.getStringExtra("name");

		handler = new CategoryDetailHandler(this);
		this.initViews();
		this.loadPics(1, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause hands the adapter's pictures collected and un-collected since the last pause,
		// and its image loader, to PictureBarManager for syncing.
		new PictureBarManager(picAdapter.getAdded(), 
				picAdapter.getRemoved(), picAdapter.getImageLoader()).sync(getApplicationContext());
		MobclickAgent.onPause(this.getApplicationContext());
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getApplicationContext());
		TCAgent.onResume(this);
	}
}
