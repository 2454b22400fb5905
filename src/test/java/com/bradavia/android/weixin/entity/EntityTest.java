/*
 * Parses API envelopes through JsonHelper into RespondEntity and checks both the success path and
 * the fallbacks. The data field comes back as JSON text rather than a bean list, and it is parsed
 * a second time with a TypeToken into ChannelItemRespEntity items. Failed or malformed input shows
 * the defaults that the screens must handle.
 */
package com.bradavia.android.weixin.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The API envelope and the beans it carries, as the screens parse them.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityTest {

    @Test
    public void respondEntityParsesTheEnvelope() {
        // The score object carries its own success and code fields, separate from the envelope's;
        // widget is a nested list inside each data item.
        RespondEntity entity = JsonHelper.fromJson("{\"success\":true,\"code\":200,\"total\":2,"
                + "\"description\":\"ok\",\"score\":{\"success\":true,\"score\":5,\"code\":\"Read\"},"
                + "\"data\":[{\"id\":\"3\",\"name\":\"科技\",\"type\":2,\"widget\":[{\"code\":\"stock\"}]}]}",
                RespondEntity.class);
        assertTrue(entity.isSuccess());
        assertEquals(200, entity.getCode());
        assertEquals(2, entity.getTotal());
        assertEquals("ok", entity.getDescription());
        assertEquals(5, entity.getScore().getScore());
        assertEquals("Read", entity.getScore().getCode());

        // data comes back as JSON text, which the screens parse with their own token.
        List<ChannelItemRespEntity> items = JsonHelper.fromJson(entity.getData(),
                new TypeToken<List<ChannelItemRespEntity>>() {}.getType());
        assertEquals("3", items.get(0).getId());
        assertEquals("科技", items.get(0).getName());
        assertEquals(2, items.get(0).getType());
        assertEquals("stock", items.get(0).getWidget().get(0).getCode());
    }

    @Test
    public void respondEntityErrorPaths() {
        RespondEntity failed = JsonHelper.fromJson("{\"success\":false,\"code\":300}", RespondEntity.class);
        assertFalse(failed.isSuccess());
        assertEquals(300, failed.getCode());
        // Missing fields read back as defaults: description as an empty string and data as the
        // four-letter text "null", not a Java null, so a null check on data will never see one.
        assertEquals("", failed.getDescription());
        assertEquals("null", failed.getData());

        // Truncated JSON, empty text and a null string all give null instead of throwing, so
        // callers must check the result.
        assertNull(JsonHelper.fromJson("{\"success\":", RespondEntity.class));
        assertNull(JsonHelper.fromJson("", RespondEntity.class));
        assertNull(JsonHelper.fromJson((String) null, RespondEntity.class));
    }
}
