/*
 * Rebuilds ShareEntity instances from a parcel for the CREATOR field, reading the fields in
 * writeToParcel's order.
 */
package com.bradavia.android.weixin.entity.base;

import android.graphics.Bitmap;
import android.os.Parcel;

final class ShareEntityCreator implements
		android.os.Parcelable.Creator<ShareEntity> {

	@Override
	public ShareEntity createFromParcel(Parcel source) {

		return readFromParcel(source);
	}

	@Override
	public ShareEntity[] newArray(int size) {

		return createArray(size);
	}

	public ShareEntity[] createArray(int size) {

		return new ShareEntity[size];
	}

	public ShareEntity readFromParcel(Parcel source) {

		int shareId = source.readInt();

		String title = source.readString();

		String shareUrl = source.readString();

		int shareType = source.readInt();

		// Bitmap's class loader lets readValue recreate the Parcelable written by writeValue. The
		// result is null when no icon was written.
		Bitmap icon = (Bitmap) source.readValue(Bitmap.class.getClassLoader());

		// The builder sets shareUrl last, which is harmless; only the read order above has to
		// match the write order.
		return new ShareEntity.ShareEntityBuilder().withShareId(shareId)
				.withTitle(title).withShareType(shareType).withIcon(icon).withShareUrl(shareUrl)
				.build();
	}

}
