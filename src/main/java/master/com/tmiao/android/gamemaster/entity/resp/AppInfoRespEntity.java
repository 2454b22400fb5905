/*
 * Describes one app record as Gson parses it from JSON, and lets it cross component boundaries as
 * an Android Parcelable. Each field is bound to a JSON key by @SerializedName, so the Java name
 * and the key often differ; for example, count comes from "pnum". writeToParcel flattens every
 * field in a fixed order: seven ints first, then strings with one float among them.
 * CREATOR.createFromParcel reads them back in exactly that order and hands them to the nested
 * Builder.
 */
package master.com.tmiao.android.gamemaster.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The field initializers are what a record keeps when the JSON lacks a key, because Gson builds
 * the object through the implicit no-arg constructor and then sets only the keys present. The five
 * String fields with no initializer (id, pcid, softcode, isstrategy, ispack) stay null instead,
 * and tstart stays 0.0f.
 */
public class AppInfoRespEntity implements Parcelable {
    @SerializedName("nnum")
    int noticeCount = 0;// 公告总数量
    @SerializedName("ndnum")
    int noticeDayCount = 0;// 公告每日更新数量
    @SerializedName("pnum")
    int count = 0;// 游戏礼包数量
    /**
     * This is declared fourth among the counts but written and read sixth in the Parcel, because
     * the Parcel order comes from writeToParcel and not from declaration order.
     */
    @SerializedName("panum")
    int packAvailableCount = 0;// 可用礼包总数
    @SerializedName("snum")
    int strategyCount = 0;// 游戏攻略数量
    @SerializedName("sdnum")
    int strategyDayCount = 0;// 攻略每日更新数量
    /**
     * This is the only count whose JSON key is the same as its field name.
     */
    @SerializedName("articleCount")
    int articleCount = 0;// 游戏资讯数量
    @SerializedName("type")
    String type = "";// app类型
    /**
     * This defaults to the string "0" rather than "", as pid does, so code comparing it should
     * expect "0" when the key is missing.
     */
    @SerializedName("bid")
    String bid = "0";// 大类ID
    @SerializedName("checksum")
    String checksum = "";
    @SerializedName("cid")
    String cid = "";// 小类ID
    @SerializedName("cname")
    String cname = "";
    @SerializedName("dnum")
    String dnum = "";// 每日更新量
    @SerializedName("downurl")
    String downurl = "";// 下载地址
    @SerializedName("icon")
    String icon = "";// APP ICON
    /**
     * id has no initializer, so it is null when the JSON omits it; writeString and readString
     * carry that null through a Parcel unchanged.
     */
    @SerializedName("id")
    String id;// APPID
    @SerializedName("isclouddata")
    String isclouddata = "";
    @SerializedName("issuance")
    String issuance = "";
    @SerializedName("lang")
    String lang = "";
    @SerializedName("md5")
    String md5 = "";
    @SerializedName("name")
    String name = "";
    @SerializedName("pcid")
    String pcid;
    @SerializedName("pkn")
    String pkn = "";// 包名
    @SerializedName("sha1")
    String sha1 = "";
    @SerializedName("size")
    String size = "";// 大小
    @SerializedName("softcode")
    String softcode;
    /**
     * This is the only floating-point field, so in the Parcel it goes through writeFloat/readFloat
     * at its own slot between softcode and vcode.
     */
    @SerializedName("tstart")
    float tstart;// 游戏等级
    @SerializedName("vcode")
    String vcode = "";// 版本号
    @SerializedName("version")
    String version = "";// 版本号2
    @SerializedName("talk")
    String talk = "";// 应用描述
    @SerializedName("isstrategy")
    String isstrategy;
    @SerializedName("ispack")
    String ispack;
    @SerializedName("pid")
    String pid = "0";

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getNoticeDayCount() {
        return noticeDayCount;
    }

    public void setNoticeDayCount(int noticeDayCount) {
        this.noticeDayCount = noticeDayCount;
    }

