/*
 * Shows the locally stored favourites in a grid. Every onResume runs a LoveLoadTask through
 * TaskExecutor, which reads all rows from DatabaseHelper into loves and sends what 0 so
 * LoveHandler passes the list to the adapter. While a load is still marked running, loadLoveList
 * only sends what 0, refreshing the grid from the list held now.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.adapter.CollectionAdapter;
import com.zendelia.android.app.tuba.net.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class LoveFragment extends Fragment {
	private GridView gridView;
	CollectionAdapter adapter;
	LoveHandler handler;
	List loves = new ArrayList();
	/**
	 * Set and cleared by LoveLoadTask; true means a load is in progress, so no second task is
	 * started.
	 */
	boolean loading = false;

    // 创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love, container, false);
        initViews(view);
        return view;
    }
    
    // 初始化Handler
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Created before the first onResume because the task started there sends its result
    	// through this handler.
    	handler = new LoveHandler(this);
    }

	// 加载收藏列表并开始页面统计
	@Override
	public void onResume() {
		super.onResume();
		loadLoveList();
		MobclickAgent.onPageStart("Love");
		TCAgent.onPageStart(getActivity(), "Love");
	}

	// 结束页面统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Love");
		TCAgent.onPageEnd(getActivity(), "Love");
	}

	private void loadLoveList() {
		if (!loading) {
			TaskExecutor.getInstance().execute(new LoveLoadTask(this));
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	private void initViews(View root) {
		// Starts with the initial empty list; LoveLoadTask replaces loves with a new list, so the
		// handler must call setItems to show it.
		adapter = new CollectionAdapter(getActivity(), loves);
		gridView = (GridView) root.findViewById(R.id.love_gv_list);
		gridView.setAdapter(adapter);		
	}
}
