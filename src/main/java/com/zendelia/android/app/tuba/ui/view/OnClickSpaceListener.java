/*
 * Callback that PictureView invokes when a touch is released outside the drawn picture.
 */
package com.zendelia.android.app.tuba.ui.view;

/**
 * 图片周围空白处被单击时回调
 */
public interface OnClickSpaceListener {
	void onClickSpace();
}
