/*
 * Statistics record of a long id, an int qt and a long time, all primitive, so a new instance
 * holds zeros. writeToParcel writes long, int, long, and CREATOR reads the same pattern, then
 * assembles the result with the Builder.
 */
package master.com.tmiao.android.gamemaster.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.data.entity.annotation.FieldName;

public class StatisticsInfoDbEntity implements Parcelable {
    /**
     * id is a long here, so it uses writeLong and readLong, unlike the int ids of the other
     * records.
     */
    @FieldName(name = "id")
    long id;

    @FieldName(name = "qt")
    int qt;

    @FieldName(name = "time")
    long time;


    public long getId() {
        return id;
    }

    public int getQt() {
        return qt;
    }

    public long getTime() {
        return time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mixed widths make order matter: long, int, long.
        dest.writeLong(id);
        dest.writeInt(qt);
        dest.writeLong(time);
    }

    public static final Creator<StatisticsInfoDbEntity> CREATOR = new Creator<StatisticsInfoDbEntity>() {
        @Override
        public StatisticsInfoDbEntity[] newArray(int size) {
            return new StatisticsInfoDbEntity[size];
        }

        @Override
        public StatisticsInfoDbEntity createFromParcel(Parcel source) {
            // Reads mirror the write order, and a readInt in place of readLong would shift qt and
            // time.
            long id = source.readLong();
            int qt = source.readInt();
            long time = source.readLong();

            return new StatisticsInfoDbEntity.Builder().setId(id).setQt(qt).setTime(time)
                    .getStatisticsInfoDbEntity();
        }
    };

    /**
     * One instance is created up front and every setter writes into it, and the getter returns
     * that same instance.
     */
    public static class Builder {
        private StatisticsInfoDbEntity statisticsInfoDbEntity;

        public Builder() {
            statisticsInfoDbEntity = new StatisticsInfoDbEntity();
        }

        public Builder setId(long id) {
            statisticsInfoDbEntity.id = id;
            return this;
        }

        public Builder setQt(int qt) {
            statisticsInfoDbEntity.qt = qt;
            return this;
        }

        public Builder setTime(long time) {
            statisticsInfoDbEntity.time = time;
            return this;
        }

        public StatisticsInfoDbEntity getStatisticsInfoDbEntity() {
            return statisticsInfoDbEntity;
        }
    }
}
