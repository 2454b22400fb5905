// Stand-in for the ad network of union type 1 (an outside service): placeholders through StandInAdLoader.
package com.android.ads.union.one;

import android.content.Context;
import android.view.ViewGroup;

import com.android.ads.bean.AdCountEntity;
import com.android.ads.union.StandInAdLoader;

public class UnionOneAdLoader extends StandInAdLoader {

    public UnionOneAdLoader(Context context) {
        super(context);
    }

    public void showSplash(Class<?> cls, String appKey, String placeId, int hasLogoCover, AdCountEntity adCount) {
        startNext(cls);
    }

    public void showBanner(ViewGroup adLayout, String appKey, String placeId, AdCountEntity adCount) {
        placeholder(adLayout, placeId);
    }

    public void showInterstitial(String appKey, String placeId, AdCountEntity adCount) {
        interstitial(placeId);
    }

    public void showFloat(String appKey, String placeId) {
        placeholder(null, placeId);
    }
}
