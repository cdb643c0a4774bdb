/*
 * Sends a batch of favorite changes as one GET request and then clears the map. The ids in the map
 * keys become one comma-joined list, and the values become a second list in the same order.
 */
package com.zendelia.android.app.tuba.net;

import com.zendelia.android.app.tuba.util.HttpUtil;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

final class FavoriteTask implements Runnable {

	final Map favorites;

	FavoriteTask(Map favorites) {
		this.favorites = favorites;
	}

	public void run() {
		try {
			StringBuilder idsb = new StringBuilder();
			StringBuilder favosb = new StringBuilder();
			Set<Integer> ids = favorites.keySet();
			// Both lists follow one key iteration, so positions line up: {3=1, 7=0} gives ids
			// "3,7" and values "1,0".
			for (Integer k : ids) {
				idsb.append(k).append(",");
				favosb.append(favorites.get(k)).append(",");
			}
			String params = idsb.toString();
			// Drops the trailing comma. An empty map would make substring throw, and
			// ApiLoader.postFavorites only queues non-empty maps.
			String idParams = params.substring(0, params.length() - 1);
			params = favosb.toString();

			String favoParams = params.substring(0, params.length() - 1);
			params = "http://api.example/channels/favo?id="
					+ URLEncoder.encode(idParams, "UTF-8") + "&add="
					+ URLEncoder.encode(favoParams, "UTF-8");
			HttpUtil.httpGet(params);
			// Reached only when httpGet returned without throwing, so on failure the entries stay
			// in the caller's map.
			favorites.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
