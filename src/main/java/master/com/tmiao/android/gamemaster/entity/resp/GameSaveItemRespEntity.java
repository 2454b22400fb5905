/*
 * Carries one save entry taken from a JSON response, with Gson filling the thirteen fields by
 * their serialized keys. The class can also be passed between Android components as a Parcelable.
 * writeToParcel writes ten strings and three ints in declaration order, and CREATOR reads them
 * back in exactly that order. It then copies them into a new entity through the chained Builder,
 * because the class itself has no setters.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameSaveItemRespEntity implements Parcelable {
    /**
     * Every String field starts as an empty string, so when Gson builds through the implicit
     * no-argument constructor, a key missing from the JSON leaves "" instead of null; int fields
     * fall back to 0.
     */
    @SerializedName("appName")
    String appName = "";
    @SerializedName("author")
    String author = "";
    @SerializedName("description")
    String description = "";
    @SerializedName("downurl")
    String downurl = "";
    @SerializedName("id")
    int id;
    @SerializedName("md5")
    String md5 = "";
    @SerializedName("name")
    String name = "";
    @SerializedName("packagename")
    String packagename = "";
    @SerializedName("status")
    int status;
    @SerializedName("take")
    String take = "";
    @SerializedName("time")
    String time = "";
    @SerializedName("vcode")
    int vcode;
    @SerializedName("vname")
    String vname = "";

    public String getAppName() {
        return appName;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getDownurl() {
        return downurl;
    }

    public int getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getStatus() {
        return status;
    }

    public String getTake() {
        return take;
    }

    public String getTime() {
        return time;
    }

    public int getVcode() {
        return vcode;
    }

    public String getVname() {
        return vname;
    }

    public static final Parcelable.Creator<GameSaveItemRespEntity> CREATOR = new Parcelable.Creator<GameSaveItemRespEntity>() {

        @Override
        public GameSaveItemRespEntity[] newArray(int size) {
            return new GameSaveItemRespEntity[size];
        }

        @Override
        public GameSaveItemRespEntity createFromParcel(Parcel source) {
            // Reads the values in the order writeToParcel wrote them, since a Parcel holds no
            // field names. For example, the fifth read is readInt for id and matches the fifth
            // write, writeInt(this.id). Reading md5 before id would misalign every value after it.
            // A null that writeString stored comes back as null, so the "" defaults do not survive
            // a null set through Builder.
            String appName = source.readString();
            String author = source.readString();
            String description = source.readString();
            String downurl = source.readString();
            int id = source.readInt();
            String md5 = source.readString();
            String name = source.readString();
            String packagename = source.readString();
            int status = source.readInt();
            String take = source.readString();
            String time = source.readString();
            int vcode = source.readInt();
            String vname = source.readString();
            // Values go through Builder because the class has no constructor that takes arguments.
            // The order of the setter calls here does not matter; only the read order above does.
            return new GameSaveItemRespEntity.Builder()
                    .setAppName(appName)
                    .setAuthor(author)
                    .setDescription(description)
                    .setDownurl(downurl)
                    .setId(id)
                    .setMd5(md5)
                    .setName(name)
                    .setPackagename(packagename)
                    .setStatus(status)
                    .setTake(take)
                    .setTime(time)
                    .setVcode(vcode)
                    .setVname(vname)
                    .getGamesaveItemRespEntity();
        }
    };

    /**
     * Creates one entity in its constructor, and every setter assigns one field of that same
     * instance and returns the builder for chaining. The getter returns the instance itself
     * without copying, so setter calls made after it still change the returned entity.
     */
    public static class Builder {
        /**
         * The single entity this builder fills and returns; only the constructor assigns it.
         */
        private GameSaveItemRespEntity gamesaveItemRespEntity;

        public Builder() {
            gamesaveItemRespEntity = new GameSaveItemRespEntity();
        }


        public GameSaveItemRespEntity.Builder setAppName(String appName) {
            gamesaveItemRespEntity.appName = appName;
            return this;
        }

        public GameSaveItemRespEntity.Builder setAuthor(String author) {
            gamesaveItemRespEntity.author = author;
            return this;
        }

        public GameSaveItemRespEntity.Builder setDescription(String description) {
            gamesaveItemRespEntity.description = description;
            return this;
        }

        public GameSaveItemRespEntity.Builder setDownurl(String downurl) {
            gamesaveItemRespEntity.downurl = downurl;
            return this;
        }

        public GameSaveItemRespEntity.Builder setId(int id) {
            gamesaveItemRespEntity.id = id;
            return this;
        }

        public GameSaveItemRespEntity.Builder setMd5(String md5) {
            gamesaveItemRespEntity.md5 = md5;
            return this;
        }

        public GameSaveItemRespEntity.Builder setName(String name) {
            gamesaveItemRespEntity.name = name;
            return this;
        }

        public GameSaveItemRespEntity.Builder setPackagename(String packagename) {
            gamesaveItemRespEntity.packagename = packagename;
            return this;
        }

        public GameSaveItemRespEntity.Builder setStatus(int status) {
            gamesaveItemRespEntity.status = status;
            return this;
        }

        public GameSaveItemRespEntity.Builder setTake(String take) {
            gamesaveItemRespEntity.take = take;
            return this;
        }

        public GameSaveItemRespEntity.Builder setTime(String time) {
            gamesaveItemRespEntity.time = time;
            return this;
        }

        public GameSaveItemRespEntity.Builder setVcode(int vcode) {
            gamesaveItemRespEntity.vcode = vcode;
            return this;
        }

        public GameSaveItemRespEntity.Builder setVname(String vname) {
            gamesaveItemRespEntity.vname = vname;
            return this;
        }

        public GameSaveItemRespEntity getGamesaveItemRespEntity() {
            return gamesaveItemRespEntity;
        }
    }

    /**
     * Returns 0 because the parceled contents hold only strings and ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings and three ints in declaration order; createFromParcel reads the same
        // thirteen values in the same order, so adding, removing or moving a field means changing
        // both methods together.
        dest.writeString(this.appName);
        dest.writeString(this.author);
        dest.writeString(this.description);
        dest.writeString(this.downurl);
        dest.writeInt(this.id);
        dest.writeString(this.md5);
        dest.writeString(this.name);
        dest.writeString(this.packagename);
        dest.writeInt(this.status);
        dest.writeString(this.take);
        dest.writeString(this.time);
        dest.writeInt(this.vcode);
        dest.writeString(this.vname);
    }
}
