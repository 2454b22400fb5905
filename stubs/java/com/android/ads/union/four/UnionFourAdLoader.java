// Stand-in for the ad network of union type 4 (an outside service): placeholders through StandInAdLoader;
// a native ad is the placeholder, added to the parent and returned.
package com.android.ads.union.four;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ads.bean.AdCountEntity;
import com.android.ads.union.StandInAdLoader;

import java.util.List;

public class UnionFourAdLoader extends StandInAdLoader {

    public UnionFourAdLoader(Context context) {
        super(context);
    }

    public void showSplash(Class<?> cls, String appKey, String placeId, int hasLogoCover, AdCountEntity adCount) {
        startNext(cls);
    }

    public void showBanner(ViewGroup adLayout, String appKey, String placeId, int displayInterval, AdCountEntity adCount) {
        placeholder(adLayout, placeId);
    }

    public void showInterstitial(int count, String appKey, String placeId, AdCountEntity adCount) {
        interstitial(placeId);
    }

    public View showNativeAd(String appKey, String placeId, ViewGroup parent, AdCountEntity adCount) {
        return placeholder(parent, placeId);
    }

    public View showNativeListAd(String appKey, String placeId, ViewGroup parent, AdCountEntity adCount,
                                 BaseAdapter adapter, List list, int itemNum) {
        return placeholder(parent, placeId);
    }
}
