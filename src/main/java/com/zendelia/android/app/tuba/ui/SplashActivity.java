/*
 * Shows the splash layout and posts a SplashJumper to a main-thread Handler, to run after DELAY
 * milliseconds.
 */
package com.zendelia.android.app.tuba.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zendelia.android.app.tuba.R;

/**
 * 启动页，停留片刻后进入主界面
 */
public class SplashActivity extends Activity {
	private static final int DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new SplashJumper(this), DELAY);
	}
}
