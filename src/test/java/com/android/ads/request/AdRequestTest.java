/*
 * Sends one ad request through RequestBuilder against the stub server and checks that the answer
 * arrives as raw JSON text. ApiStub.start must run first so that the request goes to the loopback
 * host. The callback fills a shared array on the main looper, which the test drives by hand until
 * the status slot is set or ten seconds pass.
 */
package com.android.ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.ads.request.parser.ResponseParser;
import com.android.volley.VolleyError;
import com.bradavia.android.weixin.ApiStub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void adConfigArrivesParsedAsText() throws Exception {
        ApiStub.start();
        // The slots hold the status code, the body text and the error; a null status slot means no
        // answer yet, which is what keeps the wait loop going.
        final Object[] result = new Object[3];
        new RequestBuilder().setParser(new ResponseParser()).setCallback(new RequestBuilder.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String data, VolleyError error, Object... params) {
                result[0] = statusCode;
                result[1] = data;
                result[2] = error;
            }
        }).request();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Callbacks are posted to the paused main looper, so without idling here result[0]
            // would never be filled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(200, result[0]);
        assertNull(result[2]);
        JSONObject body = new JSONObject((String) result[1]);
        assertEquals("0", body.getString("ResultCode"));
        assertTrue(body.getJSONObject("Data").getJSONArray("adInfos").length() > 0);
    }
}
