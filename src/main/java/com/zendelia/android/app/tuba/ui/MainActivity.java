/*
 * Hosts the main screen: a sliding side menu switches a single content area between a picture
 * list, a category list and a favourites list, and also offers a day/night theme toggle, feedback,
 * search and sharing to the WeChat timeline. currentPage records which fragment is shown, so
 * re-selecting it only closes the menu. The value 3, set after a theme switch, makes the next menu
 * choice build a fresh fragment under the new theme. The chosen theme is kept in shared
 * preferences and in the static currentTheme, which SearchActivity applies before inflating. The
 * static cache map is handed to ApiLoader.postFavorites whenever the activity pauses.
 */
package com.zendelia.android.app.tuba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.net.ApiLoader;
import com.zendelia.android.app.tuba.util.BitmapUtil;
import com.zendelia.android.app.tuba.ui.tabs.CategoryFragment;
import com.zendelia.android.app.tuba.ui.tabs.ContentFragment;
import com.zendelia.android.app.tuba.ui.tabs.LoveFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener{

    /* 微信朋友圈分享所需的最低版本 */
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    
    /* 微信应用ID */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /* 图片列表 */
    private ContentFragment picturesFragment;
    
    /* 分类列表 */
    private CategoryFragment categoryFragment;
    
    /* 收藏 */
    private LoveFragment loveFragment;
    
    /* 当前栏目位置 ,0=图片列表,1=分类列表,2=收藏,3=切换主题后*/
    private int currentPage = 0;
    
    /* 最后一次点击返回的时间 */
    private long lastBackPressTime = 0;
    
    /* 自定义Handler */
    private MainHandler handler;
    
    /* 侧边栏布局 */
    private SlidingPaneLayout slidingPane;
    /* 获取碎片管理器 */
    private FragmentManager fragmentManager;
    
    /* 图片栏目按钮 */
    private LinearLayout menuPicture;
    /* 分类栏目按钮 */
    private LinearLayout menuCategory;
    /* 我的收藏栏目按钮 */
    private LinearLayout menuLove;
    /**
     * Side-menu entry that toggles between the day and night themes.
     */
    private LinearLayout menuNight;
    /**
     * Side-menu entry that opens the feedback screen.
     */
    private LinearLayout menuFeedback;
    
   
    /* 侧边栏分享按钮 */
    private ImageView sharedIcon;
    /* 侧边栏显示按钮 */
    private ImageView sidebarIcon;
    /* 右上角插件按钮 */
    private ImageView plugIcon;
    /* 顶部标题文本 */
    private TextView titleText;
    
    /**
     * Icon and label of the theme entry. initViews shows the night pair under the default theme
     * and the day pair under any other theme.
     */
    private ImageView nightIcon;
    private TextView nightText;

    /**
     * Created and registered in onCreate. When it is null, shareWebpage only logs.
     */
    private IWXAPI wxApi;
    /* 是否为夜间主题 */
    private boolean nightMode =false;
    
    /**
     * Stores the theme index under the key "theme". A stored 1 means night, and any other value
     * means day.
     */
    private SharedPreferences preferences; 

    /* 当前主题 */
    static int currentTheme;
    /* 获取收藏数据，用于缓存 */
    @SuppressLint("UseSparseArrays")
    public static Map cache = new HashMap();
    
    
    /*
     * 构建微信分享消息transaction字段
     */
    private String buildTransactionId(String type) {
        // Example: type "webpage" at millisecond time 12345 gives "webpage12345". A null type
        // gives just the time digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /*
     * 初始化界面元素
     */
    private void initViews() {
        
        /* 获取左侧边栏 */
        slidingPane =  (SlidingPaneLayout)findViewById(R.id.main_spl_main);        
        /* 侧边栏图片栏目按钮 */
        menuPicture = (LinearLayout) findViewById(R.id.menu_ll_picture);
        /* 侧边栏分类栏目按钮 */
        menuCategory = (LinearLayout) findViewById(R.id.menu_ll_category);
        /* 侧边栏我的收藏栏目按钮 */
        menuLove = (LinearLayout) findViewById(R.id.menu_ll_love);
        /* 侧边栏夜间模式按钮 */
        menuNight = (LinearLayout) findViewById(R.id.menu_ll_night);
        /* 侧边栏反馈栏目按钮 */
        menuFeedback = (LinearLayout) findViewById(R.id.menu_ll_feedback);
        

        /* 绑定事件 */
        menuPicture.setOnClickListener(this);
        menuCategory.setOnClickListener(this);
        menuLove.setOnClickListener(this);
        menuNight.setOnClickListener(this);
        menuFeedback.setOnClickListener(this);
        
        /* 侧边栏显示按钮的按钮 */
        sidebarIcon = (ImageView)findViewById(R.id.main_iv_sidebar);
        /* 出现插件的按钮 */
        plugIcon = (ImageView)findViewById(R.id.main_iv_plug);
        /* 标题 */
        titleText = (TextView)findViewById(R.id.main_tv_title);   

        /* 侧边栏显示按钮的事件 */
        sidebarIcon.setOnClickListener(this);
        /* 出现插件按钮的事件 */
        plugIcon.setOnClickListener(this);
        // The search icon has no field; its click reaches onClick through its view id.
        findViewById(R.id.main_iv_search).setOnClickListener(this);
        
        /* 标题文本 */
        titleText.setText(R.string.app_name);
        
        nightIcon = (ImageView)findViewById(R.id.menu_iv_night);
        nightText = (TextView)findViewById(R.id.menu_tv_night);
        // The theme toggle sets currentTheme before calling initViews, so this icon and label
        // already match the theme just applied.
        if(currentTheme == R.style.ThemeDefault){
            nightIcon.setImageResource(R.drawable.pic_night);
            nightText.setText(R.string.night);
        }else{
            nightIcon.setImageResource(R.drawable.pic_day);
            nightText.setText(R.string.day);
        }
        sharedIcon = (ImageView)findViewById(R.id.menu_iv_shared);
        sharedIcon.setOnClickListener(this);
    }

    /*
     * 调用微信分享api，分享app
     */
    private void shareWebpage(){
        if(wxApi != null){
            try{
                // Timeline sharing is attempted only when the installed WeChat reports an API
                // level at or above TIMELINE_SUPPORTED_VERSION. Otherwise a not-supported toast is
                // shown.
                if(wxApi.getWXAppSupportAPI()>= TIMELINE_SUPPORTED_VERSION){
                    
                    /* 构造分享的对象*/
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://share.example/";
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getString(R.string.shared_title);
                    msg.description = getString(R.string.shared_desc);
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
                    msg.thumbData = BitmapUtil.toJpegBytes(thumb, true);
                
                    /* 发送分享 */
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("webpage");
                    req.message = msg;
                    // WXSceneTimeline sends the page to the timeline rather than to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }else{
                    Toast.makeText(this, R.string.not_support, Toast.LENGTH_SHORT).show();
                }
            }catch(Throwable e){
                // Any Throwable from building or sending the share, including an Error, is printed
                // and dropped, so it does not propagate to the click handler.
                e.printStackTrace();
            }
        }else{
            Log.v("offline", "api is null");
        }
    }
    
    /*
     * 切换侧边栏显示/隐藏状态
     */
    public void toggleSidebar(){
        if(slidingPane.isOpen()){
            slidingPane.closePane();
        }else{
            slidingPane.openPane();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.main_iv_sidebar:
            toggleSidebar();
            break;

        case R.id.main_iv_plug:
            // The plug icon is shown only on the category page. It opens the add-category screen
            // only while that fragment exists and reports that it is editing.
            if(categoryFragment != null && categoryFragment.isEditing()){
                categoryFragment.openAddCategory();               
            }
            break;
                
        case R.id.main_iv_search:
            startActivity(new Intent(this, SearchActivity.class));
            break;

        case R.id.menu_iv_shared:
            shareWebpage();
            break;
            
        case R.id.menu_ll_picture:
            // Only the category page uses the plug icon, so the other pages hide it.
            plugIcon.setVisibility(View.GONE);
            slidingPane.closePane();
            // Re-selecting the page already shown only closes the menu. The title change and
            // fragment replace happen only on an actual switch.
            if(currentPage != 0){
                titleText.setText(R.string.app_name);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                /* 显示图片列表碎片 */
                if((currentPage == 3) || picturesFragment == null){
                     picturesFragment = new ContentFragment();
                }
                transaction.replace(R.id.main_fl_content, picturesFragment);
                transaction.commit();
            }
            currentPage = 0;
            break;
            
        case R.id.menu_ll_category:  
        	plugIcon.setVisibility(View.VISIBLE);
            slidingPane.closePane();
            if(currentPage != 1){
                titleText.setText(R.string.category);
                FragmentTransaction transaction = fragmentManager.beginTransaction();             
                /* 显示分类碎片*/
                if((currentPage == 3) || categoryFragment == null){
                	categoryFragment = new CategoryFragment();
                }
                transaction.replace(R.id.main_fl_content, categoryFragment);
                transaction.commit();
            }
            currentPage = 1;
            break;
            
        case R.id.menu_ll_love:
            plugIcon.setVisibility(View.GONE);
            slidingPane.closePane();
            if(currentPage != 2){
                titleText.setText(R.string.love);
                FragmentTransaction transaction = fragmentManager.beginTransaction();             
                /* 显示我的收藏碎片*/
                if((currentPage == 3) || loveFragment == null){
                	loveFragment = new LoveFragment();
                }
                transaction.replace(R.id.main_fl_content, loveFragment);
                transaction.commit();
            }
            currentPage = 2;
            break;
            
        case R.id.menu_ll_night:
            // Order matters here. First the theme is set and saved, then the layout is re-inflated
            // under it. Next, initViews rebinds every view field and listener to the new views,
            // and finally a new picture fragment fills the new content area.
            SharedPreferences.Editor editor = preferences.edit();
            if(nightMode){
                setTheme(R.style.ThemeDefault);
                currentTheme = R.style.ThemeDefault;
                nightMode =false;
                editor.putInt("theme", 0);
            }else{
                setTheme(R.style.ThemeNight);
                currentTheme = R.style.ThemeNight;
                nightMode = true;
                editor.putInt("theme", 1);
            }
            editor.commit();
            // setContentView replaces the whole view tree, so each view field still points at old
            // views until initViews looks them up again.
            setContentView(R.layout.activity_main);            
            initViews();
            slidingPane.openPane();
            titleText.setText(R.string.app_name);            
            FragmentTransaction transaction = fragmentManager.beginTransaction();             
            /* 显示图片碎片*/
            picturesFragment = new ContentFragment();
            transaction.replace(R.id.main_fl_content, picturesFragment);
            transaction.commit();
            // 3 is not a menu page. Example: clicking pictures next gives 3 != 0, so the title is
            // reset and a new ContentFragment replaces the current one.
            currentPage = 3;
            break;
            
        case R.id.menu_ll_feedback:
            startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
            slidingPane.closePane();
            break;
  
        default:
            break;
        }
    }

    /*
     * 初始化Activity,配置初始布局以及实例化类成员
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        /* 获取saredPreferences */
        preferences = getSharedPreferences("dwoeirncalcmwei1323lskfj", Context.MODE_PRIVATE);
        /* 读取主题配置 */
        int themeIndex = preferences.getInt("theme", 0);
        // Only a stored 1 selects night. A missing key reads as 0 and gives the default theme.
        if(themeIndex == 1){
            currentTheme = R.style.ThemeNight;
            nightMode =true;
        }else{
            currentTheme = R.style.ThemeDefault;
            nightMode =false;
        }
        // setTheme must run before setContentView, because only views inflated afterwards pick up
        // the theme.
        setTheme(currentTheme);
        setContentView(R.layout.activity_main);
        /* 获取主页碎片的碎片管理器 */
        fragmentManager = getSupportFragmentManager();
        handler = new MainHandler(this);
        
        // The handle is registered with the same app id it was created with.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);   
        if(wxApi != null){
            wxApi.registerApp(WX_APP_ID);
        }else{
            Log.v("offline", "null");
        }
        // initViews relies on currentTheme, set above, to choose the theme entry's icon and label.
        initViews();

        // The picture list is the start page, matching the initial currentPage of 0.
        FragmentTransaction transaction = fragmentManager.beginTransaction();          
        /* 默认加载图片碎片 */
        picturesFragment = new ContentFragment();
        transaction.replace(R.id.main_fl_content,picturesFragment);
        transaction.commit();
        /* 设置转场动画 */
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

        /* 检测更新 */
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // setUpdateOnlyWifi(false) lets the update check run on any network, not only on Wi-Fi.
        UmengUpdateAgent.update(this);
    }
    
    /* 
     * 拦截监听物理键盘事件,两次点击返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean flag = false;
         // lastBackPressTime starts at 0, so the first back press always shows the exit hint and
         // is consumed. A second press within 2000 ms falls through to the default back handling.
         // Example: presses at 10000 and 11500 ms give the hint and then the default handling;
         // presses at 10000 and 12500 ms both give the hint. Keys other than back always go to the
         // default handling.
         if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                 && System.currentTimeMillis() - lastBackPressTime > 2000){
             Toast.makeText(this, R.string.press_exit, Toast.LENGTH_SHORT).show();
             lastBackPressTime = System.currentTimeMillis();
             flag = true;
         }else{
             flag =  super.onKeyDown(keyCode, event);            
         }
        return flag;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The shared cache map is posted on every pause, before the analytics pause calls.
        ApiLoader.postFavorites(cache);
        /* 友盟应用统计 */
        MobclickAgent.onPause(getApplicationContext());
        /* talking data应用统计 */
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 友盟应用统计 */
        MobclickAgent.onResume(getApplicationContext());
        /* talking data应用统计 */
        TCAgent.onResume(this);
    }
    
}
