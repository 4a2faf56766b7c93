/*
 * Groups configuration keys with, for some of them, a Chinese display name (_NAME) and a default
 * value (_VAL or _KEY_VAL), all stored as strings. Numeric and JSON defaults therefore have to be
 * parsed before use as numbers or objects. IN_AREA_DISPLAY and OUT_AREA_DISPLAY hold the same
 * strings as PodConstant.IN_AREA_HIDE_CODE and OUT_AREA_HIDE_CODE, so keep each pair equal if
 * either changes. Those strings are also "location." plus the matching *_MAP_DISPLAY_SUFFIX_CODE;
 * for example, "location." + "in.area.map.display" gives IN_AREA_DISPLAY.
 */
package com.altetor.wwyt.pod.constants;

public class PropertiesContants {
    /**
     * Bare lookup keys: unlike many settings further down, neither has a _NAME or _VAL companion.
     */
    public final static String DEFAULT_PROJECT_LANGUAGE= "default.project.language";
    public final static String REQUEST_JS_OPEN_SERVER= "request.jsopen.server";

    /**
     * string
     * 流媒体推流 读取视频帧的 图片 的 宽度
     */
    public final static String STREAM_PUSHER_IMG_WIDTH_KEY = "streampusher.img.width";
    /**
     * Default frame width as a decimal string. Together with the height default of 720 below, this
     * gives 1280x720 frames.
     */
    public final static String STREAM_PUSHER_IMG_WIDTH_KEY_VAL = "1280";

    /**
     * string
     * 流媒体推流 读取视频帧的 图片 的 高度
     */
    public final static String STREAM_PUSHER_IMG_HEIGHT_KEY = "streampusher.img.height";
    public final static String STREAM_PUSHER_IMG_HEIGHT_KEY_VAL = "720";

    /**
     * string
     * 流媒体推流 读取视频帧的 帧率
     */
    public final static String STREAM_PUSHER_FRAME_RATE_KEY = "streampusher.frame.rate";
    /**
     * Frames per second as a string; at 25 fps each frame spans 40 ms.
     */
    public final static String STREAM_PUSHER_FRAME_RATE_KEY_VAL = "25";


    /**
     * string
     * 开放平台地址
     */
    public final static String OPEN_SERVER_URL = "open.server.url";

    public final static String RECEIVE_SERVER_URL = "receive.server.url";

    /**
     * The default value has the form of a dotted key, not of a URL.
     */
    public final static String RECEIVE_SERVER_URL_VAL = "request.current.server";


    public final static String ALARM_MUSIC_URL = "alarm.music.url";

    /**
     * The default is an absolute filesystem path to an mp3 file, so it depends on the host's
     * directory layout.
     */
    public final static String ALARM_MUSIC_URL_VAL = "/home/appuser/chemical-data/music/abc.mp3";


    /**
     * string
     * 流媒体推流 rtmp 根目录名
     */
    public final static String STREAM_PUSHER_RTMP_ROOT_PATH_KEY = "streampusher.rtmp.root.path";

    /**
     * string
     * 流媒体推流 appName 名
     */
    public final static String STREAM_PUSHER_APPNAME = "streampusher.app.name";

    /**
     * 默认的标签下线时间
     */
    public final static String DEFAULT_LABEL_OFFLINE_TIME = "default.label.offline.time";

    /**
     * 默认的报警音乐 路径
     */
    public final static String DEFAULT_ALARM_MUSIC_PATH = "alarm.music.path";

    /**
     * 巡更路径 当天达标率设置 code
     */
    public final static String PATROL_PATH_DAY_SUCCESS_RATE_CODE = "patrol.path.day.success.rate";

    /**
     * 巡更路径 当天达标率设置 Name
     */
    public final static String PATROL_PATH_DAY_SUCCESS_RATE_NAME = "当天达标率设置(%)";

    /**
     * OUT_AREA_MAP_DISPLAY_SUFFIX code
     */
    public final static String OUT_AREA_MAP_DISPLAY_SUFFIX_CODE = "out.area.map.display";

    /**
     * OUT_AREA_MAP_DISPLAY_SUFFIX Name
     */
    public final static String OUT_AREA_MAP_DISPLAY_SUFFIX_NAME = "区域外人员地图消失配置";

    /**
     * IN_AREA_MAP_DISPLAY_SUFFIX code
     */
    public final static String IN_AREA_MAP_DISPLAY_SUFFIX_CODE = "in.area.map.display";

    /**
     * IN_AREA_MAP_DISPLAY_SUFFIX Name
     */
    public final static String IN_AREA_MAP_DISPLAY_SUFFIX_NAME = "区域内人员地图消失配置";

    /**
     * 搜点位 附近的人半径
     */
    public final static String AROUND_RADIUS_MILLIMETER_CODE = "around.radius.millimeter";
    public final static String AROUND_RADIUS_MILLIMETER_NAME = "搜索点位附近的人半径（毫米）";
    /**
     * 5000 millimetres, which is a 5 m search radius around a point, kept as a string.
     */
    public final static String AROUND_RADIUS_MILLIMETER_VAL = "5000";

    /**
     * ALARM_DISPLAY_TYPE_CODE
     */
    public final static String ALARM_DISPLAY_TYPE_CODE = "alarm.display.type";

    /**
     * IN_AREA_DISPLAY
     */
    public final static String IN_AREA_DISPLAY = "location.in.area.map.display";

    /**
     * OUT_AREA_DISPLAY
     */
    public final static String OUT_AREA_DISPLAY = "location.out.area.map.display";

