/*
 * Stored notice record with id, title, url, a sortindex and a noticeid string. String fields
 * default to empty and sortindex to 0. The Parcel form writes these five values in declaration
 * order, and CREATOR reads them back in that order and rebuilds the entity through the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.data.entity.annotation.FieldName;

/**
 * 用于存储公告信息的实体类
 */
public class NoticeInfoDbEntity implements Parcelable {
    /**
     * The entity has no setId. id is assigned only through Builder.setId, as createFromParcel
     * does, or by direct field access within the package.
     */
    @FieldName(name = "id")
    int id;

    @FieldName(name = "title")
    String title = "";

    @FieldName(name = "url")
    String url = "";

    @FieldName(name = "sortindex")
    int sortindex = 0;

    /**
     * noticeid is a String, separate from the int id.
     */
    @FieldName(name = "noticeid")
    String noticeid = "";

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    public int getSortindex() {
        return sortindex;
    }

    public String getNoticeid() {
        return noticeid;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSortindex(int sortindex) {
        this.sortindex = sortindex;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five values in fixed order: int, string, string, int, string.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(sortindex);
        dest.writeString(noticeid);
    }

    public static final Creator<NoticeInfoDbEntity> CREATOR = new Creator<NoticeInfoDbEntity>() {
        @Override
        public NoticeInfoDbEntity[] newArray(int size) {
            return new NoticeInfoDbEntity[size];
        }

        @Override
        public NoticeInfoDbEntity createFromParcel(Parcel source) {
            // Each read must pair with the write at the same position. Reading sortindex before
            // url, for example, would return the wrong types.
            int id = source.readInt();
            String title = source.readString();
            String url = source.readString();
            int sortindex = source.readInt();
            String noticeid = source.readString();

            // The Builder sets all five fields, including id, on one fresh instance.
            return new Builder().setId(id).setTitle(title).setUrl(url).setSortindex(sortindex).setNoticeid(noticeid)
                    .getNoticeInfoDbEntity();
        }
    };

    public static class Builder {
        private NoticeInfoDbEntity noticeInfoDbEntity;

        public Builder() {
            noticeInfoDbEntity = new NoticeInfoDbEntity();
        }

        public Builder setId(int id) {
            noticeInfoDbEntity.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            noticeInfoDbEntity.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            noticeInfoDbEntity.url = url;
            return this;
        }

        public Builder setSortindex(int sortindex) {
            noticeInfoDbEntity.sortindex = sortindex;
            return this;
        }

        public Builder setNoticeid(String noticeid) {
            noticeInfoDbEntity.noticeid = noticeid;
            return this;
        }

        public NoticeInfoDbEntity getNoticeInfoDbEntity() {
            return noticeInfoDbEntity;
        }
    }
}
