/*
 * Holds the views and the collected flag of one picture cell tied to a CollectState. The flag
 * starts false and CategoryCollectListener flips it.
 */
package com.zendelia.android.app.tuba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectHolder{
	final CollectState state;
	CollectHolder(CollectState state) {
		this.state = state;
		collected=false;
	}
	ImageView image;	
	ImageView collectButton;
	ImageView shareButton;
	TextView title;
	TextView collectLabel;
	boolean collected;
}
