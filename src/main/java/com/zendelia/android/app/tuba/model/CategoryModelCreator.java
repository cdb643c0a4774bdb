/*
 * Rebuilds CategoryModel objects from a Parcel for the CREATOR field. createFromParcel delegates
 * to readModel, and newArray delegates to newModelArray.
 */
package com.zendelia.android.app.tuba.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryModelCreator implements Parcelable.Creator<CategoryModel> {
	public CategoryModel readModel(Parcel parcel) {
		CategoryModel model = new CategoryModel();
		// Fields are read in the order writeToParcel wrote them: string, int, string, int, int,
		// string, int, int.
		model.createTime = parcel.readString();
		model.priority = parcel.readInt();
		model.coverUrl = parcel.readString();
		model.type = parcel.readInt();
		model.categoryId = parcel.readInt();
		model.name = parcel.readString();
		model.total = parcel.readInt();
		model.favorite = parcel.readInt();
		return model;
	}

	public CategoryModel createFromParcel(Parcel parcel) {
		return readModel(parcel);
	}

	public CategoryModel[] newModelArray(int i) {
		return new CategoryModel[i];
	}

	public CategoryModel[] newArray(int i) {
		return newModelArray(i);
	}
}
