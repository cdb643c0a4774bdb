/*
 * Runs picture searches. A typed query or a tapped hot or category tag starts page 1, and
 * scrolling to the end of the results asks for the next page. search() decides whether a request
 * is needed and starts an ApiLoader that reports to SearchHandler with message code 0 for a new
 * search or 2 for a further page. The handler then updates results, page, lastQuery and
 * pendingPage. The tag panel is hidden once a search starts from a button or tag.
 */
package com.zendelia.android.app.tuba.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.adapter.ItemAdapter;
import com.zendelia.android.app.tuba.net.ApiLoader;
import com.zendelia.android.app.tuba.model.PicsResponse;
import com.zendelia.android.app.tuba.ui.view.MyGridView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 栏目
 */
public class SearchActivity extends Activity implements View.OnClickListener{
    
    /* 热门标签 */
    final static String[] hotTags={"明星","美女","性感","心情","萌图","水果",
                                   "蛋糕","美食","自由","格言","美丽","搞笑","友情","天空",
                                   "感悟","灯火","坚持","生活","境界","时间"};

    /* 分类标签 */
    final static String[] categoryTags={"明星美女","人物风景","搞笑萌图","最热点","真情感言","表情吧"};
    
    private ImageView backButton;
    EditText searchInput;
    private ImageView searchButton;
    private MyGridView hotGrid;
    private MyGridView categoryGrid;
    private ListView resultList;
    private SearchHandler handler;
    
    /* 请求网络接口 */
    ApiLoader searchTask;
    /* 搜索结果集 */
    List results = new ArrayList();
    /* 上次查询关键字 */
    String lastQuery ="";
    /* 当前查询关键字 */
    String pendingQuery ="";
    /* 标签层 */
    ScrollView tagScroll;
    /* 键盘管理器 */
    InputMethodManager inputMethodManager = null;
    /**
     * Index of the last visible list row, kept by SearchScrollListener. The loading footer counts
     * as a row.
     */
    int lastVisibleIndex = 0;
    /**
     * The last page already shown. SearchHandler raises it only after a non-empty next page
     * arrives, and sets it back to 1 when a new search replaces the list.
     */
    int page = 1;
    /**
     * Page of the further-page request in flight; 0 means none. It blocks repeat requests for that
     * page until SearchHandler resets it after a code-2 reply.
     */
    int pendingPage = 0;
    /**
     * Wraps the same results list that SearchHandler clears and fills, and is rebound with
     * setItems after each change.
     */
    ItemAdapter resultAdapter;
    /**
     * Footer row shown while a further page loads. SearchHandler hides it when the reply arrives.
     */
    LinearLayout loadingFooter;
    
    /*
     * 进行搜索
     */
    final void search(String query, int page, int what){
        // A request goes out when there are no results yet, when the query differs from the last
        // successful one, or when the page is beyond the shown page and not already pending.
        // Otherwise message 0 is posted with no request. Example: with page 1 and pendingPage 0, a
        // scroll asks for page 2, so a request is sent and pendingPage becomes 2. A second scroll
        // stop before the reply asks for page 2 again, which matches pendingPage, so no request is
        // sent.
        if(results == null || results.size() ==0 || !query.equals(lastQuery) || ((page >this.page) && (page != pendingPage))){
             try {
                 pendingPage = page;
                pendingQuery = query;
                /* 调用网络接口 */
                searchTask = new ApiLoader(handler, PicsResponse.class,what);
                // The query is URL-encoded as UTF-8 and the page size is fixed at 10. Any
                // exception from encoding or loading is only printed.
                searchTask.load("http://search-api.example/search/pics?w="+URLEncoder.encode(query, "UTF-8")+ "&p="+page+"&n=10");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            handler.sendEmptyMessage(0);
        }
    }
    
    /*
     * 初始化界面元素
     */
    private void initViews() {
        
        backButton = (ImageView)findViewById(R.id.search_iv_back);
        searchInput = (EditText)findViewById(R.id.search_et_input);
        searchButton = (ImageView)findViewById(R.id.search_iv_search);        
        hotGrid = (MyGridView)findViewById(R.id.search_gv_hot);       
        categoryGrid = (MyGridView)findViewById(R.id.search_gv_cat);       
        resultList = (ListView)findViewById(R.id.search_lv_list);     
        tagScroll = (ScrollView)findViewById(R.id.search_sv_tag);
        
        hotGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.tag_gv_item, R.id.tag_item_tv_tag, hotTags));
        categoryGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.tag_gv_item, R.id.tag_item_tv_tag, categoryTags));
                              
        hotGrid.setOnItemClickListener(new SearchHotTagClickListener(this));
        categoryGrid.setOnItemClickListener(new SearchCategoryTagClickListener(this));
        
        /* 设置图标按钮的监听器 */
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        /* 初始化列表显示 */
        loadingFooter = (LinearLayout)View.inflate(this, R.layout.load_info, null);
        /* 隐藏加载布局 */
        loadingFooter.setVisibility(View.GONE);
        // The adapter holds the results list itself, so the handler's clear and addAll calls
        // change what it shows.
        resultAdapter = new ItemAdapter(this, results);
        // The footer is added before setAdapter, which older platform versions require.
        resultList.addFooterView(loadingFooter);
        resultList.setAdapter(resultAdapter);
        resultList.setOnScrollListener(new SearchScrollListener(this));
    }


    
    /*
     * 监听单击事件回调
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.search_iv_back:
            finish();
            break;
        case R.id.search_iv_search:
            String query = searchInput.getText().toString().trim();
            // The query is trimmed first, so input made only of whitespace counts as empty.
            if(!TextUtils.isEmpty(query)){
                tagScroll.setVisibility(View.GONE);
                search(query,1,0);
            }else{
                Toast.makeText(this, R.string.s_info, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        
    }
    
    /*
     * 初始化 Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme chosen in MainActivity is applied before inflation so this screen matches it.
        setTheme(MainActivity.currentTheme);
        setContentView(R.layout.activity_search);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new SearchHandler(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(getApplicationContext());
        TCAgent.onResume(this);
    }

}
