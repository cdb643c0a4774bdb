/*
 * Holds one picture record parsed by Gson: image url, size and dimensions, like and share counts,
 * tags, and the channel it belongs to. Each field is bound to the JSON key in its annotation. The
 * channel name, total and share url come inside each picture record, so every item of a list can
 * carry them. The setters let code fill in or update a record by hand after parsing.
 */
package com.zendelia.android.app.tuba.model;

import com.google.gson.annotations.SerializedName;

public class PicModel {
	@SerializedName("ctime")
	private String createTime;
	@SerializedName("title")
	private String title;
	@SerializedName("url")
	private String url;
	@SerializedName("width")
	private int width;
	@SerializedName("heigth")
	private int height;
	@SerializedName("like")
	private int likeCount;
	@SerializedName("shared")
	private int sharedCount;
	@SerializedName("tags")
	private String tags;
	@SerializedName("chnid")
	private int channelId;
	@SerializedName("id")
	private int picId;
	@SerializedName("size")
	private int size;
	/**
	 * chosen is an int rather than a boolean, matching the JSON value as parsed.
	 */
	@SerializedName("chosen")
	private int chosen;
	/**
	 * The real like and share counts are JSON values separate from likeCount and sharedCount, and
	 * each has its own setter.
	 */
	@SerializedName("reallike")
	private int realLikeCount;
	@SerializedName("realshared")
	private int realSharedCount;
	/**
	 * shareUrl is the picture's own share link; channelShareUrl below belongs to its channel.
	 */
	@SerializedName("surl")
	private String shareUrl;
	@SerializedName("chn_name")
	private String channelName;
	@SerializedName("chn_tot")
	private int channelTotal;
	@SerializedName("chn_surl")
	private String channelShareUrl;
	
	/**
	 * localFlag has no annotation, so Gson binds it by its own field name. It can also be set
	 * locally through setLocalFlag.
	 */
	private int localFlag;

	public void setLocalFlag(int localFlag) {
		this.localFlag = localFlag;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setChosen(int chosen) {
		this.chosen = chosen;
	}

	public int getChosen() {
		return chosen;
	}

	public void setRealLikeCount(int realLikeCount) {
		this.realLikeCount = realLikeCount;
	}

	public int getRealLikeCount() {
		return realLikeCount;
	}

	public void setRealSharedCount(int realSharedCount) {
		this.realSharedCount = realSharedCount;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getChannelTotal() {
		return channelTotal;
	}

	public String getChannelShareUrl() {
		return channelShareUrl;
	}

	public int getSize() {
		return size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getChannelId() {
		return channelId;
	}

	public int getPicId() {
		return picId;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getSharedCount() {
		return sharedCount;
	}

	public int getRealSharedCount() {
		return realSharedCount;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getLocalFlag() {
		return localFlag;
	}

}
