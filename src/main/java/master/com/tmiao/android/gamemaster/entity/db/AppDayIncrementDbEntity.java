/*
 * Per-package record with an int id, a package name and a daycreamtClickTime string that defaults
 * to "0". Equality depends on the package name alone. The Parcel round trip writes and reads id,
 * then package name, then daycreamtClickTime, and CREATOR rebuilds the object through the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.data.entity.annotation.Unique;
import com.data.entity.annotation.FieldName;
import com.tandy.android.fw2.utils.StringUtils;

import master.storage.db.table.column.annotation.DbKey;

public class AppDayIncrementDbEntity implements Parcelable {
    @FieldName(name = "id")
    int id;

    @Unique
    @FieldName(name = "packagename")
    @DbKey
    String packageName = "";

    /**
     * Kept as a String, not a number, and its default is the text "0".
     */
    @FieldName(name = "daycreamtClickTime")
    String daycreamtClickTime = "0";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public String getDaycreamtClickTime() {
        return daycreamtClickTime;
    }

    public void setDaycreamtClickTime(String daycreamtClickTime) {
        this.daycreamtClickTime = daycreamtClickTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(packageName);
        dest.writeString(daycreamtClickTime);
    }

    @Override
    public String toString() {
        // The text form is produced by StringUtils.toString on this object.
        return StringUtils.toString(this);
    }

    @Override
    public boolean equals(Object o) {
    /*
     * 实现两个有相同packageName的实体类,判定为同一实体
     */
        if (packageName != null && o != null && o instanceof AppDayIncrementDbEntity) {
            return packageName.equals(((AppDayIncrementDbEntity) o).packageName);
        }
        return super.equals(o);
    }

    public static final Creator<AppDayIncrementDbEntity> CREATOR = new Creator<AppDayIncrementDbEntity>() {
        @Override
        public AppDayIncrementDbEntity[] newArray(int size) {
            return new AppDayIncrementDbEntity[size];
        }

        @Override
        public AppDayIncrementDbEntity createFromParcel(Parcel source) {
            // Same order as writeToParcel: int, string, string.
            int id = source.readInt();
            String packageName = source.readString();
            String daycreamtClickTime = source.readString();
            return new Builder().setId(id).setPackageName(packageName).setDaycreamtClickTime(daycreamtClickTime)
                    .getAppDayIncrementDbEntity();
        }
    };

    public static class Builder {
        private AppDayIncrementDbEntity appDayIncrementDbEntity;

        public Builder() {
            appDayIncrementDbEntity = new AppDayIncrementDbEntity();
        }

        public Builder setId(int id) {
            appDayIncrementDbEntity.id = id;
            return this;
        }

        public Builder setPackageName(String packageName) {
            appDayIncrementDbEntity.packageName = packageName;
            return this;
        }

        public Builder setDaycreamtClickTime(String daycreamtClickTime) {
            appDayIncrementDbEntity.daycreamtClickTime = daycreamtClickTime;
            return this;
        }

        public AppDayIncrementDbEntity getAppDayIncrementDbEntity() {
            return appDayIncrementDbEntity;
        }
    }
}
