/*
 * Holds one strategy article as Gson fills it from JSON, including its title, text, author and the
 * digg and bury counts. Public setters let callers change fields in place, for example updating
 * the counts after a vote. The class can also be passed between components as a Parcelable:
 * writeToParcel writes twelve values (five ints and seven strings) in a fixed order, and CREATOR
 * reads them back in the same order into a Builder. Builder writes the fields directly and returns
 * the same instance it filled.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameStrategryItemRespEntity implements Parcelable {
    /**
     * The Java name and the JSON key differ: id takes the JSON key databaseId, while strategyId
     * below takes the JSON key id.
     */
    @SerializedName("databaseId")
    int id;
    @SerializedName("id")
    int strategyId;
    @SerializedName("title")
    String title = "";
    @SerializedName("subTitle")
    String subTitle = "";
    @SerializedName("pic")
    String pic = "";
    @SerializedName("author")
    String author = "";
    @SerializedName("time")
    String time = "";
    @SerializedName("count")
    int count;
    /**
     * Unlike title, subTitle, pic, author and time, content and userId have no "" initializer, so
     * they stay null when the JSON does not carry them.
     */
    @SerializedName("content")
    String content;
    @SerializedName("userId")
    String userId;
    @SerializedName("diggcount")
    int diggcount;
    @SerializedName("burycount")
    int burycount;

    public int getDiggcount() {
        return diggcount;
    }

    public int getBurycount() {
        return burycount;
    }

    /**
     * These plain setters change the object in place and return nothing; Builder offers the
     * chaining versions used during parcel reads.
     */
    public void setDiggcount(int diggcount) {
        this.diggcount = diggcount;
    }

    public void setBurycount(int burycount) {
        this.burycount = burycount;
    }

    public int getId() {
        return id;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPic() {
        return pic;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static final Parcelable.Creator<GameStrategryItemRespEntity> CREATOR = new Parcelable.Creator<GameStrategryItemRespEntity>() {

        @Override
        public GameStrategryItemRespEntity[] newArray(int size) {
            return new GameStrategryItemRespEntity[size];
        }

        @Override
        public GameStrategryItemRespEntity createFromParcel(Parcel source) {
            // Reads the five ints and seven strings in the order writeToParcel wrote them, and
            // each read must line up with its write. For example, count is the eighth value both
            // ways, after the five strings from title to time. Swapping it with content would make
            // both reads take the wrong slot.
            int id = source.readInt();
            int strategyId = source.readInt();
            String title = source.readString();
            String subTitle = source.readString();
            String pic = source.readString();
            String author = source.readString();
            String time = source.readString();
            int count = source.readInt();
            String content = source.readString();
            String userId = source.readString();
            int diggcount = source.readInt();
            int burycount = source.readInt();
            // The unqualified Builder here resolves to the nested
            // GameStrategryItemRespEntity.Builder; the setter order does not matter, only the read
            // order above.
            return new Builder()
                    .setId(id)
                    .setStrategyId(strategyId)
                    .setTitle(title)
                    .setSubTitle(subTitle)
                    .setPic(pic)
                    .setAuthor(author)
                    .setTime(time)
                    .setCount(count)
                    .setContent(content)
                    .setUserId(userId)
                    .setDiggcount(diggcount)
                    .setBurycount(burycount)
                    .getGameStrategryItemRespEntity();
        }
    };

    /**
     * Creates the entity in its constructor, and every chained setter assigns one field of that
     * same object. The getter returns it without copying, so the builder and the caller share one
     * instance.
     */
    public static class Builder {
        private GameStrategryItemRespEntity gameStrategryItemRespEntity;

        public Builder() {
            gameStrategryItemRespEntity = new GameStrategryItemRespEntity();
        }

        public GameStrategryItemRespEntity.Builder setId(int id) {
            gameStrategryItemRespEntity.id = id;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setStrategyId(int strategyId) {
            gameStrategryItemRespEntity.strategyId = strategyId;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setTitle(String title) {
            gameStrategryItemRespEntity.title = title;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setSubTitle(String subTitle) {
            gameStrategryItemRespEntity.subTitle = subTitle;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setPic(String pic) {
            gameStrategryItemRespEntity.pic = pic;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setAuthor(String author) {
            gameStrategryItemRespEntity.author = author;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setTime(String time) {
            gameStrategryItemRespEntity.time = time;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setCount(int count) {
            gameStrategryItemRespEntity.count = count;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setContent(String content) {
            gameStrategryItemRespEntity.content = content;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setUserId(String userId) {
            gameStrategryItemRespEntity.userId = userId;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setDiggcount(int diggcount) {
            gameStrategryItemRespEntity.diggcount = diggcount;
            return this;
        }

        public GameStrategryItemRespEntity.Builder setBurycount(int burycount) {
            gameStrategryItemRespEntity.burycount = burycount;
            return this;
        }

        public GameStrategryItemRespEntity getGameStrategryItemRespEntity() {
            return gameStrategryItemRespEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, strategyId, title, subTitle, pic, author, time, count, content, userId,
     * diggcount, burycount must match createFromParcel read for read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.strategyId);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.pic);
        dest.writeString(this.author);
        dest.writeString(this.time);
        dest.writeInt(this.count);
        dest.writeString(this.content);
        dest.writeString(this.userId);
        dest.writeInt(this.diggcount);
        dest.writeInt(this.burycount);
    }
}
