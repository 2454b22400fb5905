/*
 * Wraps a weekly special list response: an IntegralScoreEntity score, a success flag, an int total
 * and a list of WeeklySpecialItemRespEntity entries, filled by Gson and parcelled for passing
 * between Android components. writeToParcel writes the score, flag, total and list in that order,
 * and CREATOR reads them back in the same order before building the object through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WeeklySpecialRespEntity implements Parcelable
{
	@SerializedName("score")
	IntegralScoreEntity				score;
	
	public IntegralScoreEntity getScore()
	{
		return score;
	}

	@SerializedName("success")
	boolean							success;

	
	public boolean getSuccess()
	{
		return success;
	}

	/**
	 * total is kept as sent and is not derived from data, so it need not equal data.size().
	 */
	@SerializedName("total")
	int								total;
	
	
	public int getTotal()
	{
		return total;
	}

	@SerializedName("data")
	List<WeeklySpecialItemRespEntity>	data;
		
	public List<WeeklySpecialItemRespEntity> getData()
	{
		return data;
	}
	public void setScore(IntegralScoreEntity score)
	{
		this.score = score;
	}


	public void setSuccess(boolean success)
	{
		this.success = success;
	}


	public void setTotal(int total)
	{
		this.total = total;
	}

	public void setData(List<WeeklySpecialItemRespEntity> data)
	{
		this.data = data;
	}
	
	  
	public static final Parcelable.Creator<WeeklySpecialRespEntity>	CREATOR	= new Parcelable.Creator<WeeklySpecialRespEntity>()
																					{								
																				
																						@Override
																						public WeeklySpecialRespEntity[] newArray(int size)
																						{																																						
																							return new WeeklySpecialRespEntity[size];
																						}

																						@Override
																						public WeeklySpecialRespEntity createFromParcel(Parcel in)
																						{

																							// The score comes first, read with its own class
																							// loader so that readParcelable can find its
																							// creator.
																							IntegralScoreEntity score = in.readParcelable(IntegralScoreEntity.class.getClassLoader());
																							// The flag was written boxed with writeValue and is
																							// cast back and unboxed here.
																							boolean success = (Boolean) in.readValue(Boolean.class.getClassLoader());																							
																							// total sits between the boxed flag and the list,
																							// matching writeToParcel; reading it in any other
																							// slot would shift all later reads.
																							int total = in.readInt();
																							// A new ArrayList is always supplied, so the rebuilt
																							// entity never has a null data list.
																							List<WeeklySpecialItemRespEntity> data = new  ArrayList<WeeklySpecialItemRespEntity>();
																							in.readList(data, WeeklySpecialItemRespEntity.class.getClassLoader());
																							return new WeeklySpecialRespEntity.Builder().setScore(score)
																											     .setSuccess(success)																										  
																												 .setTotal(total)																																			  
																											     .setData(data)
																											     .getWeeklySpecialRespEntity();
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
		// These four writes fix the read order in CREATOR: score, success, total, data.
		dest.writeParcelable(score, flags);
		dest.writeValue(success);
		dest.writeInt(total);
		dest.writeList(data);		
	}

	/**
	 * The Builder fills one instance in place; each setter returns the builder for chaining.
	 */
	public static class Builder
	{
		private WeeklySpecialRespEntity	weeklySpecialRespEntity	= new WeeklySpecialRespEntity();

		public WeeklySpecialRespEntity.Builder setScore(IntegralScoreEntity score)
		{
			weeklySpecialRespEntity.score = score;
			return this;
		}

		public WeeklySpecialRespEntity.Builder setSuccess(boolean success)
		{
			weeklySpecialRespEntity.success = success;
			return this;
		}

		public WeeklySpecialRespEntity.Builder setTotal(int total)
		{
			weeklySpecialRespEntity.total = total;
			return this;
		}
		
		public WeeklySpecialRespEntity.Builder setData(List<WeeklySpecialItemRespEntity> data)
		{
			weeklySpecialRespEntity.data = data;
			return this;
		}
		
		/**
		 * Hands back the builder's single instance without copying it.
		 */
		public WeeklySpecialRespEntity getWeeklySpecialRespEntity()
		{
			return weeklySpecialRespEntity;
		}
	}
}
