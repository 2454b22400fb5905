/*
 * Rebuilds RespondEntity instances from a parcel for the CREATOR field. It reads the fields in the
 * same order writeToParcel wrote them and assembles them with the builder.
 */
package com.bradavia.android.weixin.entity.base;

import android.os.Parcel;

import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;

final class RespondEntityCreator implements
		android.os.Parcelable.Creator<RespondEntity> {

	@Override
	public RespondEntity createFromParcel(Parcel source) {

		return readFromParcel(source);
	}

	@Override
	public RespondEntity[] newArray(int size) {

		return createArray(size);
	}

	public RespondEntity[] createArray(int size) {

		return new RespondEntity[size];
	}

	public RespondEntity readFromParcel(Parcel source) {

		// Object's class loader is supplied for the type-tagged value that writeValue produced.
		Object data = source.readValue(Object.class.getClassLoader());

		String description = source.readString();

		int code = source.readInt();

		int total = source.readInt();

		int result = source.readInt();

		// readValue returns the Boolean that writeValue boxed, and it is cast and unboxed into the
		// primitive.
		boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());

		IntegralScoreEntity score = source.readParcelable(IntegralScoreEntity.class.getClassLoader());

		// The builder call order here does not matter, because each with method sets a single
		// field.
		return new RespondEntity.RespondEntityBuilder().withData(data)
				.withDescription(description).withCode(code).withTotal(total)
				.withResult(result).withSuccess(success).withScore(score).build();
	}

}
