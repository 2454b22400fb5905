/*
 * Holds the body of one weekly special: id, title, description, editor, hit count, two picture
 * strings, a publish date, a wxuserlist of MicrnoItemResEntity entries and a previouslist of
 * WeeklySpecialItemRespEntity entries. Gson fills it from the annotated JSON keys, and
 * WeeklySpecialDetailRespEntity nests it as its data field and parcels it with writeParcelable.
 * writeToParcel writes the eight scalar fields and then both lists, and CREATOR reads them back in
 * the same order and rebuilds the object through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WeeklySpecialDetailsRespEntity implements Parcelable
{
	@SerializedName("id")
	int								id;

	/**
	 * String fields default to "", and id and hitcount to 0, when the object comes from the
	 * Builder or from JSON that lacks those keys.
	 */
	@SerializedName("title")
	String							title				= "";

	@SerializedName("description")
	String							description			= "";

	@SerializedName("editor")
	String							editor				= "";

	@SerializedName("hitcount")
	int								hitcount;

	@SerializedName("smallpic")
	String							smallpic			= "";

	@SerializedName("largepic")
	String							largepic			= "";

	@SerializedName("publishdate")
	String							publishdate			= "";

	/**
	 * The two list fields have no default, so they stay null when the JSON omits them; the parcel
	 * path always supplies fresh lists instead.
	 */
	@SerializedName("wxuserlist")
	List<MicrnoItemResEntity>		wxuserlist;

	@SerializedName("previouslist")
	List<WeeklySpecialItemRespEntity>	previouslist;

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public String getEditor()
	{
		return editor;
	}

	public int getHitcount()
	{
		return hitcount;
	}

	public String getSmallpic()
	{
		return smallpic;
	}

	public String getLargepic()
	{
		return largepic;
	}

	public String getPublishdate()
	{
		return publishdate;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setEditor(String editor)
	{
		this.editor = editor;
	}

	public void setHitcount(int hitcount)
	{
		this.hitcount = hitcount;
	}

	public void setSmallpic(String smallpic)
	{
		this.smallpic = smallpic;
	}

	public void setLargepic(String largepic)
	{
		this.largepic = largepic;
	}

	/**
	 * Assigns publishdate; note the lowercase p in this setter's name, unlike
	 * Builder.setPublishdate.
	 */
	public void setpublishdate(String publishdate)
	{
		this.publishdate = publishdate;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this entity.
	 */
	public List<MicrnoItemResEntity> getWxuserlist()
	{
		return wxuserlist;
	}

	public List<WeeklySpecialItemRespEntity> getPreviouslist()
	{
		return previouslist;
	}

	public void setWxuserlist(List<MicrnoItemResEntity> wxuserlist)
	{
		this.wxuserlist = wxuserlist;
	}

	public void setPreviouslist(List<WeeklySpecialItemRespEntity> previouslist)
	{
		this.previouslist = previouslist;
	}

	/**
	 * Android finds this creator through the static CREATOR field when the outer response reads
	 * this body with readParcelable.
	 */
	public static final android.os.Parcelable.Creator<WeeklySpecialDetailsRespEntity>	CREATOR	= new android.os.Parcelable.Creator<WeeklySpecialDetailsRespEntity>()
																								{
																									@Override
																									public WeeklySpecialDetailsRespEntity[] newArray(int size)
																									{
																										return new WeeklySpecialDetailsRespEntity[size];
																									}

																									@Override
																									public WeeklySpecialDetailsRespEntity createFromParcel(Parcel in)
																									{
																										// The scalar reads mirror writeToParcel one for one:
																										// int id, three strings, int hitcount, then three
																										// more strings.
																										int id = in.readInt();
																										String title = in.readString();
																										String description = in.readString();
																										String editor = in.readString();
																										int hitcount = in.readInt();
																										String smallpic = in.readString();
																										String largepic = in.readString();
																										String publishdate = in.readString();
																										// Each list is read into a new ArrayList, so the
																										// rebuilt object always holds non-null lists; the
																										// element class's loader lets readList resolve the
																										// element types that writeList stored.
																										List<MicrnoItemResEntity> wxuserlist = new ArrayList<MicrnoItemResEntity>();
																										in.readList(wxuserlist, MicrnoItemResEntity.class.getClassLoader());
																										// previouslist is read after wxuserlist because
																										// writeToParcel writes it second; swapping the two
																										// reads would put each list's items in the other
																										// field.
																										List<WeeklySpecialItemRespEntity> previouslist = new ArrayList<WeeklySpecialItemRespEntity>();
																										in.readList(previouslist, WeeklySpecialItemRespEntity.class.getClassLoader());

																										// This chain uses Builder.setPublishdate, which
																										// assigns the same field as the outer
																										// setpublishdate.
																										return new WeeklySpecialDetailsRespEntity.Builder().setId(id)
																																						.setTitle(title)
																																						.setDescription(description)
																																						.setEditor(editor)
																																						.setHitcount(hitcount)
																																						.setSmallpic(smallpic)
																																						.setLargepic(largepic)
																																						.setPublishdate(publishdate)
																																						.setWxuserlist(wxuserlist)
																																						.setPreviouslist(previouslist)
																																						.getWeeklySpecialDetailsRespEntity();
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
		// The write order is the contract with CREATOR: ints and strings as declared, with the
		// lists last.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(editor);
		dest.writeInt(hitcount);
		dest.writeString(smallpic);
		dest.writeString(largepic);
		dest.writeString(publishdate);
		// writeList writes each element with writeValue, so the elements must be of a type that
		// Parcel can write.
		dest.writeList(wxuserlist);
		dest.writeList(previouslist);
	}

	/**
	 * The Builder creates one instance up front and fills it in place; each setter returns this.
	 */
	public static class Builder
	{
		private WeeklySpecialDetailsRespEntity	weeklySpecialDetailsRespEntity	= new WeeklySpecialDetailsRespEntity();

		public WeeklySpecialDetailsRespEntity.Builder setId(int id)
		{
			weeklySpecialDetailsRespEntity.id = id;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setTitle(String title)
		{
			weeklySpecialDetailsRespEntity.title = title;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setDescription(String description)
		{
			weeklySpecialDetailsRespEntity.description = description;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setEditor(String editor)
		{
			weeklySpecialDetailsRespEntity.editor = editor;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setHitcount(int hitcount)
		{
			weeklySpecialDetailsRespEntity.hitcount = hitcount;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setSmallpic(String smallpic)
		{
			weeklySpecialDetailsRespEntity.smallpic = smallpic;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setLargepic(String largepic)
		{
			weeklySpecialDetailsRespEntity.largepic = largepic;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setPublishdate(String publishdate)
		{
			weeklySpecialDetailsRespEntity.publishdate = publishdate;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setWxuserlist(List<MicrnoItemResEntity> wxuserlist)
		{
			weeklySpecialDetailsRespEntity.wxuserlist = wxuserlist;
			return this;
		}

		public WeeklySpecialDetailsRespEntity.Builder setPreviouslist(List<WeeklySpecialItemRespEntity> previouslist)
		{
			weeklySpecialDetailsRespEntity.previouslist = previouslist;
			return this;
		}

		/**
		 * Returns that same instance on every call, without copying it.
		 */
		public WeeklySpecialDetailsRespEntity getWeeklySpecialDetailsRespEntity()
		{
			return weeklySpecialDetailsRespEntity;
		}
	}
}
