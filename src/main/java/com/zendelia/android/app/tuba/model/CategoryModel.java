package com.zendelia.android.app.tuba.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model. writeToParcel and CategoryModelCreator.readModel must handle the fields in the
 * same order and with the same types, or unparcelled values land in the wrong fields.
 */
public class CategoryModel implements Parcelable {
	public static final Creator<CategoryModel> CREATOR = new CategoryModelCreator();

	@com.a.a.a.b(a = "ctime")
	String createTime;
	@com.a.a.a.b(a = "prio")
	int priority;
	@com.a.a.a.b(a = "coverurl")
	String coverUrl;
	@com.a.a.a.b(a = "type")
	int type;
	@com.a.a.a.b(a = "id")
	int categoryId;
	@com.a.a.a.b(a = "name")
	String name;
	@com.a.a.a.b(a = "tot")
	int total;
	@com.a.a.a.b(a = "favo")
	int favorite;

	public String getName() {
		return name;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public int getTotal() {
		return total;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(createTime);
		dest.writeInt(priority);
		dest.writeString(coverUrl);
		dest.writeInt(type);
		dest.writeInt(categoryId);
		dest.writeString(name);
		dest.writeInt(total);
		dest.writeInt(favorite);
	}

}
