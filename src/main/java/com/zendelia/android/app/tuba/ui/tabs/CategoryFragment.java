/*
 * Shows a grid of categories fetched from the channel list endpoint, narrowed to the IDs the user
 * has added, which are kept in private SharedPreferences under "added" as a dash-joined string
 * such as "-3-7-12". onActivityCreated creates the CategoryHandler and prefs before the first
 * load, because ApiLoader reports to that handler with what 0 and onResume reads prefs. The
 * handler fills categories, calls selectCategories and hands the subset to CategoryAdapter2.
 * onResume parses the saved IDs again and either fetches or sends what 2 so the grid is
 * reselected. openAddCategory passes the categories not yet added to AddCategoryActivity.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.adapter.CategoryAdapter2;
import com.zendelia.android.app.tuba.net.ApiLoader;
import com.zendelia.android.app.tuba.model.CategoryListResponse;
import com.zendelia.android.app.tuba.model.CategoryModel;
import com.zendelia.android.app.tuba.ui.AddCategoryActivity;
import com.zendelia.android.app.tuba.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment implements View.OnClickListener {

	/** 已添加的栏目ID */
	private List addedIds = new ArrayList();

	private GridView categoryGrid;
	private CategoryHandler handler;
	LinearLayout loadingLayout;
	TextView loadInfo;
	ApiLoader loader;
	CategoryAdapter2 adapter;
	/**
	 * Full server list from the last successful load; while it is empty, loadCategories and
	 * onResume fetch again.
	 */
	List categories = new ArrayList();
	private SharedPreferences prefs;

    // 创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        initViews(view);
        return view;
    }

	// 初始化Handler和SharedPreferences并加载栏目
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new CategoryHandler(this);
		prefs = getActivity().getSharedPreferences("dwoeirncalcmwei1323lskfj", Context.MODE_PRIVATE);
		loadCategories();
	}

	// 读取已添加的栏目ID并刷新列表，开始页面统计
	@Override
	public void onResume() {
		super.onResume();
		// The saved form "-3-7-12" splits into "", "3", "7" and "12", and the empty first piece is
		// skipped by the check below; when nothing is saved, addedIds keeps its previous contents.
		String addedStr = prefs.getString("added", "");
		if (!TextUtils.isEmpty(addedStr)) {
			addedIds.clear();
			String[] ids = addedStr.split("-");
			for (String id : ids) {
				Log.v("offline", id+"--------------------");
				if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
					addedIds.add(Integer.parseInt(id));
				}
			}
		}
		// With a list already held, what 2 makes the handler rerun selectCategories, so IDs saved
		// elsewhere since the last resume are shown.
		if (categories == null || categories.size() == 0) {
			loadCategories();
		} else {
			handler.sendEmptyMessage(2);
		}
		MobclickAgent.onPageStart("Category");
		TCAgent.onPageStart(getActivity(), "Category");
	}

	// 结束页面统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Category");
		TCAgent.onPageEnd(getActivity(), "Category");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Retry tap: the area is made unclickable again until the handler's what 1 case turns
			// it back into a reload prompt.
			case R.id.category_ll_loading:
				loadCategories();
				loadingLayout.setClickable(false);
				loadInfo.setText(R.string.loading);
				break;
		}
	}

	/**
	 * Fetches only when nothing is held; otherwise what 0 makes the handler read
	 * loader.getResult() from the previous request again.
	 */
	private void loadCategories() {
		if (categories == null || categories.size() == 0) {
			loader = new ApiLoader(handler, CategoryListResponse.class,
					0);
			loader.load("http://api.example/channels/getlist");
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	private void initViews(View root) {
		categoryGrid = (GridView) root.findViewById(R.id.category_gv_list);
		adapter = new CategoryAdapter2(getActivity(), categories);
		categoryGrid.setAdapter(adapter);
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
		loadingLayout = (LinearLayout) root.findViewById(R.id.category_ll_loading);
		loadInfo = (TextView) root.findViewById(R.id.category_tv_load_info);
		loadingLayout.setOnClickListener(this);
		// Starts unclickable so taps do nothing until a failed load turns the area into a retry
		// button.
		loadingLayout.setClickable(false);
	}

	/** 已添加的栏目不足5个时，默认添加前5个栏目（保存到SharedPreferences）；否则按已添加的ID顺序返回栏目 */
	List selectCategories(List added) {
		List toSel = new ArrayList();
		// Fewer than 5 saved IDs is treated as no selection: the first min(5, size) categories
		// replace it, e.g. categories with IDs 3, 7, 12, 20, 21, 30 save "-3-7-12-20-21".
		if (addedIds.size() < 5) {
			addedIds.clear();
			StringBuffer sb = new StringBuffer();
			if (added.size() >= 5) {
				for (int i = 0; i < 5; i++) {
					CategoryModel cat = (CategoryModel) added.get(i);
					sb.append("-").append(cat.getCategoryId());
					toSel.add(cat);
					addedIds.add(cat.getCategoryId());
					// Each selected ID with no cache entry gets 1, an entry of -1 is removed
					// instead, and any other value is left as it is.
					Integer val = (Integer) MainActivity.cache.get(cat.getCategoryId());
					if (val == null) {
						MainActivity.cache.put(cat.getCategoryId(), 1);
					} else if (val == -1) {
						MainActivity.cache.remove(cat.getCategoryId());
					}
				}
			} else {
				for (Object obj : added) {
					CategoryModel cat = (CategoryModel) obj;
					sb.append("-").append(cat.getCategoryId());
					toSel.add(cat);
					addedIds.add(cat.getCategoryId());
					Integer val = (Integer) MainActivity.cache.get(cat.getCategoryId());
					if (val == null) {
						MainActivity.cache.put(cat.getCategoryId(), 1);
					} else if (val == -1) {
						MainActivity.cache.remove(cat.getCategoryId());
					}
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("added", sb.toString());
			editor.commit();
		} else {
			// Result follows the saved ID order, not server order; saved IDs missing from the
			// server list are skipped, and the contains check keeps an ID saved twice from showing
			// twice.
			for (Object obj : addedIds) {
				int catId = (Integer) obj;
				for (Object obj1 : added) {
					CategoryModel cat = (CategoryModel) obj1;
					if (catId == cat.getCategoryId()) {
						if (!toSel.contains(cat)) {
							toSel.add(cat);
						}
					}
				}
			}
		}
		return toSel;
	}

	/** 分类列表正在显示时，右上角加号可用 */
	public boolean isEditing() {
		return isVisible();
	}

	public void openAddCategory() {
		Intent i = new Intent(getActivity(), AddCategoryActivity.class);
		i.putParcelableArrayListExtra("cats", excludeAdded(categories));
		startActivity(i);
	}

	private ArrayList excludeAdded(List src) {
		ArrayList target = new ArrayList();
		// Special case needed because with no added IDs the inner loop below never runs and
		// nothing would be copied.
		if (addedIds.size() == 0) {
			target.addAll(src);
		} else {
			for (Object o : src) {
				CategoryModel cat = (CategoryModel) o;
				// A category is added on the first non-matching ID and removed once a matching one
				// is found, leaving only unadded categories in source order; with addedIds [3, 7],
				// category 7 is added at 3 then removed at 7, while 9 stays.
				for (Object o1 : addedIds) {
					int catId = (Integer) o1;
					if (catId == cat.getCategoryId()) {
						target.remove(cat);
						break;
					}
					if (!target.contains(cat)) {
						target.add(cat);
					}
				}
			}
		}
		return target;
	}
}
