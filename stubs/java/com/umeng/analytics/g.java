// Stand-in for the UMeng analytics SDK's agent (named g as the caller names it): nothing is sent.
package com.umeng.analytics;

public class g {

    public static void d(boolean value) {
    }
}
