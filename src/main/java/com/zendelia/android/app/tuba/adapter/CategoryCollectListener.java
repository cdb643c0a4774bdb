/*
 * Toggles a picture's collected state when its heart button is tapped. It flips the icon, the
 * label and the holder flag, then records the change in the added and removed lists of a
 * CollectState.
 */
package com.zendelia.android.app.tuba.adapter;

import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;

class CategoryCollectListener implements View.OnClickListener {
	final CollectState state;
	final CollectHolder holder;
	final PicModel item;
	CategoryCollectListener(CollectState state,CollectHolder holder,PicModel item) {
		this.state = state;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// holder.collected decides which way the toggle goes. The drawable shown on the button
		// plays no part.
		if(!holder.collected){
			holder.collectButton.setImageResource(R.drawable.btn_collect_red);
			holder.collectLabel.setText(R.string.s_loved);
			holder.collected=true;
			
			holder.collectButton.setClickable(false);
			// A tap that undoes a pending removal only drops the item from removed. Otherwise the
			// item joins added once, so through this listener an item is never in both lists. For
			// example, unloving and then loving again leaves both lists empty.
			if(state.removed.contains(item)){
				state.removed.remove(item);
			}else if(!state.added.contains(item)){
				state.added.add(item);				
			}
			Toast.makeText(state.context, R.string.added, Toast.LENGTH_SHORT).show();				
			holder.collectButton.setClickable(true);
		}else{
			holder.collectButton.setClickable(false);
			holder.collectButton.setImageResource(R.drawable.btn_collect_null);
			holder.collectLabel.setText(R.string.s_love);
			holder.collected = false;
			
			// Mirror of the add branch: cancelling a pending addition clears the item from added,
			// and otherwise the item is queued in removed once.
			if(state.added.contains(item)){
				state.added.remove(item);
			}else if(!state.removed.contains(item)){
				state.removed.add(item);				
			}				
			holder.collectButton.setClickable(true);			
		}
	}

}
