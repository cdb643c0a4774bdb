/*
 * Holds one category as Gson parses it from the JSON keys named on each field, and lets it travel
 * between Android components as a Parcelable. The fields are package-private so that
 * CategoryModelCreator can fill them in when it rebuilds a model from a parcel.
 */
package com.zendelia.android.app.tuba.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryModel implements Parcelable {
	/**
	 * Android looks up this public static CREATOR field to unparcel the type.
	 */
	public static final Creator<CategoryModel> CREATOR = new CategoryModelCreator();

	@SerializedName("ctime")
	String createTime;
	@SerializedName("prio")
	int priority;
	@SerializedName("coverurl")
	String coverUrl;
	@SerializedName("type")
	int type;
	@SerializedName("id")
	int categoryId;
	@SerializedName("name")
	String name;
	@SerializedName("tot")
	int total;
	@SerializedName("favo")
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
		// A parcel carries no field names, so this write order must match the read order in
		// CategoryModelCreator.readModel exactly. A new field has to be added at the same position
		// in both.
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
