/*
 * Holds one weekly special item: Gson fills it from JSON keys named by the SerializedName
 * annotations, Android passes it between components as a Parcelable, and list code asks it for the
 * view provider class that draws it. writeToParcel and CREATOR must handle the eight fields in the
 * same order: id, title, description, editor, hitcount, smallpic, largepic, publishdate. Builder
 * fills one new instance through chained setters and then hands it back.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.ui.item.WeeklySpecialItemViewProvider;
import com.google.gson.annotations.SerializedName;

/*****************************************************************
 * 功能描述 : 一周专卷数据Entity
 *****************************************************************/
public class WeeklySpecialItemRespEntity implements Parcelable, ItemEntityImp {

	/**
	 * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them;
	 * changing the order on one side only would put values in the wrong fields or misread the
	 * parcel.
	 */
	public static final Creator<WeeklySpecialItemRespEntity>	CREATOR	= new Creator<WeeklySpecialItemRespEntity>() {
																			@Override
																			public WeeklySpecialItemRespEntity createFromParcel(Parcel source) {
																				WeeklySpecialItemRespEntity weeklySpecialItemRespEntity = new WeeklySpecialItemRespEntity();
																				weeklySpecialItemRespEntity.id = source.readInt();
																				weeklySpecialItemRespEntity.title = source.readString();
																				weeklySpecialItemRespEntity.description = source.readString();
																				weeklySpecialItemRespEntity.editor = source.readString();

																				// The int hitcount comes after the editor string
																				// here, just as it does on the write side.
																				weeklySpecialItemRespEntity.hitcount = source.readInt();
																				weeklySpecialItemRespEntity.smallpic = source.readString();
																				weeklySpecialItemRespEntity.largepic = source.readString();
																				weeklySpecialItemRespEntity.publishdate = source.readString();
																				return weeklySpecialItemRespEntity;
																			}

																			@Override
																			public WeeklySpecialItemRespEntity[] newArray(int size) {
																				return new WeeklySpecialItemRespEntity[size];
																			}
																		};

	/**
	 * Primitive fields start at 0, so a missing JSON key leaves id and hitcount at 0.
	 */
	@SerializedName("id")
	int											id;
	@SerializedName("title")
	String										title					= "";
	@SerializedName("description")
	String										description				= "";
	@SerializedName("editor")
	String										editor					= "";
	@SerializedName("hitcount")
	int											hitcount;
	@SerializedName("smallpic")
	String										smallpic				= "";
	@SerializedName("largepic")
	String										largepic				= "";
	@SerializedName("publishdate")
	String										publishdate				= "";

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getEditor() {
		return editor;
	}

	public int getHitcount() {
		return hitcount;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getLargepic() {
		return largepic;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public void setHitcount(int hitcount) {
		this.hitcount = hitcount;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public void setLargepic(String largepic) {
		this.largepic = largepic;
	}

	public void setpublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	/**
	 * Zero means the parcel carries no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order sets the parcel layout that createFromParcel relies on; a field added
		// here must be read at the same position there.
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.editor);
		dest.writeInt(this.hitcount);
		dest.writeString(this.smallpic);
		dest.writeString(this.largepic);
		dest.writeString(this.publishdate);
	}

	/**
	 * Returns a class object, not an instance, so the caller decides how to create the provider
	 * that draws this item.
	 */
	@Override
	public Class<? extends ViewProviderImp> getViewProviderClass() {
		return WeeklySpecialItemViewProvider.class;
	}

	/**
	 * Each Builder wraps the single instance made in its constructor, and every setter changes
	 * that instance directly.
	 */
	public static class Builder {
		private WeeklySpecialItemRespEntity	weeklySpecialItemRespEntity;

		public Builder() {
			weeklySpecialItemRespEntity = new WeeklySpecialItemRespEntity();
		}

		public Builder setId(int id) {
			weeklySpecialItemRespEntity.id = id;
			return this;
		}

		public Builder setTitle(String title) {
			weeklySpecialItemRespEntity.title = title;
			return this;
		}

		public Builder setDescription(String description) {
			weeklySpecialItemRespEntity.description = description;
			return this;
		}

		public Builder setEditor(String editor) {
			weeklySpecialItemRespEntity.editor = editor;
			return this;
		}

		public Builder setHitcount(int hitcount) {
			weeklySpecialItemRespEntity.hitcount = hitcount;
			return this;
		}

		public Builder setSmallpic(String smallpic) {
			weeklySpecialItemRespEntity.smallpic = smallpic;
			return this;
		}

		public Builder setLargepic(String largepic) {
			weeklySpecialItemRespEntity.largepic = largepic;
			return this;
		}

		public Builder setPublishdate(String publishdate) {
			weeklySpecialItemRespEntity.publishdate = publishdate;
			return this;
		}

		/**
		 * Returns the same wrapped instance on every call, so setter calls made afterwards still
		 * change the object already returned.
		 */
		public WeeklySpecialItemRespEntity getWeeklySpecialItemRespEntity() {
			return weeklySpecialItemRespEntity;
		}
	}
}