    /**
     * Returns the value parsed from the "pnum" key. The entity has no setCount; only Gson and the
     * Builder assign count.
     */
    public int getCount() {
        return count;
    }

    public int getStrategyCount() {
        return strategyCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    /**
     * type has no public setter on the entity, and neither do strategyCount or articleCount; they
     * change only through Gson or the Builder.
     */
    public String getType() {
        return type;
    }

    public String getBid() {
        return bid;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getDnum() {
        return dnum;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * May return null, because id has no initializer and a missing key or a null read from a
     * Parcel both leave it unset.
     */
    public String getId() {
        return id;
    }

    public String getIsclouddata() {
        return isclouddata;
    }

    public String getIssuance() {
        return issuance;
    }

    public String getLang() {
        return lang;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPcid() {
        return pcid;
    }

    public String getPkn() {
        return pkn;
    }

    public String getSha1() {
        return sha1;
    }

    public String getSize() {
        return size;
    }

    /**
     * The getter is spelled with a capital C, while setSoftcode here and in the Builder use a
     * lower-case c. softcode has no initializer, so this may return null.
     */
    public String getSoftCode() {
        return softcode;
    }

    public float getTstart() {
        return tstart;
    }

    public String getVcode() {
        return vcode;
    }

    public String getVersion() {
        return version;
    }

    public String getTalk() {
        return talk;
    }

    /**
     * Returns the raw string from the JSON with no conversion to a boolean; it may be null because
     * the field has no initializer.
     */
    public String getIsstrategy() {
        return isstrategy;
    }

    /**
     * Like isstrategy, this is returned as the raw, possibly null string.
     */
    public String getIspack() {
        return ispack;
    }

    public String getPid() {
        return pid;
    }

    public int getPackAvailableCount() {
        return packAvailableCount;
    }

    public int getStrategyDayCount() {
        return strategyDayCount;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsclouddata(String isclouddata) {
        this.isclouddata = isclouddata;
    }

    public void setIssuance(String issuance) {
        this.issuance = issuance;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setPkn(String pkn) {
        this.pkn = pkn;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSoftcode(String softcode) {
        this.softcode = softcode;
    }

    public void setTstart(float tstart) {
        this.tstart = tstart;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public void setIsstrategy(String isstrategy) {
        this.isstrategy = isstrategy;
    }

    public void setIspack(String ispack) {
        this.ispack = ispack;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPackAvailableCount(int packAvailableCount) {
        this.packAvailableCount = packAvailableCount;
    }

    public void setStrategyDayCount(int strategyDayCount) {
        this.strategyDayCount = strategyDayCount;
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray supplies typed arrays
     * when lists or arrays of this class are unparcelled.
     */
    public static final Creator<AppInfoRespEntity> CREATOR = new Creator<AppInfoRespEntity>() {

        @Override
        public AppInfoRespEntity[] newArray(int size) {
            return new AppInfoRespEntity[size];
        }

        @Override
        public AppInfoRespEntity createFromParcel(Parcel source) {
            // The reads must mirror writeToParcel exactly, because Parcel values carry no keys and
            // each read takes the next slot. Example: with noticeCount 3, count 5 and
            // packAvailableCount 2, the int slots are 3, noticeDayCount, 5, strategyCount,
            // articleCount, 2, strategyDayCount. The sixth readInt gives 2 to packAvailableCount.
            // Moving packAvailableCount to fourth on the write side alone would put 2 into
            // strategyCount.
            int noticeCount = source.readInt();
            int noticeDayCount = source.readInt();
            // The third int is the "pnum" value; it is kept in packCount here and stored through
            // setCount.
            int packCount = source.readInt();
            int strategyCount = source.readInt();
            int articleCount = source.readInt();
            int packAvailableCount = source.readInt();
            int strategyDayCount = source.readInt();
            String type = source.readString();
            String bid = source.readString();
            String checksum = source.readString();
            String cid = source.readString();
            String cname = source.readString();
            String dnum = source.readString();
            String downurl = source.readString();
            String icon = source.readString();
            String id = source.readString();
            String isclouddata = source.readString();
            String issuance = source.readString();
            String lang = source.readString();
            String md5 = source.readString();
            String name = source.readString();
            String pcid = source.readString();
            String pkn = source.readString();
            String sha1 = source.readString();
            String size = source.readString();
            String softcode = source.readString();
            // The single float sits right after softcode. Reading it with readString, or reading
            // it in a different slot, would shift vcode, version, talk, isstrategy, ispack and
            // pid.
            float tstart = source.readFloat();
            String vcode = source.readString();
            String version = source.readString();
            String talk = source.readString();
            String isstrategy = source.readString();
            String ispack = source.readString();
            String pid = source.readString();
            // Every value passes straight through the Builder's setters, so a null read from the
            // Parcel replaces the field's initializer. For example, a null bid stays null instead
            // of becoming "0".
            return new AppInfoRespEntity.Builder()
                    .setNoticeCount(noticeCount)
                    .setNoticeDayCount(noticeDayCount)
                    .setCount(packCount)
                    .setStrategyCount(strategyCount)
                    .setArticleCount(articleCount)
                    .setPackAvailableCount(packAvailableCount)
                    .setStrategyDayCount(strategyDayCount)
                    .setType(type).setBid(bid)
                    .setChecksum(checksum).setCid(cid)
                    .setCname(cname).setDnum(dnum)
                    .setDownurl(downurl).setIcon(icon)
                    .setId(id).setIsclouddata(isclouddata)
                    .setIssuance(issuance).setLang(lang)
                    .setMd5(md5).setName(name).setPcid(pcid)
                    .setPkn(pkn).setSha1(sha1).setSize(size)
                    .setSoftcode(softcode).setTstart(tstart)
                    .setVcode(vcode).setVersion(version)
                    .setTalk(talk).setIsstrategy(isstrategy)
                    .setIspack(ispack).setPid(pid)
                    .getAppInfoRespEntity();
        }
    };

    /**
     * Returns zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: the seven ints in the order noticeCount,
        // noticeDayCount, count, strategyCount, articleCount, packAvailableCount,
        // strategyDayCount, then strings with tstart as the one float. Any new field must be
        // written here and read in createFromParcel at the same position.
        dest.writeInt(noticeCount);
        dest.writeInt(noticeDayCount);
        dest.writeInt(count);
        dest.writeInt(strategyCount);
        dest.writeInt(articleCount);
        dest.writeInt(packAvailableCount);
        dest.writeInt(strategyDayCount);
        dest.writeString(type);
        dest.writeString(bid);
        dest.writeString(checksum);
        dest.writeString(cid);
        dest.writeString(cname);
        dest.writeString(dnum);
        dest.writeString(downurl);
        dest.writeString(icon);
        dest.writeString(id);
        dest.writeString(isclouddata);
        dest.writeString(issuance);
        dest.writeString(lang);
        dest.writeString(md5);
        dest.writeString(name);
        dest.writeString(pcid);
        dest.writeString(pkn);
        dest.writeString(sha1);
        dest.writeString(size);
        dest.writeString(softcode);
        // Written with writeFloat, so createFromParcel must use readFloat at this exact position.
        dest.writeFloat(tstart);
        dest.writeString(vcode);
        dest.writeString(version);
        dest.writeString(talk);
        dest.writeString(isstrategy);
        dest.writeString(ispack);
        dest.writeString(pid);
    }

    /**
     * Builds by changing one instance created with the Builder. The nested class can assign the
     * package-private fields directly, which lets it set count, strategyCount, articleCount and
     * type even though the entity has no public setters for them.
     */
    public static class Builder {
        private AppInfoRespEntity appInfoRespEntity = new AppInfoRespEntity();

        public Builder setNoticeCount(int noticeCount) {
            appInfoRespEntity.noticeCount = noticeCount;
            return this;
        }

        public Builder setNoticeDayCount(int noticeDayCount) {
            appInfoRespEntity.noticeDayCount = noticeDayCount;
            return this;
        }

        /**
         * Together with Gson, this is the only way to set count, because the entity itself has no
         * setCount.
         */
        public Builder setCount(int count) {
            appInfoRespEntity.count = count;
            return this;
        }

        public Builder setStrategyCount(int strategyCount) {
            appInfoRespEntity.strategyCount = strategyCount;
            return this;
        }

        public Builder setArticleCount(int articleCount) {
            appInfoRespEntity.articleCount = articleCount;
            return this;
        }

        public Builder setType(String type) {
            appInfoRespEntity.type = type;
            return this;
        }

        public Builder setBid(String bid) {
            appInfoRespEntity.bid = bid;
            return this;
        }

        public Builder setChecksum(String checksum) {
            appInfoRespEntity.checksum = checksum;
            return this;
        }

        public Builder setCid(String cid) {
            appInfoRespEntity.cid = cid;
            return this;
        }

        public Builder setCname(String cname) {
            appInfoRespEntity.cname = cname;
            return this;
        }

        public Builder setDnum(String dnum) {
            appInfoRespEntity.dnum = dnum;
            return this;
        }

        public Builder setDownurl(String downurl) {
            appInfoRespEntity.downurl = downurl;
            return this;
        }

        public Builder setIcon(String icon) {
            appInfoRespEntity.icon = icon;
            return this;
        }

        public Builder setId(String id) {
            appInfoRespEntity.id = id;
            return this;
        }

        public Builder setIsclouddata(String isclouddata) {
            appInfoRespEntity.isclouddata = isclouddata;
            return this;
        }

        public Builder setIssuance(String issuance) {
            appInfoRespEntity.issuance = issuance;
            return this;
        }

        public Builder setLang(String lang) {
            appInfoRespEntity.lang = lang;
            return this;
        }

        public Builder setMd5(String md5) {
            appInfoRespEntity.md5 = md5;
            return this;
        }

        public Builder setName(String name) {
            appInfoRespEntity.name = name;
            return this;
        }

        public Builder setPcid(String pcid) {
            appInfoRespEntity.pcid = pcid;
            return this;
        }

        public Builder setPkn(String pkn) {
            appInfoRespEntity.pkn = pkn;
            return this;
        }

        public Builder setSha1(String sha1) {
            appInfoRespEntity.sha1 = sha1;
            return this;
        }

        public Builder setSize(String size) {
            appInfoRespEntity.size = size;
            return this;
        }

        public Builder setSoftcode(String softcode) {
            appInfoRespEntity.softcode = softcode;
            return this;
        }

        public Builder setTstart(float tstart) {
            appInfoRespEntity.tstart = tstart;
            return this;
        }

        public Builder setVcode(String vcode) {
            appInfoRespEntity.vcode = vcode;
            return this;
        }

        public Builder setVersion(String version) {
            appInfoRespEntity.version = version;
            return this;
        }

        public Builder setTalk(String talk) {
            appInfoRespEntity.talk = talk;
            return this;
        }

        public Builder setIsstrategy(String isstrategy) {
            appInfoRespEntity.isstrategy = isstrategy;
            return this;
        }

        public Builder setIspack(String ispack) {
            appInfoRespEntity.ispack = ispack;
            return this;
        }

        public Builder setPid(String pid) {
            appInfoRespEntity.pid = pid;
            return this;
        }

        public Builder setPackAvailableCount(int packAvailableCount) {
            appInfoRespEntity.packAvailableCount = packAvailableCount;
            return this;
        }

        public Builder setStrategyDayCount(int strategyDayCount) {
            appInfoRespEntity.strategyDayCount = strategyDayCount;
            return this;
        }

        /**
         * Returns the same object on every call, so setter calls made after this still change an
         * instance already handed out.
         */
        public AppInfoRespEntity getAppInfoRespEntity() {
            return appInfoRespEntity;
        }
    }
}
