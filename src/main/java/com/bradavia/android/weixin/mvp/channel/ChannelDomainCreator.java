/*
 * Rebuilds ChannelDomain objects for the CREATOR field. It reads the values in exactly the order
 * ChannelDomain.writeToParcel writes them, then assembles them through ChannelDomain.Builder.
 */
package com.bradavia.android.weixin.mvp.channel;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelDomainCreator implements Parcelable.Creator<ChannelDomain>{

     
    @Override
    public ChannelDomain[] newArray(int size) {
        return new ChannelDomain[size];
    }

    @Override
    public ChannelDomain createFromParcel(Parcel source) {
        // The reads must match the write order one for one. For example, reading an int where flag
        // was written as a string would shift sort, isSelected and every later value.
        String id = source.readString();
        String name  = source.readString();
        String aliasname =source.readString() ;
        String flag = source.readString() ;
        int sort = source.readInt();
        int isSelected = source.readInt();
        String fragmentname = source.readString();
        int type = source.readInt();
        int gender = source.readInt();
        String icon = source.readString();
        return new ChannelDomain.Builder().setId(id).setName(name).setAliasname(aliasname).setFlag(flag)
                .setSort(sort).setIsSelected(isSelected).setFragmentname(fragmentname).setType(type)
                .setGender(gender).setIcon(icon).getChannelDomain();
    }
    
}
