/*
 * Holds one category entry (name, alias name, icon and a numeric category id) that Gson fills from
 * the JSON keys named in the SerializedName annotations, and that can be passed between Android
 * components as a Parcelable. writeToParcel writes the four fields in a fixed order, and CREATOR
 * reads them back in that same order and rebuilds the object through the nested Builder. A field
 * added later must be written and read at the same position in both methods.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MicrnoCategroyItemResEntity implements Parcelable
{
	/**
	 * String fields start as empty strings, so an entity from the Builder, or from Gson when the
	 * JSON lacks a key, holds "" rather than null for that field; categoryid starts at 0.
	 */
	@SerializedName("name")
	String				name		= "";

	@SerializedName("aliasname")
	String				aliasname	= "";

	@SerializedName("icon")
	String				icon		= "";

	@SerializedName("categoryid")
	int					categoryid;

	public String getName()
	{
		return name;
	}

	public String getAliasname()
	{
		return aliasname;
	}

	public String getIcon()
	{
		return icon;
	}

	public int getCategoryid()
	{
		return categoryid;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setAliasname(String aliasname)
	{
		this.aliasname = aliasname;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setCategoryid(int categoryid)
	{
		this.categoryid = categoryid;
	}

	public static final Parcelable.Creator<MicrnoCategroyItemResEntity>	CREATOR		= new Parcelable.Creator<MicrnoCategroyItemResEntity>()
																					{
																						@Override
																						public MicrnoCategroyItemResEntity[] newArray(int size)
																						{
																							return new MicrnoCategroyItemResEntity[size];
																						}

																						@Override
																						public MicrnoCategroyItemResEntity createFromParcel(Parcel in)
																						{
																							// Reads must follow the exact order of
																							// writeToParcel, three strings and then the int;
																							// swapping any two reads would shift every later
																							// value.
																							String name = in.readString();
																							String aliasname = in.readString();
																							String icon = in.readString();
																							int categoryid = in.readInt();

																							return new MicrnoCategroyItemResEntity.Builder().setName(name)
																																			.setAliasname(aliasname)
																																			.setIcon(icon)
																																			.setCategoryid(categoryid)
																																			.getMicrnoCategroyItemResEntity();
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
		// This write order is the contract with CREATOR's read order.
		dest.writeString(name);
		dest.writeString(aliasname);
		dest.writeString(icon);
		dest.writeInt(categoryid);
	}

	/**
	 * The Builder creates one instance up front, and each setter writes straight into it and
	 * returns the builder for chaining.
	 */
	public static class Builder
	{
		private MicrnoCategroyItemResEntity	micrnoCategroyItemResEntity	= new MicrnoCategroyItemResEntity();

		public MicrnoCategroyItemResEntity.Builder setName(String name)
		{
			micrnoCategroyItemResEntity.name = name;
			return this;
		}

		public MicrnoCategroyItemResEntity.Builder setAliasname(String aliasname)
		{
			micrnoCategroyItemResEntity.aliasname = aliasname;
			return this;
		}

		public MicrnoCategroyItemResEntity.Builder setIcon(String icon)
		{
			micrnoCategroyItemResEntity.icon = icon;
			return this;
		}

		public MicrnoCategroyItemResEntity.Builder setCategoryid(int categoryid)
		{
			micrnoCategroyItemResEntity.categoryid = categoryid;
			return this;
		}
		/**
		 * Returns that same instance on every call, so setters called after this still change an
		 * entity already handed out.
		 */
		public MicrnoCategroyItemResEntity getMicrnoCategroyItemResEntity()
		{
			return micrnoCategroyItemResEntity;
		}
	}
}
