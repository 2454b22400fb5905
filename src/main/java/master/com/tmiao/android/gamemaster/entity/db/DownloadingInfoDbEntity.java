/*
 * Record of a download in progress: an int id, a long downloadId and a downloadUrl that defaults
 * to empty. writeToParcel emits int, long, string, and CREATOR reads the same sequence before
 * building the entity. The Builder fills one instance and returns it.
 */
package master.com.tmiao.android.gamemaster.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.data.entity.annotation.FieldName;

/**
 * 下载信息类,存储正在下载的信息
 */

public class DownloadingInfoDbEntity implements Parcelable {
    @FieldName(name = "id")
    int id;

    /**
     * A long, unlike id, so it is written with writeLong and must be read with readLong.
     */
    @FieldName(name = "downloadId")
    long downloadId;

    @FieldName(name = "downloadUrl")
    String downloadUrl = "";

    public int getId() {
        return id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(downloadId);
        dest.writeString(downloadUrl);
    }

    public static final Creator<DownloadingInfoDbEntity> CREATOR = new Creator<DownloadingInfoDbEntity>() {
        @Override
        public DownloadingInfoDbEntity[] newArray(int size) {
            return new DownloadingInfoDbEntity[size];
        }

        @Override
        public DownloadingInfoDbEntity createFromParcel(Parcel source) {
            int id = source.readInt();
            // Reading this value as an int would shift every later read, so downloadUrl would not
            // be read from its own position.
            long downloadId = source.readLong();
            String downloadUrl = source.readString();

            // downloadUrl may be null here if null was written, which replaces the empty default.
            return new Builder().setId(id).setDownloadId(downloadId).setDownloadUrl(downloadUrl)
                    .getDownloadingInfoDbEntity();
        }
    };

    /**
     * Setters return this for chaining, and getDownloadingInfoDbEntity hands out the live
     * instance, not a copy.
     */
    public static class Builder {
        private DownloadingInfoDbEntity downloadingInfoDbEntity;

        public Builder() {
            downloadingInfoDbEntity = new DownloadingInfoDbEntity();
        }

        public Builder setId(int id) {
            downloadingInfoDbEntity.id = id;
            return this;
        }

        public Builder setDownloadId(long downloadId) {
            downloadingInfoDbEntity.downloadId = downloadId;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            downloadingInfoDbEntity.downloadUrl = downloadUrl;
            return this;
        }

        public DownloadingInfoDbEntity getDownloadingInfoDbEntity() {
            return downloadingInfoDbEntity;
        }
    }
}
