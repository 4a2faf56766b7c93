/*
 * Holds shared constants for the pod module: integer codes for area events, label states, gate
 * access and patrol task states; string keys and prefixes for Redis, topics and scheduled alarm
 * tasks; and durations in milliseconds. Every member is static, so callers read values straight
 * from the class without creating an instance. Three collections are filled by the static
 * initializer when the class is first initialized. Several codes share a numeric value across
 * groups (AREA_EVENT_IN and WEBSOCKET_MESSAGE_LOCATION_ADD are both 1; IN_AREA_NOT_HIDE and
 * OUT_AREA_NOT_HIDE are both -1), so a value only means something next to the group it is compared
 * with.
 */
package com.altetor.wwyt.pod.constants;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class PodConstant {
    /**
     * Despite its name, the value is the underscore character, so joins built with it produce
     * strings like "a_b".
     */
    public final static String DASH = "_";
    /**
     * 进区域事件
     */
    public static final int AREA_EVENT_IN = 1;
    /**
     * 出区域事件
     */
    public static final int AREA_EVENT_OUT = 2;
    /**
     * 定位信息 新增
     */
    public static final int WEBSOCKET_MESSAGE_LOCATION_ADD = 1;
    /**
     * 定位信息 清除
     */
    public static final int WEBSOCKET_MESSAGE_LOCATION_DELETE = 2;

    /**
     * 心跳消息
     */
    public static final String PING_MESSAGE = "ping";
    /**
     * 标签状态-上线
     */
    public static final int LABEL_ON_LINE = 1;
    /**
     * 标签状态-下线
     */
    public static final int LABEL_OFF_LINE = 0;

    /**
     * 蓝牙标签在区域内不隐藏的flag值
     */
    public static final int IN_AREA_NOT_HIDE = -1;

    /**
     * 蓝牙标签在区域外不隐藏的flag值
     */
    public static final int OUT_AREA_NOT_HIDE = -1;

    /**
     * 蓝牙标签在区域外立即隐藏的flag值
     */
    public static final int OUT_AREA_HIDE_RIGHT_NOW = -2;

    /**
     * areaAlarmTypeList
     */
    public static final List<String> AREA_ALARM_TYPE_LIST = Lists.newArrayList();

    /**
     * 蓝牙标签 休眠
     */
    public static final int BLT_WORK_STATUS_SLEEP = 2;

    /**
     * 蓝牙标签 移动
     */
    public static final int BLT_WORK_STATUS_MOVE = 0;

    /**
     * 区域按门禁统计人数
     */
    public static final int AREA_PERSON_NUM_COUNT_BY_DOOR = 0;

    /**
     * 区域按定位统计人数
     */
    public static final int AREA_PERSON_NUM_COUNT_BY_LOCATION = 1;

    /**
     * null String
     */
    public static final String NULL_STR = "null";

    /**
     * ONLINE_DEPLOY 线上部署
     */
    public static final String ONLINE_DEPLOY = "online";

    /**
     * LOCAL_DEPLOY 本地部署
     */
    public static final String LOCAL_DEPLOY = "local";

    /**
     * LICENSE_TOP_LEVEL_MENU
     */
    public static final String LICENSE_TOP_LEVEL_MENU = "人员在岗在位管理系统";

    /**
     * LICENSE_MODULE_MENUS
     */
    public static final List<String> LICENSE_MODULE_MENUS = Lists.newArrayList();

    /**
     * LICENSE_MODULE_SUB_MENUS
     */
    public static final List<String> LICENSE_MODULE_SUB_MENUS = Lists.newArrayList();

    /**
     * LICENSE_MODULE_SUB_MENUS_MAP
     */
    public static final Map<String, String> LICENSE_MODULE_SUB_MENUS_MAP = Maps.newHashMap();

    /**
     * 区域内人员地图隐藏配置code
     */
    public static final String IN_AREA_HIDE_CODE = "location.in.area.map.display";

    /**
     * 区域外人员地图隐藏配置code
     */
    public static final String OUT_AREA_HIDE_CODE = "location.out.area.map.display";

    /**
     * 墨卡托坐标缩放比例配置code
     */
    public static final String MERCATOR_JPG_RATE_CODE = "mercator.jpg.rate";

    static {
        // Runs once when the class is initialized. The alarm type codes go in the order overNum,
        // lackNum, stillNum, and the list keeps that order for iteration and index lookups.
        AREA_ALARM_TYPE_LIST.add("overNum");
        AREA_ALARM_TYPE_LIST.add("lackNum");
        AREA_ALARM_TYPE_LIST.add("stillNum");

        // Seven module menu names kept in insertion order; contains or indexOf checks must match
        // these exact strings character for character.
        LICENSE_MODULE_MENUS.add("车辆管理");
        LICENSE_MODULE_MENUS.add("巡更管理");
        LICENSE_MODULE_MENUS.add("承包商管理");
        LICENSE_MODULE_MENUS.add("危险作业管理");
        LICENSE_MODULE_MENUS.add("大数据可视化");
        LICENSE_MODULE_MENUS.add("应急演练");
        LICENSE_MODULE_MENUS.add("AI智能预警");

        // Maps a sub-menu label to a module name. Most keys map to themselves, but two differ: for
        // example, get("数据大屏幕") returns "大数据可视化". The values for seven of the eight keys also
        // appear in LICENSE_MODULE_MENUS; the value for "消息通知" does not. Because this is a
        // HashMap, iteration order is not the insertion order below.
        LICENSE_MODULE_SUB_MENUS_MAP.put("巡更管理", "巡更管理");
        LICENSE_MODULE_SUB_MENUS_MAP.put("承包商管理", "承包商管理");
        LICENSE_MODULE_SUB_MENUS_MAP.put("数据大屏幕", "大数据可视化");
        LICENSE_MODULE_SUB_MENUS_MAP.put("危险作业管理", "危险作业管理");
        LICENSE_MODULE_SUB_MENUS_MAP.put("车辆管理", "车辆管理");
        LICENSE_MODULE_SUB_MENUS_MAP.put("消息通知", "消息通知管理");
        LICENSE_MODULE_SUB_MENUS_MAP.put("应急演练", "应急演练");
        LICENSE_MODULE_SUB_MENUS_MAP.put("AI智能预警", "AI智能预警");
    }

    /**
     * BASE_USER_LOCATION_BEAN_REDIS_SPLIT_STR
     */
    public static final String BASE_USER_LOCATION_BEAN_REDIS_SPLIT_STR = "#_#_#";

    /**
     * 登录
     */
    public static final String LOGIN_COOKIE = "loginCookie";

    /**
     * shiro 会话在redis中的key前缀
     */
    public static final String SHIRO_REDIS_SESSION = "wwyt:shiro_redis_session:";

    /**
     * 默认地图区域坐标范围 传-1
     */
    public static final String DEFAULT_COORD_EMPTY_VAL = "-1";

    /**
     * 默认25分钟
     */
    public static final long LABEL_OFF_LINE_TIME = 25 * 60 * 1000;

    public static final String SUBSCRIBE_TOPIC = "wwytPod:subscribe_activemq_conn_topic";

    public static final String STREAM_REDIS_TOPIC = "wwytStream";
    /**
     * This prefix has no separator at its end, unlike GATE_ACCESS_REDIS_PRE, so any delimiter must
     * come from the part appended to it.
     */
    public static final String STREAM_BREATH_REDIS_PRE = "streamBreathPre";

    /**
     * Ends with a colon, so appending an id gives a namespaced key such as wwytPodGateAccess:42.
     */
    public static final String GATE_ACCESS_REDIS_PRE = "wwytPodGateAccess:";
    /**
     * 进门
     */
    public static final int GATE_ACCESS_STATUS_IN = 0;
    /**
     * 出门
     */
    public static final int GATE_ACCESS_STATUS_OUT = 1;

    /**
     * 危险作业 作业更新 topic
     */
    public static final String TOPIC_OF_DANGER_JOB_UPDATE = "topic:dangerJob:update";

    /**
     * 巡检任务状态
     */
    public static final int PATROL_TASK_STATUS_NOT_START = 0;

    /**
     * 巡检任务状态
     */
    public static final int PATROL_TASK_STATUS_EXECUTING = 1;

    /**
     * 巡检任务状态
     */
    public static final int PATROL_TASK_STATUS_DONE = 2;

    /**
     * Evaluated in int arithmetic and then widened to long: 1000*60*60 = 3,600,000, well inside
     * the int range. A larger product written the same way would overflow before widening, so add
     * an L suffix when extending these.
     */
    public static final long HOUR = 1000 * 60 * 60;

    /**
     * 60,000 ms. PATROL_AREA_EVENT_VALID_TIME below equals 5 * MIN = 300,000 ms, and
     * LABEL_OFF_LINE_TIME above equals 25 * MIN = 1,500,000 ms.
     */
    public final static long MIN = 1000 * 60;

    /**
     * 巡检后两次给web服务推送的有效性有效期 5分钟
     */
    public final static long PATROL_AREA_EVENT_VALID_TIME = 5 * 1000 * 60;

    public static final String MAJOR_ACCOUNT_ORG_CODE = "999";


    /**
     * redis中 接收到的activemq 的消息count 前缀
     */
    public static final String DEV_OPS_ACTIVE_MQ_RECEIVE_COUNT_REDIS_PRE = "wwyt_pod_dev_ops_activemq_receive_message_count_";

    /**
     * redis中 处理后的activemq 的消息count 前缀
     */
    public static final String DEV_OPS_ACTIVE_MQ_HANDLED_COUNT_REDIS_PRE = "wwyt_pod_dev_ops_handled_activemq_message_count_";

    /**
     * 位置
     * DEV_OPS_ACTIVE_MQ_LOCATION_COUNT_REDIS_PRE
     */
    public static final String DEV_OPS_ACTIVE_MQ_LOCATION_COUNT_REDIS_PRE = "wwyt_pod_dev_ops_location_activemq_message_count_";


    /**
     * 区域
     * DEV_OPS_ACTIVE_MQ_REGION_COUNT_REDIS_PRE
     */
    public static final String DEV_OPS_ACTIVE_MQ_REGION_COUNT_REDIS_PRE = "wwyt_pod_dev_ops_region_activemq_message_count_";

    /**
     * 4096
     */
    public static int FOUR_THOUSAND_AND_NINETY_SIX = 4096;

    /**
     * 86,400,000 ms, which equals 24 * HOUR; the L suffix makes the literal a long from the start.
     */
    public static long DAY_MSECOND = 86400000L;


    /**
     * 点位类型 巡轨点
     */
    public static int PATORL_POINT_TYPE_RAIL = 0;

    /**
     * 点位类型 蓝牙标签
     */
    public static int PATORL_POINT_TYPE_BEACON = 1;

    /**
     * 逗留超时 报警
     */
    public static final String ALARM_TASK_NAME_STAY_TIME_OUT = "wwyt_pod_stay_timeout_alarm_task";

    /**
     * 静止超时 报警
     */
    public static final String ALARM_TASK_NAME_STATIC_TIME_OUT = "wwyt_pod_static_timeout_alarm_task";

    /**
     * 坐标消失超时 报警
     */
    public static final String ALARM_TASK_NAME_LOCATION_DISAPPEAR = "wwyt_pod_location_disappear";

    /**
     * 坐标后台下线超时 报警
     */
    public static final String ALARM_TASK_NAME_LABEL_OFFLINE = "wwyt_pod_label_offLine";


    /**
     * 越界 报警
     */
    public static final String ALARM_TASK_NAME_OVER_BOUNDARY = "wwyt_pod_over_boundary_alarm_task";

    /**
     * 人员数量 报警
     */
    public static final String ALARM_TASK_NAME_NUM = "wwyt_pod_num_alarm_task";

    /**
     * 发送命令 执行任务
     */
    public static final String CMD_TASK_SEND_MESSION= "wwyt_cmdSend_mession";

    /**
     * 15秒发送一次命令 执行任务
     */
    public static final String CMD_15S_AUTO_SEND = "wwyt_cmdSend_15S_";


    /**
     * 15秒发送一次命令 执行任务
     */
    public static final String BGTONE_15S_AUTO_SEND = "wwyt_bgtone_15S_";
    /**
     * bgt1 核查报警 判断任务
     */
    public static final String BGT_ONE_ALARM_TASK = "wwyt_bgt1_alarm_send_";
}
