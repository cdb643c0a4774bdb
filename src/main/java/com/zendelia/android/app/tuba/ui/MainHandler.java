/*
 * A Handler bound to MainActivity through a weak reference, so queued messages do not keep the
 * activity alive. handleMessage returns early once the activity is gone and handles no message
 * code.
 */
package com.zendelia.android.app.tuba.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainHandler extends Handler{


    private WeakReference activityRef;

    public MainHandler(MainActivity activity){
        activityRef = new WeakReference(activity);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = (MainActivity) activityRef.get();
        if (activity == null) return;
        switch(msg.what){
        }
    }
}
