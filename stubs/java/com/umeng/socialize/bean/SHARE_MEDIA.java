// Stand-in for the UMeng social SDK's SHARE_MEDIA: the platforms the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA
}
