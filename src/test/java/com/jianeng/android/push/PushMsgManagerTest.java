package com.jianeng.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unread-message counter behind the badge of the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgManagerTest {

    @Test
    public void savedCountIsUnreadAndAnnounced() {
        Context context = RuntimeEnvironment.getApplication();
        final int[] broadcasts = new int[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("MSG_COUNT"));

        assertEquals(0, PushMsgManager.getInstance().getUnreadCount());
        MsgCountEntity entity = PushMsgManager.getMsgCount();
        entity.setSystemMsgCount(2);
        PushMsgManager.saveMsgCount(context, entity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PushMsgManager.getInstance().getUnreadCount());
        assertEquals(1, broadcasts[0]);

        entity = PushMsgManager.getMsgCount();
        entity.setSystemMsgCount(0);
        PushMsgManager.saveMsgCount(context, entity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PushMsgManager.getInstance().getUnreadCount());
        assertEquals(2, broadcasts[0]);
    }
}
