package com.bradavia.android.weixin.dialog;

import com.bradavia.android.weixin.entity.resp.ArticleAdminEntity;
import com.google.gson.reflect.TypeToken;

/**
 *
 * @Description (非对象类型，获取正确的对象类型)
 *
 */
final class ArticleAdminEntityToken extends TypeToken<ArticleAdminEntity>
{
}
