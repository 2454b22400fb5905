/*
 * Wraps a weekly special detail response: an IntegralScoreEntity score, a success flag and a
 * WeeklySpecialDetailsRespEntity body, filled by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the score, the flag and the body in that order. CREATOR reads
 * the two nested objects with readParcelable and the flag with readValue, then assembles them
 * through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WeeklySpecialDetailRespEntity implements Parcelable
{

	@SerializedName("score")
	IntegralScoreEntity				score;

	public IntegralScoreEntity getScore()
	{
		return score;
	}

	public void setScore(IntegralScoreEntity score)
	{
		this.score = score;
	}

	@SerializedName("success")
	boolean							success;

	@SerializedName("data")
	WeeklySpecialDetailsRespEntity	data;

	public boolean getSuccess()
	{
		return success;
	}

	public WeeklySpecialDetailsRespEntity getData()
	{
		return data;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setData(WeeklySpecialDetailsRespEntity data)
	{
		this.data = data;
	}

	public static final Parcelable.Creator<WeeklySpecialDetailRespEntity>	CREATOR	= new Parcelable.Creator<WeeklySpecialDetailRespEntity>()
																					{								
																						@Override
																						public WeeklySpecialDetailRespEntity[] newArray(int size)
																						{
																							return new WeeklySpecialDetailRespEntity[size];
																						}


																						@Override
																						public WeeklySpecialDetailRespEntity createFromParcel(Parcel in)
																						{

																							// readParcelable uses the given class loader to find
																							// IntegralScoreEntity's creator; the score must be
																							// read first because writeToParcel writes it first.
																							IntegralScoreEntity score = in.readParcelable(IntegralScoreEntity.class.getClassLoader());
																							// success was written with writeValue as a boxed
																							// Boolean, so it comes back as an object that is
																							// cast and unboxed; since the source field is
																							// primitive, the written value is never null.
																							boolean success = (Boolean) in.readValue(Boolean.class.getClassLoader());																							
																							WeeklySpecialDetailsRespEntity data = in.readParcelable(WeeklySpecialDetailsRespEntity.class.getClassLoader());
																							
																							return new WeeklySpecialDetailRespEntity.Builder().setScore(score)
																																			  .setSuccess(success)																										  
																																			  .setData(data)																																			  
																																			  .getWeeklySpecialDetailRespEntity();
																						}
																					};


	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Both nested objects go through writeParcelable, which records the class name before the
		// contents so that readParcelable can pick the right creator; flags are passed through
		// unchanged.
		dest.writeParcelable(score, flags);
		dest.writeValue(success);
		dest.writeParcelable(data, flags);		
	}

	public static class Builder
	{
		private WeeklySpecialDetailRespEntity	weeklySpecialDetailRespEntity	= new WeeklySpecialDetailRespEntity();

		public WeeklySpecialDetailRespEntity.Builder setScore(IntegralScoreEntity score)
		{
			weeklySpecialDetailRespEntity.score = score;
			return this;
		}

		public WeeklySpecialDetailRespEntity.Builder setSuccess(boolean success)
		{
			weeklySpecialDetailRespEntity.success = success;
			return this;
		}

		public WeeklySpecialDetailRespEntity.Builder setData(WeeklySpecialDetailsRespEntity data)
		{
			weeklySpecialDetailRespEntity.data = data;
			return this;
		}

		/**
		 * Returns the one instance the builder created, without making a copy.
		 */
		public WeeklySpecialDetailRespEntity getWeeklySpecialDetailRespEntity()
		{
			return weeklySpecialDetailRespEntity;
		}
	}
}
