/*
 * Backs a list view of PicModel rows. getView inflates or recycles a row, loads its image through
 * the shared ImageLoader, and fills in the like count and up to three tags. It also sets the love
 * icon according to whether DatabaseHelper holds a row for the picture's id. Clicks go to
 * ImageClickListener, LoveClickListener and ShareClickListener, each built with this adapter so it
 * can reach the context, loader and wxApi. setItems swaps the data and refreshes the list.
 */
package com.zendelia.android.app.tuba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.util.TextLayoutUtil;
import com.zendelia.android.app.tuba.model.PicModel;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {
    Context context;
    /**
     * ShareImageListener reads this loader's disk cache to find the file behind a loaded URL.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    List added = new ArrayList();
    List removed = new ArrayList();
    private List items;
    private DisplayImageOptions displayOptions;
    IWXAPI wxApi;

    public ItemAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        // Loading, empty and failed states all show pic_normal. Disk caching is what lets the
        // share path find a cached file for the URL. EXIF parameters are applied when decoding.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_normal).showImageForEmptyUri(R.drawable.pic_normal).showImageOnFail(R.drawable.pic_normal).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // ShareImageListener reaches this through its listener's adapter to send the timeline
        // request.
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Appends the current millisecond count to the prefix, so "img" at 12345 ms gives "img12345".
     * A null prefix yields the time alone, and two calls in the same millisecond give equal tags.
     */
    String createTransaction(String str) {
        if (str != null) {
            return str + System.currentTimeMillis();
        }
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Collects each item's share URL in list order. A null list gives an empty result instead of
     * failing, and every element is assumed to be a PicModel.
     */
    final ArrayList getUrls() {
        ArrayList arrayList = new ArrayList();
        if (this.items != null) {
            for (PicModel picModel : (List<PicModel>) this.items) {
                arrayList.add(picModel.getShareUrl());
            }
        }
        return arrayList;
    }

    /**
     * Index 0 of the fitted labels goes to tag1, index 1 to tag2 and index 2 to tag3; later
     * entries are ignored. A null or empty entry hides its view with GONE so it takes no room in
     * the row.
     */
    private void bindTags(String str, PicViewHolder itemHolder) {
        String[] fitLabels = TextLayoutUtil.fitLabels(this.context, str);
        for (int i = 0; i < fitLabels.length; i++) {
            switch (i) {
                case 0:
                    if (TextUtils.isEmpty(fitLabels[i])) {
                        itemHolder.tag1.setVisibility(View.GONE);
                        break;
                    } else {
                        itemHolder.tag1.setVisibility(View.VISIBLE);
                        itemHolder.tag1.setText(fitLabels[i]);
                        break;
                    }
                case 1:
                    if (TextUtils.isEmpty(fitLabels[i])) {
                        itemHolder.tag2.setVisibility(View.GONE);
                        break;
                    } else {
                        itemHolder.tag2.setVisibility(View.VISIBLE);
                        itemHolder.tag2.setText(fitLabels[i]);
                        break;
                    }
                case 2:
                    if (TextUtils.isEmpty(fitLabels[i])) {
                        itemHolder.tag3.setVisibility(View.GONE);
                        break;
                    } else {
                        itemHolder.tag3.setVisibility(View.VISIBLE);
                        itemHolder.tag3.setText(fitLabels[i]);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the backing list by reference and asks the list view to redraw. The list must not
     * be null, because getCount calls size on it directly.
     */
    public void setItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position serves as the id, so ids do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PicViewHolder itemHolder;
        PicModel picModel = (PicModel) this.items.get(position);
        // A null view means a fresh row. Each child is looked up once and the holder is stored in
        // the tag, so recycled rows skip findViewById.
        if (view == null) {
            View inflate = View.inflate(this.context, R.layout.lv_item, null);
            itemHolder = new PicViewHolder(this);
            itemHolder.image = (ImageView) inflate.findViewById(R.id.item_iv_img);
            itemHolder.shareButton = (FrameLayout) inflate.findViewById(R.id.item_fl_share);
            itemHolder.loveIcon = (ImageView) inflate.findViewById(R.id.item_iv_love);
            itemHolder.countLabel = (TextView) inflate.findViewById(R.id.item_tv_count);
            itemHolder.tag1 = (TextView) inflate.findViewById(R.id.item_tv_tag1);
            itemHolder.tag2 = (TextView) inflate.findViewById(R.id.item_tv_tag2);
            itemHolder.tag3 = (TextView) inflate.findViewById(R.id.item_tv_tag3);
            inflate.setTag(itemHolder);
            view = inflate;
        } else {
            itemHolder = (PicViewHolder) view.getTag();
        }
        this.imageLoader.displayImage(picModel.getShareUrl(), itemHolder.image, this.displayOptions);
        // Appending an empty string passes text; a bare int would be read as a string resource id.
        itemHolder.countLabel.setText(picModel.getLikeCount() + "");
        bindTags(picModel.getTags(), itemHolder);
        // Listeners are rebuilt on every bind so a recycled row acts on its current position and
        // model.
        itemHolder.image.setOnClickListener(new ImageClickListener(this, position));
        // findIdByPicId returns 0 when nothing matches, so a positive id means the picture is
        // saved. The loved flag set here travels with the holder into LoveClickListener.
        if (DatabaseHelper.getInstance(this.context).findIdByPicId(picModel.getPicId()) > 0) {
            itemHolder.loveIcon.setImageResource(R.drawable.pic_love_on);
            itemHolder.loved = true;
        } else {
            itemHolder.loveIcon.setImageResource(R.drawable.pic_love_off);
            itemHolder.loved = false;
        }
        itemHolder.loveIcon.setOnClickListener(new LoveClickListener(this, itemHolder, picModel));
        itemHolder.shareButton.setOnClickListener(new ShareClickListener(this, picModel));
        return view;
    }
}