    /**
     * ALARM_DISPLAY_TYPE_NAME
     */
    public final static String ALARM_DISPLAY_TYPE_NAME = "警铃报警设置";

    /**
     * 访客默认图标
     */
    public final static String VISITOR_DEFAULT_ICON_CODE = "config.code.visitor.default.icon";
    public final static String VISITOR_DEFAULT_ICON_NAME = "访客默认图标";
    /**
     * The icon default is the string "1", not an int, so compare it with equals or parse it first.
     */
    public final static String VISITOR_DEFAULT_ICON_VAL = "1";

    /**
     * 大屏图标高度
     */
    public final static String VISITOR_DEFAULT_ICON_BIG_SCREEN_HEIGHT_CODE = "config.code.icon.big.screen.height";

    /**
     * 3d地图坐标转换
     */
    public final static String THREED_MAP_COOR_TRANSFORM_CODE = "config.code.3d.map.coor.transform";

    /**
     * 2d地图坐标转换
     */
    public final static String TWOD_MAP_COOR_TRANSFORM_CODE = "config.code.2d.map.coor.transform";

    /**
     * 巡检 达标率标准
     */
    public final static String PATROL_SUCCESS_RATE = "config.code.patrol.success.rate";

    /**
     * AI报警服务器地址
     */
    public final static String AI_ALARM_SERVER_IP = "ai.alarm.server.ip";

    /**
     * AI报警服务器账号
     */
    public final static String AI_ALARM_ACCOUNT = "ai.alarm.account";

    /**
     * AI报警服务器密码
     */
    public final static String AI_ALARM_PASSWORD = "ai.alarm.password";

    /**
     * 是否显示随车工具包
     */
    public final static String VEHICLE_TOOL_KIT_FLAG = "vehicle_tool_kit_flag";

    /**
     * 是否显示运载物品
     */
    public final static String VEHICLE_LOAD_GOODS_FLAG = "vehicle_load_goods_flag";

    /**
     * 是否显示logo
     */
    public final static String DISPLAY_LOGO = "display.logo";

    /**
     * 报警 发广播规则
     */
    public static final String ALARM_CMD_CODE = "config.code.alarm.cmd";

    /**
     * 是否显示定位区 在线人数
     */
    public static final String WHETHER_SHOW_LOCATION_AREA_CODE = "whether.show.location.area";
    public static final String WHETHER_SHOW_LOCATION_AREA_NAME = "是否显示定位区在线人数";
    /**
     * The flag default is the string "0", so checks must compare strings or parse it; the
     * smoothing default below follows the same form.
     */
    public static final String WHETHER_SHOW_LOCATION_AREA_VAL = "0";

    /**
     * 点位移动平滑效果
     */
    public static final String POINT_MOVE_SMOOTH_CODE = "point.move.smooth";
    public static final String POINT_MOVE_SMOOTH_NAME = "定位点开启平滑效果";
    public static final String POINT_MOVE_SMOOTH_VAL = "0";

    /**
     * 定位点显示名称设置
     */
    public static final String SHOW_NAME_SETTING_CODE = "show.name.setting";
    public static final String SHOW_NAME_SETTING_NAME = "定位点的名称显示";
    /**
     * Default text for the location point name setting, stored like every other default as a plain
     * string.
     */
    public static final String SHOW_NAME_SETTING_VAL = "化工人员定位系统";

    /**
     * 基准点数据设置
     */
    public static final String DATUM_POINT_SETTING_CODE = "datum.point.setting";
    /**
     * Only a code and a name are declared; unlike most settings here, there is no _VAL default.
     */
    public static final String DATUM_POINT_SETTING_NAME = "基准点设置";

    /**
     * 报警是否发送给访客
     */
    public static final String CONFIG_CODE_SEND_ALARM_MSG_TO_VISITOR = "chemical.send.alarm.msg.to.visitor";
    /**
     * A key with no name or default, declared beside the visitor alarm flag above.
     */
    public static final String CONFIG_CODE_VISITOR_URL = "visitor.url";

    /**
     * 墨卡托坐标原点
     */
    public static final String MERCATOR_X_Y_CODE = "mercator.x.y";
    public static final String MERCATOR_X_Y_NAME = "莫卡托坐标原点";
    /**
     * JSON object text placing the origin at x = 0, y = 0; it must be parsed into numbers before
     * use.
     */
    public static final String MERCATOR_X_Y_VAL = "{\"x\":0,\"y\":0}";

    /**
     * 附近的人显示半径距离
     */
    public static final String NEAR_BY_RADIUS_MILLIMETRE_CODE = "near.by.radius.millimetre";
    public static final String NEAR_BY_RADIUS_MILLIMETRE_NAME = "附近的人半径距离";
    /**
     * 1000 millimetres, which is 1 m, a fifth of the 5000 mm search radius default above.
     */
    public static final String NEAR_BY_RADIUS_MILLIMETRE_VAL = "1000";

    /**
     * 大屏左下角统计
     */
    public static final String MONITOR_STATISTICAL_CODE = "monitor.statistical";
    /**
     * As with the overview setting below, only a code and a display name are declared.
     */
    public static final String MONITOR_STATISTICAL_NAME = "监控大屏左下角统计";

    /**
     * 大屏总览
     */
    public static final String MONITOR_OVERVIEW_CODE = "monitor.overview";
    public static final String MONITOR_OVERVIEW_NAME = "大屏总览文字配置";
}
