/*
 * Measures each piece with an anti-aliased 12dp Paint and adds 28dp per label. Pieces are accepted
 * greedily while the running total stays within the screen width minus 137dp, and unused slots
 * keep empty strings.
 */
package com.zendelia.android.app.tuba.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TextLayoutUtil {

	/**
	 * 按全角逗号拆分文本，返回最多三个能放入可用宽度的标签
	 */
	public static String[] fitLabels(Context ctx, String text) {
		String[] result = { "", "", "" };
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int width = (int) (dm.widthPixels - 137 * dm.density);
		int totalWidth = 0;
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(12 * dm.density);
		if (text != null) {
			String[] txt = text.split("，");
			if (txt != null && txt.length > 0) {
				int count = 0;
				for (String str : txt) {
					if (count > 2) {
						break;
					}
					int labelWidth = (int) (textPaint.measureText(str) + 28 * dm.density);

					// A piece that does not fit is skipped, but later shorter ones can still take
					// the slot. At 1080px and density 3 the limit is 669. Text widths 300, 400 and
					// 200 give labels of 384, 484 and 284, so the first and third are kept.
					if ((totalWidth + labelWidth) <= width) {
						result[count] = str;
						count++;
						totalWidth += labelWidth;
					}

				}
			}
		}

		return result;

	}
}
