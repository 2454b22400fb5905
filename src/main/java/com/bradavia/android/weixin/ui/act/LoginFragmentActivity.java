package com.bradavia.android.weixin.ui.act;

/**
 * (登录页的Fragment容器，与详情页容器相同)
 */
public class LoginFragmentActivity extends DetailFragmentActivity {
}
