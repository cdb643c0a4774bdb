/*
 * Caches the image, heart button, share button and both labels of one collection cell so
 * CollectionAdapter can rebind recycled views without new lookups.
 */
package com.zendelia.android.app.tuba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectionHolder{
	final CollectionAdapter adapter;
	CollectionHolder(CollectionAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	ImageView collectButton;
	ImageView shareButton;
	TextView collectLabel;	
	TextView shareLabel;
}
