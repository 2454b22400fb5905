/*
 * Wraps a category list response, a success flag plus a list of category items, which Gson maps
 * from JSON and which travels between Android components as a Parcelable. writeToParcel stores the
 * flag as a boxed value and then the list, and CREATOR reads them back in that order and assembles
 * the result through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MicrnoCategroyResEntity implements Parcelable
{
	@SerializedName("success")
	boolean								success;

	@SerializedName("data")
	List<MicrnoCategroyItemResEntity>	data;

	public boolean getSuccess()
	{
		return success;
	}

	public List<MicrnoCategroyItemResEntity> getData()
	{
		return data;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setData(List<MicrnoCategroyItemResEntity> data)
	{
		this.data = data;
	}

	public static final Parcelable.Creator<MicrnoCategroyResEntity>	CREATOR	= new Parcelable.Creator<MicrnoCategroyResEntity>()
																			{
																				@Override
																				public MicrnoCategroyResEntity[] newArray(int size)
																				{
																					return new MicrnoCategroyResEntity[size];
																				}

																				@Override
																				public MicrnoCategroyResEntity createFromParcel(Parcel in)
																				{
																					// success was written with writeValue, so it is read
																					// back as a Boolean object and unboxed; because the
																					// field is primitive, the written value is never
																					// null.
																					boolean success = (Boolean) in.readValue(Boolean.class.getClassLoader());
																					// A fresh list is filled by readList, using the item
																					// class's loader to find its CREATOR, so the rebuilt
																					// entity always holds a list object and never null.
																					List<MicrnoCategroyItemResEntity> data = new ArrayList<MicrnoCategroyItemResEntity>();
																					in.readList(data, MicrnoCategroyItemResEntity.class.getClassLoader());
																					return new MicrnoCategroyResEntity.Builder().setSuccess(success)
																																.setData(data)
																																.getMicrnoCategroyResEntity();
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
		// The flag goes first and then the list, which fixes the read order in CREATOR.
		dest.writeValue(success);
		dest.writeList(data);
	}

	public static class Builder
	{
		private MicrnoCategroyResEntity	micrnoCategroyResEntity	= new MicrnoCategroyResEntity();

		public MicrnoCategroyResEntity.Builder setSuccess(boolean success)
		{
			micrnoCategroyResEntity.success = success;
			return this;
		}

		public MicrnoCategroyResEntity.Builder setData(List<MicrnoCategroyItemResEntity> data)
		{
			micrnoCategroyResEntity.data = data;
			return this;
		}

		/**
		 * Returns the same instance on each call, so later setter calls change it.
		 */
		public MicrnoCategroyResEntity getMicrnoCategroyResEntity()
		{
			return micrnoCategroyResEntity;
		}
	}
}
