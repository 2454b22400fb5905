/*
 * Describes one gift pack as Gson reads it: text fields, three integers (handOut, id, remain) and
 * a "pcode" key bound to packcode. It crosses a Parcel as fifteen values in a fixed order, with
 * strings and ints interleaved. The CREATOR reads the same fifteen values in the same order into
 * locals, then chains all Builder setters to fill a fresh instance. The class is the element type
 * of GameGiftInfoRespEntity's list and the payload of GameGiftPushRespEntity.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包信息返回实体对象
 */
public class GameGiftRespEntity implements Parcelable{

    @SerializedName("description")
    String description = "";
    @SerializedName("endTime")
    String endTime = "";
    @SerializedName("handOut")
    int handOut;
    @SerializedName("icon")
    String icon = "";
    @SerializedName("id")
    int id;
    @SerializedName("packName")
    String packName = "";
    @SerializedName("packType")
    String packType = "";
    @SerializedName("remain")
    int remain;
    @SerializedName("startTime")
    String startTime = "";
    @SerializedName("star")
    String star = "";
    @SerializedName("qualification")
    String qualification = "";
    @SerializedName("pcode")
    String packcode;
    @SerializedName("giftCode")
    String giftCode = "";
    @SerializedName("pid")
    String pid = "0";
    @SerializedName("raidersURL")
    String raidersURL = "";

    public String getDescription(){
        return this.description;
    }

    public String getEndTime(){
        return this.endTime;
    }

    public int getHandOut(){
        return this.handOut;
    }

    public String getIcon(){
        return this.icon;
    }

    public int getId(){
        return this.id;
    }

    public String getPackName(){
        return this.packName;
    }

    public String getPackType(){
        return this.packType;
    }

    public int getRemain(){
        return this.remain;
    }

    public String getStartTime(){
        return this.startTime;
    }

    public String getQualification(){
        return qualification;
    }

    public String getStar(){
        return star;
    }

    public String getPackcode() {
        return packcode;
    }

    public String getGiftCode(){
        return giftCode;
    }

    /**
     * Apart from Gson and the Builder, this is the only way shown to change a field on an existing
     * entity. It returns the stored string rather than the object, so it cannot be chained like
     * the Builder setters.
     */
    public String setGiftCode(String giftCode){
        this.giftCode = giftCode;
        return this.giftCode;
    }

    public String getPid(){
        return pid;
    }

    public String getRaidersURL() {
        return raidersURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in createFromParcel; adding,
        // removing or reordering a field means changing both sides, or the int and string reads
        // fall out of step.
        dest.writeString(description);
        dest.writeString(endTime);
        // The third value is an int; a reader expecting a string at this position would
        // misinterpret the bytes for every field after it.
        dest.writeInt(handOut);
        dest.writeString(icon);
        dest.writeInt(id);
        dest.writeString(packName);
        dest.writeString(packType);
        dest.writeInt(remain);
        dest.writeString(startTime);
        dest.writeString(star);
        dest.writeString(qualification);
        dest.writeString(packcode);
        dest.writeString(giftCode);
        dest.writeString(pid);
        dest.writeString(raidersURL);
    }
    public static final Parcelable.Creator<GameGiftRespEntity> CREATOR = new Parcelable.Creator<GameGiftRespEntity>() {
        @Override
        public GameGiftRespEntity[] newArray(int size) {
            return new GameGiftRespEntity[size];
        }

        @Override
        public GameGiftRespEntity createFromParcel(Parcel source) {
            // Locals are read in the exact write order: description, endTime, handOut, icon, id,
            // packName, packType, remain, startTime, star, qualification, packcode, giftCode, pid,
            // raidersURL.
            String description = source.readString();
            String endTime = source.readString();
            int handOut = source.readInt();
            String icon = source.readString();
            int id = source.readInt();
            String packName = source.readString();
            String packType = source.readString();
            int remain = source.readInt();
            String startTime = source.readString();
            String star = source.readString();
            String qualification = source.readString();
            String packcode = source.readString();
            String giftCode = source.readString();
            String pid = source.readString();
            String raidersURL = source.readString();
            // The chain sets all fifteen fields, so the declared defaults are overwritten by
            // whatever was parcelled, including null strings.
            return new GameGiftRespEntity.Builder().setDescription(description).setEndTime(endTime).setHandOut(handOut)
                    .setIcon(icon).setId(id).setPackName(packName).setPackType(packType).setRemain(remain).setStartTime(startTime).
                            setStar(star).setQualification(qualification).setPackcode(packcode).setGiftCode(giftCode).setPid(pid).setRaidersURL(raidersURL).getGameGiftRespEntity();
        }
    };
    public static class Builder{
        /**
         * The builder fills this single instance in place; getGameGiftRespEntity returns it
         * without copying, so setters called afterwards still change it.
         */
        private GameGiftRespEntity gameGiftRespEntity = new GameGiftRespEntity();

        public Builder setDescription(String description){
            gameGiftRespEntity.description = description;
            return this;
        }

        public Builder setEndTime(String endTime){
            gameGiftRespEntity.endTime = endTime;
            return this;
        }

        public Builder setHandOut(int handOut){
            gameGiftRespEntity.handOut = handOut;
            return this;
        }

        public Builder setIcon(String icon){
            gameGiftRespEntity.icon = icon;
            return this;
        }

        public Builder setId(int id){
            gameGiftRespEntity.id = id;
            return this;
        }

        public Builder setPackName(String packName){
            gameGiftRespEntity.packName = packName;
            return this;
        }

        public Builder setPackType(String packType){
            gameGiftRespEntity.packType = packType;
            return this;
        }

        public Builder setRemain(int remain){
            gameGiftRespEntity.remain = remain;
            return this;
        }

        public Builder setStartTime(String startTime){
            gameGiftRespEntity.startTime = startTime;
            return this;
        }

        public Builder setStar(String star){
            gameGiftRespEntity.star = star;
            return this;
        }

        public Builder setQualification(String qualification){
            gameGiftRespEntity.qualification = qualification;
            return this;
        }

        /**
         * This setter follows the Java field name packcode rather than the JSON key "pcode".
         */
        public Builder setPackcode(String packcode) {
            gameGiftRespEntity.packcode = packcode;
            return this;
        }

        public Builder setGiftCode(String giftCode){
            gameGiftRespEntity.giftCode = giftCode;
            return this;
        }

        public Builder setPid(String pid){
            gameGiftRespEntity.pid = pid;
            return this;
        }

        public Builder setRaidersURL(String raidersURL){
            gameGiftRespEntity.raidersURL = raidersURL;
            return this;
        }

        public GameGiftRespEntity getGameGiftRespEntity(){
            return gameGiftRespEntity;
        }
    }
}
