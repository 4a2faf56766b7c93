/*
 * Holds the string keys under which platform-level settings are looked up; the constants are key
 * names, not the setting values.
 */
package com.altetor.wwyt.core.enums;

/**
 * 平台级配置
 */
public class BaseConfigCodes {
    /**
     * 监测点数据推送服务(http)
     */
    public static final String MONITOR_POINT_HTTP_SERVER_URL="monitor.point.http.server.url";
    /**
     * Four keys for the location service, all sharing the locate.server prefix.
     */
    public static final String LOCATE_SERVER_URL="locate.server.url";
    public static final String LOCATE_SERVER_BUILD_ID="locate.server.build.id";
    public static final String LOCATE_SERVER_APPID="locate.server.appid";
    public static final String LOCATE_SERVER_SECRET="locate.server.secret";

    /**
     * 窗口时间，用来决定哪些报警的通知需要推送，哪些史册用的报警不用推送
     */
    public static final String ALARM_MESSAGE_TIME_LINE="alarm.message.timeline";
}
