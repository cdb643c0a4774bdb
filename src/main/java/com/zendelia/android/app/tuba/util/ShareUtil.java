package com.zendelia.android.app.tuba.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zendelia.android.app.tuba.R;

import java.util.List;

public class ShareUtil {

	private static ActivityInfo findTarget(PackageManager pm, String target) {
		// Queries with the same action, category and MIME type as the intent shareImage sends, so
		// the activity found can accept it.
		List appList = queryShareActivities(pm);
		for (Object obj : appList) {
			ResolveInfo item = (ResolveInfo) obj;
			CharSequence label = item.loadLabel(pm);
			// Both label and target must be non-empty. The label test is a substring match, so a
			// target "Foo" matches a label "Send to Foo".
			if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(target) && label.toString().contains(target)
					&& item.activityInfo.packageName.contains("com.tencent.mm")) {
				Log.v("offline", item.activityInfo.name);
				return item.activityInfo;
			}

		}

		return null;
	}

	/**
	 * Static cache. It stays null while nothing matches, so the lookup repeats on each shareImage
	 * call until one succeeds.
	 */
	private static ActivityInfo wechatTarget = null;

	private static List queryShareActivities(PackageManager pm) {
		Intent scanIntent = new Intent(Intent.ACTION_SEND);
		scanIntent.addCategory(Intent.CATEGORY_DEFAULT);
		scanIntent.setType("image/*");
		return pm.queryIntentActivities(scanIntent, 0);
	}

	public static boolean shareImage(Context ctx, Uri uri) {
		if (wechatTarget == null) {
			wechatTarget = findTarget(ctx.getPackageManager(), ctx.getString(R.string.shared_target));
		}
		boolean result = false;
		if (wechatTarget != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setComponent(new ComponentName(wechatTarget.packageName, wechatTarget.name));
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ctx.startActivity(intent);
			result = true;
		}
		return result;
	}

}
