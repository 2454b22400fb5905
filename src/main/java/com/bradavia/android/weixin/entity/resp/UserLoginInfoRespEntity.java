/*
 * Carries the profile returned for a logged-in user: a token, display fields such as nickname and
 * avatar URL, contact fields, and three integer fields (uid, city, hasmodify). Gson fills it from
 * the JSON keys named in the annotations, and the Parcelable methods let it be passed between
 * Android components. writeToParcel writes all thirteen fields in declaration order, mixing
 * writeString and writeInt, and CREATOR reads them with matching calls in the same order before
 * handing them to the Builder. Getters and setters only read or assign fields, with no checks.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserLoginInfoRespEntity implements Parcelable
{
	/**
	 * String fields default to "", so a Builder-made or Gson-made instance that is missing a value
	 * holds an empty string rather than null; the three int fields default to 0.
	 */
	@SerializedName("token")
	String							token				= "";

	@SerializedName("nickname")
	String							nickname			= "";

	@SerializedName("avatarurl")
	String							avatarurl			= "";

	/**
	 * uid sits between string fields, so its slot in the parcel matters: it is the fourth item in
	 * both writeToParcel and CREATOR.
	 */
	@SerializedName("uid")
	int								uid;

	@SerializedName("gender")
	String							gender				= "";

	@SerializedName("email")
	String							email				= "";

	@SerializedName("phone")
	String							phone				= "";

	@SerializedName("signature")
	String							signature			= "";

	@SerializedName("birthday")
	String							birthday			= "";

	/**
	 * city is an int, unlike the string profile fields around it, and is parcelled with writeInt
	 * in slot ten.
	 */
	@SerializedName("city")
	int								city;

	@SerializedName("wxaccount")
	String							wxaccount			= "";

	/**
	 * hasmodify is stored as the raw int from the JSON, and nothing in this class interprets its
	 * values.
	 */
	@SerializedName("hasmodify")
	int								hasmodify;

	@SerializedName("infoeditdate")
	String							infoeditdate		= "";

	public String getToken()
	{
		return token;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getAvatarurl()
	{
		return avatarurl;
	}

	public int getUid()
	{
		return uid;
	}

	public String getGender()
	{
		return gender;
	}

	public String getEmail()
	{
		return email;
	}

	public String getPhone()
	{
		return phone;
	}

	public String getSignature()
	{
		return signature;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public int getCity()
	{
		return city;
	}

	public String getWxaccount()
	{
		return wxaccount;
	}

	public int getHasmodify()
	{
		return hasmodify;
	}

	public String getInfoeditdate()
	{
		return infoeditdate;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setAvatarurl(String avatarurl)
	{
		this.avatarurl = avatarurl;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public void setCity(int city)
	{
		this.city = city;
	}

	public void setWxaccount(String wxaccount)
	{
		this.wxaccount = wxaccount;
	}

	public void setHasmodify(int hasmodify)
	{
		this.hasmodify = hasmodify;
	}

	public void setInfoeditdate(String infoeditdate)
	{
		this.infoeditdate = infoeditdate;
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
	 * newArray only allocates an array of nulls of the requested size.
	 */
	public static final android.os.Parcelable.Creator<UserLoginInfoRespEntity>	CREATOR			= new android.os.Parcelable.Creator<UserLoginInfoRespEntity>()
																						{

																							@Override
																							public UserLoginInfoRespEntity[] newArray(int size)
																							{

																								return new UserLoginInfoRespEntity[size];
																							}

																							@Override
																							public UserLoginInfoRespEntity createFromParcel(Parcel in)
																							{

																								// Each read must match the type and slot of its
																								// write: strings in slots 1-3, 5-9, 11 and 13, and
																								// ints in slots 4, 10 and 12. Reading an int where a
																								// string was written would misalign every later
																								// field.
																								String token = in.readString();
																								String nickname = in.readString();
																								String avatarurl = in.readString();
																								int uid = in.readInt();
																								String gender = in.readString();
																								String email = in.readString();
																								String phone = in.readString();
																								String signature = in.readString();
																								String birthday = in.readString();
																								int city = in.readInt();
																								String wxaccount = in.readString();
																								int hasmodify = in.readInt();
																								String infoeditdate = in.readString();

																								// The values are pushed through the Builder rather
																								// than a constructor; the order of this chain does
																								// not matter, only the read order above does.
																								return new UserLoginInfoRespEntity.Builder().setToken(token)
																																			.setNickname(nickname)
																																			.setAvatarurl(avatarurl)
																																			.setUid(uid)
																																			.setGender(gender)
																																			.setEmail(email)
																																			.setPhone(phone)
																																			.setSignature(signature)
																																			.setBirthday(birthday)
																																			.setCity(city)
																																			.setWxaccount(wxaccount)
																																			.setHasmodify(hasmodify)
																																			.setInfoeditdate(infoeditdate)
																																			.getUserLoginInfoRespEntity();

																							}
																						};

	/**
	 * 0 means no special objects, such as file descriptors, are among the parcelled contents.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// To add a field, append a write here and a matching read at the same position in CREATOR.
		dest.writeString(token);
		dest.writeString(nickname);
		dest.writeString(avatarurl);
		dest.writeInt(uid);
		dest.writeString(gender);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(signature);
		dest.writeString(birthday);
		dest.writeInt(city);
		dest.writeString(wxaccount);
		dest.writeInt(hasmodify);
		dest.writeString(infoeditdate);
	}

	/**
	 * The Builder owns one instance, created when the builder is created; its setters assign
	 * fields directly, bypassing the outer setters, and return this for chaining.
	 */
	public static class Builder
	{

		private UserLoginInfoRespEntity	userLoginInfoRespEntity	= new UserLoginInfoRespEntity();

		public UserLoginInfoRespEntity.Builder setToken(String token)
		{
			userLoginInfoRespEntity.token = token;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setNickname(String nickname)
		{
			userLoginInfoRespEntity.nickname = nickname;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setAvatarurl(String avatarurl)
		{
			userLoginInfoRespEntity.avatarurl = avatarurl;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setUid(int uid)
		{
			userLoginInfoRespEntity.uid = uid;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setGender(String gender)
		{
			userLoginInfoRespEntity.gender = gender;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setEmail(String email)
		{
			userLoginInfoRespEntity.email = email;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setPhone(String phone)
		{
			userLoginInfoRespEntity.phone = phone;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setSignature(String signature)
		{
			userLoginInfoRespEntity.signature = signature;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setBirthday(String birthday)
		{
			userLoginInfoRespEntity.birthday = birthday;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setCity(int city)
		{
			userLoginInfoRespEntity.city = city;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setWxaccount(String wxaccount)
		{
			userLoginInfoRespEntity.wxaccount = wxaccount;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setHasmodify(int hasmodify)
		{
			userLoginInfoRespEntity.hasmodify = hasmodify;
			return this;
		}

		public UserLoginInfoRespEntity.Builder setInfoeditdate(String infoeditdate)
		{
			userLoginInfoRespEntity.infoeditdate = infoeditdate;
			return this;
		}

		/**
		 * Returns the builder's single instance without copying it, so two calls return the same
		 * object and later setter calls still change it.
		 */
		public UserLoginInfoRespEntity getUserLoginInfoRespEntity()
		{

			return userLoginInfoRespEntity;
		}
	}
}
