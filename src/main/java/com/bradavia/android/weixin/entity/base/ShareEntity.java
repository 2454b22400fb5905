package com.bradavia.android.weixin.entity.base;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Describes a share item with an id, title, URL, type and icon. Gson maps the fields from the id,
 * title, shareurl, type and icon keys, and the class moves between components as a Parcelable. The
 * builder fills a single entity, which ShareEntityCreator uses to rebuild instances in the order
 * writeToParcel writes them.
 */
public class ShareEntity implements Parcelable {

	@SerializedName("id")
	int shareId;

	/**
	 * title and shareUrl start as empty strings, so an entity that is never filled returns ""
	 * rather than null from their getters.
	 */
	@SerializedName("title")
	String title = "";

	@SerializedName("shareurl")
	String shareUrl = "";

	@SerializedName("type")
	int shareType;

	@SerializedName("icon")
	Bitmap icon;

	public int getShareId() {
		return this.shareId;
	}

	public String getTitle() {
		return this.title;
	}

	public int getShareType() {
		return this.shareType;
	}

	public Bitmap getIcon() {
		return this.icon;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public String getShareUrl() {
		return this.shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public static class ShareEntityBuilder {

		/**
		 * One entity per builder, and build returns that same instance, so later with calls would
		 * change an entity already handed out.
		 */
		private ShareEntity entity = new ShareEntity();

		public ShareEntityBuilder withShareId(int shareId) {

			this.entity.shareId = shareId;

			return this;
		}

		public ShareEntityBuilder withTitle(String title) {

			this.entity.title = title;

			return this;
		}

		public ShareEntityBuilder withShareUrl(String shareUrl) {

			this.entity.shareUrl = shareUrl;

			return this;
		}

		public ShareEntityBuilder withShareType(int shareType) {

			this.entity.shareType = shareType;

			return this;
		}

		public ShareEntityBuilder withIcon(Bitmap icon) {

			this.entity.icon = icon;

			return this;
		}

		public ShareEntity build() {

			return this.entity;
		}

	}

	public static final Parcelable.Creator<ShareEntity> CREATOR = new ShareEntityCreator();

	@Override
	public int describeContents() {
		// Zero because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Field order must match ShareEntityCreator.readFromParcel: id, title, URL, type, then
		// icon.
		dest.writeInt(this.shareId);

		dest.writeString(this.title);

		dest.writeString(this.shareUrl);

		dest.writeInt(this.shareType);

		// writeValue writes the Bitmap as a Parcelable, or writes a null marker when no icon is
		// set.
		dest.writeValue(this.icon);
	}

}
