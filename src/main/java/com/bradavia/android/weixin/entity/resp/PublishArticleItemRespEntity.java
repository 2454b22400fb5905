/*
 * Gson-bound article the user published, whose identity is the numeric id, so sets and list
 * lookups treat two entries with the same id as one item.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 我发布的文章
 */
public class PublishArticleItemRespEntity {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("smallpic")
    String smallpic = "";

    @SerializedName("publishdate")
    String publishdate = "";

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getPublishdate() {
        return publishdate;
    }

    /**
     * 以 id 判断相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PublishArticleItemRespEntity)) {
            return false;
        }
        PublishArticleItemRespEntity that = (PublishArticleItemRespEntity) o;
        // Only id is compared: two entries with id 7 but different titles or dates are equal, and
        // hashCode returns 7 for both, so equals and hashCode agree.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
