/*
 * Shows its drawable with FIT_CENTER and consumes every touch. On a release outside the picture's
 * on-screen rectangle, it calls the registered OnClickSpaceListener.
 */
package com.zendelia.android.app.tuba.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片浏览页的一页：居中显示图片，单击图片周围的空白处时通知监听器
 */
public class PictureView extends ImageView {
	private OnClickSpaceListener listener;

	public PictureView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setOnClickSpaceListener(OnClickSpaceListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			// 图片在视图中实际占据的区域，区域外即为空白处
			RectF picture = new RectF();
			Drawable drawable = getDrawable();
			if (drawable != null) {
				// Mapping the intrinsic bounds through the image matrix and shifting them by
				// padding gives view coordinates. For example, a 400x200 drawable in an 800x800
				// view spans y 200 to 600, so a tap at y 100 is space.
				picture.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				getImageMatrix().mapRect(picture);
				picture.offset(getPaddingLeft(), getPaddingTop());
			}
			// With no drawable the rectangle stays empty and contains no point, so every release
			// counts as space.
			if (!picture.contains(event.getX(), event.getY())) {
				listener.onClickSpace();
			}
		}
		// Returning true keeps the later events of a gesture coming after ACTION_DOWN; super is
		// not called, so ordinary click listeners on this view are not fired.
		return true;
	}
}
