/*
 * Applies search results to SearchActivity on the UI thread. Code 0 replaces the list with the
 * first page of a new search, 1 reports a failed search, and 2 appends a further page. Responses
 * are read from the activity's searchTask, and the activity is held weakly, so messages are
 * dropped once it is gone.
 */
package com.zendelia.android.app.tuba.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicsResponse;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 搜索结果
 */
class SearchHandler extends Handler {
    private WeakReference activityRef;

    public SearchHandler(SearchActivity activity){
        activityRef = new WeakReference(activity);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        SearchActivity activity = (SearchActivity) activityRef.get();
        if (activity == null) return;
        switch (msg.what) {
        case 0:
            PicsResponse response = (PicsResponse) activity.searchTask.getResult();
            if(response == null ){
                Toast.makeText(activity, R.string.s_fail, Toast.LENGTH_LONG).show();
            }else{
                // A null or empty response leaves the previous results, lastQuery and page
                // untouched.
                if(response.getPics() == null || response.getPics().length == 0){
                    Toast.makeText(activity, R.string.s_fail, Toast.LENGTH_LONG).show();
                }else{
                    // lastQuery is updated only on success, from the query recorded when the
                    // request was sent.
                    activity.lastQuery = activity. pendingQuery;
                    activity.page = 1;
                    activity.results.clear();
                    activity.results.addAll(Arrays.asList(response.getPics()));
                    activity.resultAdapter.setItems(activity.results);                   
                }                                   
            }
            // The keyboard is hidden after every code-0 outcome, whether or not it succeeded.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            break;
        case 1:
            Toast.makeText(activity, R.string.s_fail, Toast.LENGTH_LONG).show();
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            break;
        case 2:
            response = (PicsResponse) activity.searchTask.getResult();
            if(response != null){
                if(response.getPics() != null && response.getPics().length >0){
                    activity.results.addAll(Arrays.asList(response.getPics()));
                    activity.resultAdapter.setItems(activity.results);
                    activity.page ++;
                }else{
                    Toast.makeText(activity, R.string.load_end, Toast.LENGTH_SHORT).show();
                }
            }
            // The footer is hidden and pendingPage cleared whatever the response, so the next
            // scroll stop can request again. page rises only on a non-empty page, so after an
            // empty one the same page is requested again.
            activity.loadingFooter.setVisibility(View.GONE);
            activity.pendingPage = 0;
            break;
        default:
                
        }
    }
        
}
