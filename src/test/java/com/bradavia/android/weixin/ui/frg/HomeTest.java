package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.ui.act.ChannelManagerActivity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页区域：频道管理、城市选择
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
        // 单例在测试之间保留：清空频道与城市
        ChannelCache.getInstance().initChannels(new ArrayList<ChannelItemRespEntity>());
        ChannelCache.getInstance().setChanged(false);
        CityCache.getInstance().setCities(new ArrayList<CityItemRespEntity>());
        CityCache.getInstance().setCurrentCity(null);
    }

    interface Condition {
        boolean met();
    }

    private static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the stub server", condition.met());
    }

    private static List<String> names(List<ChannelItemRespEntity> channels) {
        List<String> names = new ArrayList<String>();
        for (ChannelItemRespEntity channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /** H4: in edit mode a tap removes a tab, a tap below adds one; back returns code 2 and the new tab's position */
    @Test
    public void channelManagerEditsTheTabs() {
        ChannelCache cache = ChannelCache.getInstance();
        cache.initChannels(JsonHelper.<List<ChannelItemRespEntity>>fromJson("[{id:'1',name:'推荐',isselected:1},"
                + "{id:'2',name:'科技',isselected:1},{id:'4',name:'财经',isselected:0}]",
                new TypeToken<List<ChannelItemRespEntity>>() {}.getType()));
        cache.setChanged(false);
        ChannelManagerActivity activity = Robolectric.buildActivity(ChannelManagerActivity.class,
                new Intent().putExtra("position", 1)).setup().get();

        GridView subscribed = (GridView) activity.findViewById(R.id.grd_channel_subscribed);
        GridView unsubscribed = (GridView) activity.findViewById(R.id.grd_channel_unsubscribed);
        activity.findViewById(R.id.txv_channel_edit).performClick();
        subscribed.performItemClick(null, 1, 1);
        unsubscribed.performItemClick(null, 1, 1);
        assertEquals("[推荐, 财经]", names(cache.getSubscribedChannels()).toString());
        assertEquals("[科技]", names(cache.getUnselectedChannels()).toString());
        assertTrue(cache.isChanged());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    /** L4: with no cached cities the list comes from the server; the located city shows; a pick becomes the city tab */
    @Test
    public void citySelectPicksTheCityTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CitySelectFragment fragment = new CitySelectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        await(() -> fragment.cityAdapter != null && fragment.selectedCity != null);
        ListView list = fragment.listView;
        assertEquals(3, fragment.cityAdapter.getCount());
        assertEquals("定位城市：北京", ((TextView) fragment.getView().findViewById(R.id.text_item)).getText().toString());

        ((android.widget.EditText) fragment.getView().findViewById(R.id.edt_city_search)).setText("上");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.cityAdapter.getCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        assertTrue(activity.isFinishing());
        assertEquals(102, PreferenceUtils.getInstance().getInt("LOCATION_CITY_CODE", 0));
        assertEquals(102, CityCache.getInstance().getCurrentCity().getCode());
        assertTrue(names(ChannelCache.getInstance().getSubscribedChannels()).contains("上海"));
    }
}
