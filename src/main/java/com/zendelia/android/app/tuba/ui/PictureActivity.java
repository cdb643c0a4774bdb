/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching intent under
 * "urls", opening at the index "position". The pager adapter reads urls, imageLoader and
 * displayOptions straight from this activity, so all three must be set before the adapter is
 * attached in onCreate. A tap on empty space in any page closes the screen through onClickSpace.
 */
package com.zendelia.android.app.tuba.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.ui.view.OnClickSpaceListener;

import java.util.ArrayList;

/**
 * 图片详细页面
 */
public class PictureActivity extends Activity implements OnClickSpaceListener {
    
    /* 图片url列表 */
    ArrayList<String> urls;
    /* 图片加载控制器 */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /* 图片加载选项 */
    DisplayImageOptions displayOptions;
    /* 当前图片位置 */
    private int position;
    /* 左右滑动的ViewPager */
    private ViewPager viewPager;
    
    /*
     * 监听图片空白处单击事件,关闭Activity
     */
    @Override
    public void onClickSpace(){
        finish();
    }
 
    /*
     * 初始化 Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Images are cached in memory and on disk, and EXIF data is taken into account when they
        // are shown.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        Intent intent = getIntent();
        urls = intent.getStringArrayListExtra("urls");
        // A missing list becomes an empty one, so getCount in the adapter returns 0 instead of
        // failing on null.
        if(urls == null){
            urls = new ArrayList<String>(); 
        }
        // Without the extra, the gallery opens at the first image.
        position = intent.getIntExtra("position", 0);
        viewPager  = (ViewPager)findViewById(R.id.pic_vp_pager);        
        viewPager.setAdapter(new PicturePagerAdapter(this));
        viewPager.setCurrentItem(position);
        /* 设置转场动画 */
        overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
      
    }

    @Override
    protected void onPause() {
        super.onPause();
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
