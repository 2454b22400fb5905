package com.bradavia.android.weixin.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.JsonHelper;

/**
 * Holds the common envelope of a server reply, which Gson fills from the data, description, code,
 * total, result, success and score keys. The class moves between components as a Parcelable. The
 * builder writes straight into a single entity, and RespondEntityCreator uses it to rebuild
 * instances from a parcel. writeToParcel fixes the field order that the creator must read back.
 */
public class RespondEntity implements Parcelable {

	@SerializedName("data")
	Object data;

	@SerializedName("description")
	String description = "";

	@SerializedName("code")
	int code;

	@SerializedName("total")
	int total;

	@SerializedName("result")
	int result;

	@SerializedName("success")
	boolean success;

	@SerializedName("score")
	IntegralScoreEntity score;

	/**
	 * Returns the payload re-serialized as a JSON string through JsonHelper rather than the raw
	 * object, so a caller can parse it into its own type.
	 */
	public String getData() {

		return JsonHelper.toJson(this.data);
	}

	public String getDescription() {

		return this.description;
	}

	public int getCode() {

		return this.code;
	}

	public int getTotal() {

		return this.total;
	}

	public int getResult() {

		return this.result;
	}

	public boolean isSuccess() {
		return success;
	}

	public IntegralScoreEntity getScore() {
		return score;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setScore(IntegralScoreEntity score) {
		this.score = score;
	}

	public static class RespondEntityBuilder {

		/**
		 * Each builder wraps one entity, and build returns that same instance, so any with call
		 * made after build changes an entity that has already been handed out.
		 */
		private RespondEntity entity = new RespondEntity();

		public RespondEntityBuilder withData(Object data) {

			this.entity.data = data;

			return this;
		}

		public RespondEntityBuilder withDescription(String description) {

			this.entity.description = description;

			return this;
		}

		public RespondEntityBuilder withCode(int code) {

			this.entity.code = code;

			return this;
		}

		public RespondEntityBuilder withTotal(int total) {

			this.entity.total = total;

			return this;
		}

		public RespondEntityBuilder withResult(int result) {

			this.entity.result = result;

			return this;
		}

		public RespondEntityBuilder withSuccess(boolean success) {
			this.entity.success = success;

			return this;
		}

		public RespondEntityBuilder withScore(IntegralScoreEntity score) {

			this.entity.score = score;

			return this;
		}

		public RespondEntity build() {

			return this.entity;
		}
	}

	public static final Parcelable.Creator<RespondEntity> CREATOR = new RespondEntityCreator();

	@Override
	public int describeContents() {
		// Zero marks that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order below must match RespondEntityCreator.readFromParcel exactly. data goes
		// through writeValue so that a type tag is written with it.
		dest.writeValue(this.data);

		dest.writeString(this.description);

		dest.writeInt(this.code);

		dest.writeInt(this.total);

		dest.writeInt(this.result);

		// The boolean is boxed here and written with a type tag; the creator reads it back with
		// readValue and unboxes it.
		dest.writeValue(this.success);

		dest.writeParcelable(this.score, flags);

	}
}
