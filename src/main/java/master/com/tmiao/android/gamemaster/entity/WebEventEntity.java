/*
 * Holds three values, qt, url and type, with url defaulting to an empty string and type to 0, and
 * flattens them into a Parcel. CREATOR reads them in the order writeToParcel wrote them and
 * assembles the result with the chained Builder.
 */
package master.com.tmiao.android.gamemaster.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.data.entity.annotation.FieldName;

public class WebEventEntity implements Parcelable {
    @FieldName(name = "qt")
    int qt;
    @FieldName(name = "url")
    String url = "";
    @FieldName(name = "type")
    int type = 0;

    public int getQt() {
        return qt;
    }

    public String getUrl() {
        return url;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(qt);
        // A null url is written as a null string and comes back as null, so the empty default
        // holds only for objects never given null.
        dest.writeString(url);
        dest.writeInt(type);
    }

    public static final Creator<WebEventEntity> CREATOR = new Creator<WebEventEntity>() {
        @Override
        public WebEventEntity[] newArray(int size) {
            return new WebEventEntity[size];
        }

        @Override
        public WebEventEntity createFromParcel(Parcel source) {
            // Reads follow the write order int, string, int, so a change to one side must be
            // copied to the other.
            int qt = source.readInt();
            String url = source.readString();
            int type = source.readInt();
            return new Builder().setQt(qt).setUrl(url).setType(type).getWebEventEntity();
        }
    };

    /**
     * All setters touch one shared instance, and the getter returns it without copying.
     */
    public static class Builder {
        private WebEventEntity webEventEntity;

        public Builder() {
            webEventEntity = new WebEventEntity();
        }

        public Builder setQt(int qt) {
            webEventEntity.qt = qt;
            return this;
        }

        public Builder setUrl(String url) {
            webEventEntity.url = url;
            return this;
        }

        public Builder setType(int type) {
            webEventEntity.type = type;
            return this;
        }

        public WebEventEntity getWebEventEntity() {
            return webEventEntity;
        }
    }
}
