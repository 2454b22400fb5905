/*
 * Groups constants used across the app: a changeable API host, operation codes for collecting
 * articles and for subscribing, and a share type. The collect codes and the subscribe codes are
 * separate sets, so the value 1 means collect in one set and cancel-subscribe in the other.
 */
package com.bradavia.android.weixin.constants;

/**
 * 项目常量
 */
public final class ProjectConstants {

    private ProjectConstants() {}

    /**
     * 接口地址，测试页可以在运行时切换
     */
    public static final class Url {

        /**
         * Not final, so setAPI_HOST changes the host for every later call to getAPI_HOST.
         */
        private static String API_HOST = "http://localhost:8080/api";

        public static String getAPI_HOST() {
            return API_HOST;
        }

        public static void setAPI_HOST(String host) {
            API_HOST = host;
        }
    }

    /**
     * 操作类型
     */
    public static final class OperateType {

        /** 收藏文章 */
        public static final int TO_COLLECT_ARTICLE = 1;

        /** 取消收藏 */
        public static final int CANCEL_COLLECT_ARTICLE = 2;

        /** 订阅微号 */
        public static final int TO_MICRNO_RSS = 0;

        /** 取消订阅 */
        public static final int CANCEL_MICRNO_RSS = 1;
    }

    /**
     * 微博分享类型
     */
    public static final class WeiBo {

        public static final int WEIBO_SINA = 1;
    }
}
