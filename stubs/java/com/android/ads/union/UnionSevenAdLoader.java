// Stand-in for the ad network of union type 7 (an outside service): its splash hands control to the next activity.
package com.android.ads.union;

import android.content.Context;

import com.android.ads.bean.AdCountEntity;

public class UnionSevenAdLoader extends StandInAdLoader {

    private final Class<?> cls;

    public UnionSevenAdLoader(Context context, Class<?> cls) {
        super(context);
        this.cls = cls;
    }

    public void showSplash(String appKey, String placeId, int hasLogoCover, AdCountEntity adCount) {
        startNext(this.cls);
    }
}
