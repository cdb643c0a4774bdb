/*
 * Initializes the process-wide ImageLoader singleton with the library's default configuration when
 * the application starts, so later displayImage and loadImage calls find it ready.
 */
package com.zendelia.android.app.tuba;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用启动时初始化图片加载器，每个界面都可直接使用
 */
public class TubaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
