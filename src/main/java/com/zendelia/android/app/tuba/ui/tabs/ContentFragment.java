/*
 * Paged picture grid fed from the chosen-pictures endpoint, 10 per page. onActivityCreated creates
 * ContentHandler, then loads page 1 with what 0; ContentScrollListener asks for page + 1 with what
 * 2 when scrolling stops at the end, and ContentHandler appends, increments page and resets
 * pendingPage. Each request replaces loader, and the handler reads the result from whichever
 * loader is current. onPause hands the adapter's added and removed sets to PictureBarManager to
 * sync.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.adapter.ContentAdapter;
import com.zendelia.android.app.tuba.net.ApiLoader;
import com.zendelia.android.app.tuba.model.PicListResponse;
import com.zendelia.android.app.tuba.util.PictureBarManager;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends Fragment implements View.OnClickListener {
	private GridView gridView;
	ContentAdapter adapter;
	List items = new ArrayList();
	private ContentHandler handler;
	ApiLoader loader;
	LinearLayout loadingLayout;
	TextView loadInfo;
	/**
	 * Index just past the last visible item, written by ContentScrollListener on every scroll.
	 */
	int scrollEnd = 0;
	/**
	 * Highest page appended so far; only ContentHandler's what 2 case raises it, and only when
	 * items came back.
	 */
	int page = 1;
	/**
	 * Page currently being requested, 0 once an append finishes, so repeated idle scrolls do not
	 * request the same page twice.
	 */
	int pendingPage = 0;
	TextView footerView;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_content, container,
		        false);
		initViews(view);
		return view;
	}

	// 初始化Handler并加载第一页
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new ContentHandler(this);
		loadPage(1, 0);
	}

	// 开始页面统计
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Content");
		TCAgent.onPageStart(getActivity(), "Content");
	}

	// 同步收藏的改动并结束页面统计
	@Override
	public void onPause() {
		super.onPause();
		// Runs on every pause, so favourite changes are synced even if the fragment is never shown
		// again.
		PictureBarManager manager = new PictureBarManager(adapter.getAdded(), adapter.getRemoved(), adapter.getImageLoader());
		manager.sync(getActivity().getApplicationContext());
		MobclickAgent.onPageEnd("Content");
		TCAgent.onPageEnd(getActivity(), "Content");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.content_ll_loading:
				// Retry tap reloads page 1; the area stays unclickable until a new what 1
				// re-enables it.
				loadPage(1, 0);
				loadingLayout.setClickable(false);
				loadInfo.setText(R.string.loading);
				break;
		}
	}
	
	void loadPage(int page, int what) {
		// Fetches when nothing is held, or for a later page not already pending: with page 1, a
		// request for 2 sets pendingPage 2, and a second request for 2 before the reply is
		// skipped. Page 1 with items held sends what 6 to redisplay them instead.
		if (items == null || items.size() == 0 || (page > this.page && page != pendingPage)) {
			pendingPage = page;
			loader = new ApiLoader(handler, PicListResponse.class, what);
			loader.load("http://api.example/pics/getchosen?p=" + page + "&n=10");
		} else if (page == 1 && items != null && items.size() > 0) {
			handler.sendEmptyMessage(6);
		}
	}

	private void initViews(View root) {
		footerView = (TextView) root.findViewById(R.id.content_tv_footer);
		gridView = (GridView) root.findViewById(R.id.content_gv_list);
		adapter = new ContentAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new ContentScrollListener(this));
		loadingLayout = (LinearLayout) root.findViewById(R.id.content_ll_loading);
		loadInfo = (TextView) root.findViewById(R.id.content_tv_load_info);
		loadingLayout.setOnClickListener(this);
		loadingLayout.setClickable(false);
	}
}
