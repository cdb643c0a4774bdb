/*
 * Toggles the heart of one feed cell. It updates the icon, the label and the holder's loved flag,
 * then records the net change in the ContentAdapter's added and removed lists. A toast is shown
 * when a picture is added.
 */
package com.zendelia.android.app.tuba.adapter;

import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;

class ContentCollectToggleListener implements View.OnClickListener {
	final ContentAdapter adapter;
	final ItemHolder holder;
	final PicModel item;
	ContentCollectToggleListener(ContentAdapter adapter,ItemHolder holder,PicModel item){
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// The holder's loved flag, set by getView or a previous tap, decides the direction.
		if(!holder.loved){
			holder.loveIcon.setImageResource(R.drawable.btn_collect_red);
			holder.loveLabel.setText(R.string.s_loved);
			holder.loveIcon.setClickable(false);
			holder.loved=true;
			// Undoing a pending removal only clears the item from removed. Otherwise the item
			// joins added once, so unloving and then loving again leaves both lists as they
			// started.
			if(adapter.removed.contains(item)){
				adapter.removed.remove(item);
			}else if(!adapter.added.contains(item)){
				adapter.added.add(item);				
			}
			Toast.makeText(adapter.context, R.string.added, Toast.LENGTH_SHORT).show();
			
		}else{
			holder.loveIcon.setClickable(false);
			holder.loveIcon.setImageResource(R.drawable.btn_collect_null);
			holder.loveLabel.setText(R.string.s_love);
			holder.loved = false;
			// Mirror case: cancelling a pending addition clears the item from added, and otherwise
			// the item is queued in removed once.
			if(adapter.added.contains(item)){
				adapter.added.remove(item);
			}else if(!adapter.removed.contains(item)){
				adapter.removed.add(item);				
			}				
			holder.loveIcon.setClickable(true);
		}
		
	}
	
}
