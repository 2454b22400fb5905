// Stand-in for the ad network of union type 2 (an outside service): placeholders through StandInAdLoader;
// preload has nothing to fetch, close removes what was shown.
package com.android.ads.union.two;

import android.content.Context;
import android.view.ViewGroup;

import com.android.ads.bean.AdCountEntity;
import com.android.ads.union.StandInAdLoader;

public class UnionTwoAdLoader extends StandInAdLoader {

    public UnionTwoAdLoader(Context context) {
        super(context);
    }

    public void showBanner(ViewGroup adLayout, String placeId, AdCountEntity adCount) {
        placeholder(adLayout, placeId);
    }

    public void showInterstitial(String placeId, AdCountEntity adCount) {
        interstitial(placeId);
    }

    public void showFloat(String placeId) {
        placeholder(null, placeId);
    }

    public void preload() {
    }

    public void close() {
        destroy();
    }
}
