/*
 * Central table of result codes for the program: int codes that callers compare or return
 * directly, and dotted string keys that name a message or a field rather than carry text. The ints
 * fall into bands. 0 means success and small negatives mark general failures. The external API
 * block runs from 10001 to 10023 as offsets from 10000, and multiples of 1000000 (plus 1020000)
 * serve as per-service bases. Every member is a public static final compile-time constant, so Java
 * copies its value into each class that uses it; after changing a value, recompile those callers
 * too. Nothing here turns a key into text.
 */
package com.altetor.wwyt.pod.constants;

/**
 * 错误码常量
 *
 */
public class ErrorCodeConstants {

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 未登录
     */
    public static final int NOT_LOGIN = -1;

    /**
     * 操作失败
     */
    public static final int OPERATE_FAIL = -90;

    /**
     * 用户名或密码错误
     */
    public static final int USERNAME_OR_PWD_ERROR = -2;

    /**
     * -3 follows -2 in the small negative band, while OPERATE_FAIL sits far off at -90, so a new
     * general int code can take -4 onward without clashing with any value shown here. Being an
     * int, it is a separate value from the string key VIDEO_STREAM_PLAY_HISTORY_ALREADY_EXISTED,
     * and the two are not interchangeable.
     */
    public static final int HISTORY_VIDEO_EXISTED = -3;


    /******************************* 公共 开始 *******************************/

    /**
     * 字段不能为空
     */
    public static final String NOT_NULL = "not.null";
    /**
     * 字段长度不超过xxx
     */
    public static final String FIELD_LENGTH_MAX_LIMIT = "field.length.max.limit";
    /**
     * The shared field-check keys name the kind of check that failed and say nothing of which
     * field; the FIELD_NAME_ keys further down name the fields themselves.
     */
    public static final String FIELD_FORMAT_ERROR = "field.format.error";
    /**
     * LEAST_NUM_LIMIT and FIELD_PATROL_POINT_NUM_NOT_LESS_LEAST_LIMIT below are separate keys with
     * their own strings, and a match on one string never matches another.
     */
    public static final String FIELD_NUM_LIMIT = "field.num.limit";
    /**
     * Sits in the shared block although its key carries a patrol segment. Renaming the constant
     * leaves callers' behaviour alone, but changing the quoted text changes the key itself.
     */
    public static final String FIELD_PATROL_TIME_OVERLAP = "field.patrol.time.overlap";

    /******************************* 公共 结束 *******************************/

    public static final int CONFIG_BASE_ERROR_CODE = 1020000;

    /**
     * String keys from here on live beside the int bases but are a separate set of values. The
     * ints around them, such as CONFIG_BASE_ERROR_CODE at 1020000 between SYS_USER_CODE at 1000000
     * and AREA_CODE at 2000000, share no type with these keys.
     */
    public static final String SIGNATURE_ERROR = "signature.error";
    /**
     * 签名或用户名不能为空
     */
    public static final String SIGNATURE_OR_USERNAME_NOT_NULL = "signature.or.username.not.null";
    /**
     * 找不到系统用户
     */
    public static final String NOT_FIND_SYSTEM_USER = "not.find.system.user";
    /**
     * 同步信标失败
     */
    public static final String SYNCHRONIZED_BEACON_FAIL = "synchronized";

    /**
     * 请至少选择一种报警类型
     */
    public static final String LEAST_SELECT_ONE_ALARM_TYPE = "least.select.one.alarm.type";

    /**
     * 系统用户错误代码
     */
    public static final int SYS_USER_CODE = 1000000;

    /**
     * 区域服务错误代码
     */
    public static final int AREA_CODE = 2000000;

    /**
     * 轨道服务错误代码
     */
    public static final int RAIL_CODE = 3000000;

    /**
     * 人员服务错误代码
     */
    public static final int EMPLOYEE_CODE = 4000000;

    /**
     * 设备服务错误代码
     */
    public static final int DEVICE_CODE = 5000000;

    /**
     * 报警错误代码
     */
    public static final int ALARM_CODE = 6000000;

    /**
     * 大屏预览使用到的错误代码
     */
    public static final int SCREEN_PREVIEW_CODE = 7000000;

    /**
     * 巡检服务错误代码
     */
    public static final int PATROL_CODE = 8000000;

    /**
     * 区域安全指数错误代码
     */
    public static final int AREA_SAFE_INDEX_CODE = 9000000;

    /***************************暴露给外部API接口的返回错误码 开始***************************/
    /**
     * 所有API接口验证签名错误
     */
    public static final int API_AUTH_CODE = 10000;

    /**
     * Each API code is API_AUTH_CODE plus a fixed offset, folded at compile time. This one is
     * 10000 + 1 = 10001, and the block runs without gaps to API_AUTH_USER_NAME_CANNOT_EMPTY at
     * 10000 + 23 = 10023. A new API code takes offset 24 to keep every value distinct. Changing
     * API_AUTH_CODE shifts the whole block, so every code already returned to outside callers
     * would move with it. No constant shown here equals 10000 itself.
     */
    public static final int API_AUTH_FAIL = API_AUTH_CODE + 1;
    /**
     * 10002, one above API_AUTH_FAIL; the numbers stay below every service base, the lowest of
     * which is 1000000.
     */
    public static final int API_AUTH_JSON_FORMAT_ERROR = API_AUTH_CODE + 2;
    public static final int API_AUTH_BUILD_ID_EMPTY_ERROR = API_AUTH_CODE + 3;
    /**
     * 10004, an int reply for the external API. It is separate from the string key SN_REPEAT
     * further down, and one cannot stand in for the other.
     */
    public static final int API_AUTH_SN_REPEAT = API_AUTH_CODE + 4;
    public static final int API_AUTH_SN_BE_USED = API_AUTH_CODE + 5;
    public static final int API_AUTH_ALARM_TEMPLATE_NOT_EXISTED = API_AUTH_CODE + 6;
    public static final int API_AUTH_ALARM_TEMPLATE_NOT_MATCH_EMPLOYEE_TYPE = API_AUTH_CODE + 7;
    /**
     * 10008 and 10009 on the next line both concern a sn check but stay distinct numbers, so a
     * caller can tell them apart by value alone.
     */
    public static final int API_AUTH_SN_NOT_BANDED_EMPLOYEE = API_AUTH_CODE + 8;
    public static final int API_AUTH_SN_NOT_MATCH_BUILDID = API_AUTH_CODE + 9;
    public static final int API_AUTH_ICON_ID_ERROR = API_AUTH_CODE + 10;
    public static final int API_AUTH_EMPLOYEE_TYPE_NOT_EXISTS = API_AUTH_CODE + 11;
    public static final int API_AUTH_SN_ERROR = API_AUTH_CODE + 12;
    public static final int API_AUTH_NAME_EMPTY_ERROR = API_AUTH_CODE + 13;
    public static final int API_AUTH_NAME_LENGTH_LIMIT_ERROR = API_AUTH_CODE + 14;
    public static final int API_AUTH_CAR_NUMBER_LENGTH_LIMIT_ERROR = API_AUTH_CODE + 15;
    /**
     * 10016; like every member of this block, its value depends on API_AUTH_CODE and moves with
     * it.
     */
    public static final int API_AUTH_GET_TOKEN_BUIDID_LIST_CANNOT_EMPTY = API_AUTH_CODE + 16;
    public static final int API_AUTH_NO_BUILD_PERMISSON = API_AUTH_CODE + 17;
    public static final int API_AUTH_IN_VALID_TOKEN = API_AUTH_CODE + 18;
    public static final int API_AUTH_GET_TOKEN_AUTH_ERROR = API_AUTH_CODE + 19;
    public static final int API_AUTH_GET_TOKEN_ERROR = API_AUTH_CODE + 20;
    /**
     * 10021, the last before a blank line; the block resumes at offsets 22 and 23 below, so the
     * numbering stays contiguous across the gap.
     */
    public static final int API_AUTH_EMPLOYEE_NOT_EXIST_ERROR = API_AUTH_CODE + 21;

    /**
     * 10022.
     */
    public static final int API_AUTH_EMPLOYEE_DATA_CANNOT_EMPTY_ERROR = API_AUTH_CODE + 22;

    /**
     * 10023, the highest API code shown; the end marker for the block follows, and any new API
     * code belongs above it.
     */
    public static final int API_AUTH_USER_NAME_CANNOT_EMPTY = API_AUTH_CODE + 23;


    /***************************暴露给外部API接口的返回错误码 结束***************************/

    /**
     * 告警记录id不能为空
     */
    public static final String ALARM_RECODE_ID_CAN_NOT_NULL = "alarm.recode.id.can.not.null";
    /**
     * 处理消息不能为空
     */
    public static final String ALARM_RECODE_HANDLE_MSG_CAN_NOT_NULL = "alarm.recode.handle.msg.can.not.null";

    /**
     * Although these follow the API int block, they are string keys and so cannot be returned
     * where an int code is expected.
     */
    public static final String FIND_BUILDING_LIST_ERROR = "find.building.list.error";
    /**
     * Its key text matches the constant name word for word, unlike several keys further down whose
     * text differs from their names.
     */
    public static final String NOT_PERMISSION_FOR_BUILDING = "not.permission.for.building";

    /**
     * 轨道点位数量不足
     */
    public static final String RAIL_POINTS_NUMBER_LIMIT = "rail.points.number.limit";
    /**
     * 有效时间格式错误
     */
    public static final String ACTIVE_TIME_FIELD_FORMAT_ERROR = "active.time.field.format.error";

    /**
     * 用户密码有误
     */
    public static final String SYSTEM_USER_PASSWORD_ERROR = "system.user.password.error";
    /**
     * 用户名已存在
     */
    public static final String SYSTEM_USER_NAME_EXISTED = "system.user.name.existed";

    /**
     * 监视区域不能为空
     */
    public static final String MONITOR_AREA_CAN_NOT_NULL = "monitor.area.can.not.null";
    /**
     * 监视名称不能为空
     */
    public static final String MONITOR_NAME_NOT_NULL = "monitor.name.can.not.null";
    /**
     * 用户名称不能为空
     */
    public static final String MONITOR_USER_NAME_NOT_NULL = "monitor.user.name.can.not.null";
    /**
     * 用户密码不能为空
     */
    public static final String MONITOR_USER_PASSWORD_NOT_NULL = "monitor.user.password.can.not.null";
    /**
     * 传输端口号不能为空
     */
    public static final String MONITOR_TRANS_PORT_NOT_NULL = "monitor.trans.port.can.not.null";
    /**
     * 服务端口号不能为空
     */
    public static final String MONITOR_SERVER_PORT_NOT_NULL = "monitor.server.port.can.not.null";
    /**
     * 实时播放rtsp地址不能为空
     */
    public static final String MONITOR_REAL_RTSP_URL_NOT_NULL = "monitor.real.rtsp.url.can.not.null";
    /**
     * 历史播放rtsp地址不能为空
     */
    public static final String MONITOR_HISTORY_RTSP_URL_NOT_NULL = "monitor.hostory.rtsp.url.can.not.null";
    /**
     * rtsp日期格式不能为空
     */
    public static final String MONITOR_RTSP_DATE_FORMAT_NOT_NULL = "monitor.rtsp.date.format.can.not.null";
    /**
     * rtsp时间格式不能为空
     */
    public static final String MONITOR_RTSP_TIME_FORMAT_NOT_NULL = "monitor.rtsp.time.format.can.not.null";

    /**
     * 视频流的数据流标识不能为空
     */
    public static final String VIDEO_STREAM_IDENTIFYS_NOT_NULL = "video.stream.identifys.can.not.null";

    /**
     * 视频流的数据流标识不存在
     */
    public static final String VIDEO_STREAM_IDENTIFYS_NOT_EXISTED = "video.stream.identifys.not.existed";
    /**
     * 视频流查看类型不能为空
     */
    public static final String VIDEO_STREAM_TYPE_NOT_NULL = "video.stream.type.can.not.null";

    /**
     * 视频流播放类型：历史录像
     */
    public static final String VIDEO_STREAM_PLAY_TYPE_HISTORY = "video.stream.play.type.history";
    /**
     * 视频流播放类型为历史时，日期格式错误
     */
    public static final String VIDEO_STREAM_PLAY_HISTORY_TIME_FORMAT = "video.stream.play.type.history.time.format";
    /**
     * 视频流播放类型为历史时，录像已存在
     */
    public static final String VIDEO_STREAM_PLAY_HISTORY_ALREADY_EXISTED = "video.stream.play.type.history.already.existed";

    /**
     * The key text here is monitor.param.error. Several MONITOR_ neighbours above add can.not
     * segments that their constant names lack, so matching goes by the quoted string and not by
     * the name.
     */
    public static final String MONITOR_PARAM_ERROR = "monitor.param.error";
    /**
     * Separate from FMAP_NOT_EXISTED, COL_NOT_EXISTED and the generic NOT_EXISTED further down;
     * each is its own key.
     */
    public static final String MONITOR_NOT_EXISTED = "monitor.not.existed";

    /**
     * 打开视频流失败！！！
     */
    public static final String OENP_VIDEO_STREAM_FAIL = "open.video.stream.fail";

    /**
     * 人员类型id不能为空
     */
    public static final String EMPLOYEE_TYPE_ID_NOT_NULL = "employee.type.id.not.null";
    /**
     * 人员类型名称不能为空
     */
    public static final String EMPLOYEE_TYPE_NAME_NOT_NULL = "employee.type.name.not.null";
    /**
     * 自定义字段配置信息不能为空
     */
    public static final String EMPLOYEE_FIELD_INFO_NOT_NULL = "employee.field.info.not.null";
    /**
     * 自定义权限配置信息不能为空
     */
    public static final String EMPLOYEE_PRIV_INFO_NOT_NULL = "employee.priv.info.not.null";

    /**
     * 地图附件对象不存在
     */
    public static final String FMAP_NOT_EXISTED = "fmap.not.existed";

    /**
     * 上传文件不能为空
     */
    public static final String UPLOAD_FILE_CAN_NOT_NULL = "upload.file.can.not.null";
    /**
     * Pairs with UPLOAD_FILE_CAN_NOT_NULL above. Only the key that reports the size check is kept
     * here; the size bound itself is not stored in this class.
     */
    public static final String UPLOAD_FILE_SIZE_LIMIT = "upload.file.size.limit";

    /**
     * 后端上传文件给监视设备时错误
     */
    public static final String UPLOAD_FILE_MONITOR_UPLOAD_ERROR = "upload.file.monitor.upload.error";
    /**
     * 上传文件结果显示消息
     */
    public static final String UPLOAD_FILE_RESULT_SHOW_MSG = "upload.file.result.show.msg";
    /**
     * 上传文件失败
     */
    public static final String UPLOAD_FILE_FAIL = "upload.file.fail";
    /**
     * Distinct from UPLOAD_EXCEL_FILE_FORMAT_ERROR further down, which has its own key and text.
     */
    public static final String UPLOAD_FILE_FORMAT_ERROR = "upload.file.format.error";

    /**
     * 编辑uuid  字段名称
     */
    public static final String FIELD_NAME_EDIT_UUID = "edit.uuid";
    /**
     * 用户名称 字段名称
     */
    public static final String FIELD_NAME_USER_NAME = "user.name";
    /**
     * 用户类型 字段名称
     */
    public static final String FIELD_NAME_USER_TYPE = "user.type";
    /**
     * 轨道名称 字段名称
     */
    public static final String FIELD_NAME_RAIL_NAME = "rail.name";
    /**
     * 楼层号 字段名称
     */
    public static final String FIELD_NAME_FLOOR_NO = "floor.no";
    /**
     * 备注 字段名称
     */
    public static final String FIELD_NAME_REMARK = "remark";
    /**
     * 一键报警 字段名称
     */
    public static final String FIELD_NAME_ONE_KEY_ALARM = "one.key.alarm";

    /**
     * 越界报警 字段名称
     */
    public static final String FIELD_NAME_OVER_BOUNDARY_ALARM = "over.boundary.alarm";
    /**
     * 停留报警 字段名称
     */
    public static final String FIELD_NAME_STOP_ALARM = "stop.alarm";
    /**
     * 停留限制时间 字段名称
     */
    public static final String FIELD_NAME_STOP_LIMIT_SECONDS = "stop.limit.seconds";

    /**
     * 报警所属轨道id 字段名称
     */
    public static final String FIELD_NAME_ALARM_RAIL_ID = "alarm.rail.id";

    /**
     * sn列表 字段名称
     */
    public static final String FIELD_NAME_SN_ARRAY = "sn.arr";


    /**
     * 广播主键id 字段名称
     */
    public static final String FIELD_NAME_BELL_ID = "bell.id";
    /**
     * 广播名称 字段名称
     */
    public static final String FIELD_NAME_BELL_NAME = "bell.name";

    /**
     * 广播所属楼宇id 字段名称
     */
    public static final String FIELD_NAME_BUILDING_ID = "building.id";
    /**
     * 广播范围类型 字段名称
     */
    public static final String FIELD_NAME_BELL_RANGE_TYPE = "bell.range.type";
    /**
     * 广播范围的楼层号 字段名称
     */
    public static final String FIELD_NAME_BELL_RANGE_FLOOR_NOS = "bell.range.floor.nos";

    /**
     * 轨道列表 字段名称
     */
    public static final String FIELD_NAME_RAIL_LIST = "rail.list";

    /**
     * 点位的x（经度） 字段名称
     */
    public static final String POSITION_X = "position.x";
    /**
     * 点位的y（纬度） 字段名称
     */
    public static final String POSITION_Y = "position.y";

    /**
     * 信标转发IP 字段名称
     */
    public static final String FIELD_NAME_TRANS_HOST = "trans.host";

    /**
     * 用户图标 字段名称
     */
    public static final String FIELD_NAME_PEOPLE_ICON = "people.icon";

    /**
     * 第三方高清录像设备的名称 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_NAME = "hd.recode.name";

    /**
     * 第三方高清录像设备的转发ip 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_TRANS_HOST = "hd.recode.trans.host";

    /**
     * 第三方高清录像设备的转发登陆名 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_TRANS_NAME = "hd.recode.trans.name";

    /**
     * 第三方高清录像设备的转发登陆密码 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_TRANS_PASS = "hd.recode.trans.pass";

    /**
     * 第三方高清录像设备的转发端口 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_TRANS_PORT = "hd.recode.trans.port";

    /**
     * 第三方高清录像设备的视频监视列表 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_MONITORS = "hd.recode.monitors";

    /**
     * 第三方高清录像设备的视频监视uuid 字段名称
     */
    public static final String FIELD_NAME_HD_RECODE_MONITOR_UUID = "hd.recode.monitor.uuid";
    /**
     * 区域类型名称 字段名称
     */
    public static final String FIELD_NAME_AREA_TYPE_NAME = "area.type.name";
    /**
     * 大屏预览名称 字段名称
     */
    public static final String FIELD_NAME_PREVIEW_NAME = "preview.name";
    /**
     * 大屏预览类型 字段名称
     */
    public static final String FIELD_NAME_PREVIEW_TYPE = "preview.type";
    /**
     * 停留报警默认限制时间秒数
     */
    public static final String STOP_LIMIT_SECONDS = "default.stop.limit.seconds";
    /**
     * 起始或者结束日期 字段名称
     */
    public static final String FIELD_NAME_START_OR_END_DATE = "start.or.end.date";
    /**
     * 巡检点名称
     */
    public static final String FIELD_NAME_PATROL_POINT_NAME = "patrol.point.name";
    /**
     * 巡检点类型
     */
    public static final String FIELD_NAME_PATROL_POINT_TYPE = "patrol.point.type";
    /**
     * 巡检点RSSI
     */
    public static final String FIELD_NAME_PATROL_RSSI = "patrol.rssi";
    /**
     * 巡检点区域名称
     */
    public static final String FIELD_NAME_PATROL_AREA_NAME = "patrol.area.name";
    /**
     * 评分字段
     */
    public static final String FIELD_NAME_EVALUATION = "patrol.evaluation";
    /**
     * 数值不能少于X
     */
    public static final String LEAST_NUM_LIMIT = "least.num.limit";
    /**
     * 评价巡检点不能少于X
     */
    public static final String FIELD_NAME_EVALUATION_PATROL_POINT_LIMIT = "evaluation.patrol.point.limit";
    /**
     * 评价巡检时间不能少于X
     */
    public static final String FIELD_NAME_EVALUATION_PATROL_TIME_LIMIT = "evaluation.patrol.time.limit";
    /**
     * 巡检点
     */
    public static final String FIELD_NAME_PATROL_POINT = "patrol.point";
    /**
     * 巡检区域
     */
    public static final String FIELD_NAME_PATROL_AREA = "patrol.area";
    /**
     * 分组
     */
    public static final String FIELD_NAME_PATROL_GROUP = "patrol.group";
    /**
     * 分组名称
     */
    public static final String FIELD_NAME_PATROL_GROUP_NAME = "patrol.group.name";
    /**
     * 巡检组员工
     */
    public static final String FIELD_NAME_PATROL_GROUP_EMPLOYEE = "patrol.group.employee";
    /**
     * 巡检路线名称
     */
    public static final String FIELD_NAME_PATROL_PATH_NAME = "patrol.path.name";
    /**
     * 巡检路线巡点次数
     */
    public static final String FIELD_NAME_PATROL_PATH_PATROL_TIMES = "patrol.path.patrol.times";
    /**
     * 巡检路线时间
     */
    public static final String FIELD_NAME_PATROL_PATH_PATROL_WEEK = "patrol.path.patrol.week";
    /**
     * 巡检路线后巡点时间
     */
    public static final String FIELD_NAME_PATROL_PATH_ARTER_TIME = "patrol.path.after.time";
    /**
     * 巡检路线前巡点时间
     */
    public static final String FIELD_NAME_PATROL_PATH_BEFORE_TIME = "patrol.path.before.time";

    /**
     * 区域安全，指数警报数量
     */
    public static final String FIELD_NAME_AREA_SAFE_OVER_NUM = "area.safe.over.num";

    /**
     * 区域安全，指数警报时间
     */
    public static final String FIELD_NAME_AREA_SAFE_OVER_TIME = "area.safe.over.time";

    /**
     * 区域安全，指数缺员警报数量
     */
    public static final String FIELD_NAME_AREA_SAFE_LACK_NUM = "area.safe.lack.num";

    /**
     * 区域安全，指数缺员警报时间
     */
    public static final String FIELD_NAME_AREA_SAFE_LACK_TIME = "area.safe.lack.time";

    /**
     * 区域安全，指数静止警报时间
     */
    public static final String FIELD_NAME_AREA_SAFE_STILL_TIME = "area.safe.still.time";

    /**
     * 区域安全，指数滞留警报时间
     */
    public static final String FIELD_NAME_AREA_SAFE_STAY_TIME = "area.safe.stay.time";
    /**
     * 区域安全，缺员人数不能大于超员人数
     */
    public static final String FIELD_NAME_AREA_SAFE_LACK_NUM_CAN_NOT_GT_OVER_NUM = "area.safe.lack.num.cannot.gt.over.num";
    /**
     * 区域安全，指数名字
     */
    public static final String FIELD_NAME_AREA_SAFE_NAME = "area.safe.name";
    /**
     * 区域安全，指数区域类型
     */
    public static final String FIELD_NAME_AREA_SAFE_TYPE = "area.safe.type";

    /**
     * 区域安全，指数区域id列表
     */
    public static final String FIELD_NAME_AREA_SAFE_AREA_IDS = "area.safe.area.ids";

    /**
     * 区域安全，指数轨道id列表
     */
    public static final String FIELD_NAME_AREA_SAFE_RAIL_IDS = "area.safe.rail.ids";

    /**
     * 越界警报至少选择一个
     */
    public static final String OVER_BOUNDARY_ALARM_INTO_OR_OUT_AT_LEAST_SELECT_ONE = "over.boundary.alarm.into.or.out.at.least.select.one";

    /**
     * 缺员人数不能大于超员人数
     */
    public static final String LACK_NUM_CAN_NOT_EXCEED_OVER_NUM = "lack.num.can.not.exceed.over.num";
    /**
     * Separate from LEAST_NUM_LIMIT and FIELD_NAME_EVALUATION_PATROL_POINT_LIMIT above; the three
     * strings differ, so each has to be matched on its own.
     */
    public static final String FIELD_PATROL_POINT_NUM_NOT_LESS_LEAST_LIMIT = "field.patrol.point.num.not.less.least.limit";
    /**
     * Unlike the check keys around it, this key names a thing (employee.excel.name) rather than a
     * failure. EMPLOYEE_EXCEL_NAME_REPEAT further down is a separate key.
     */
    public static final String EMPLOYEE_EXCEL_NAME = "employee.excel.name";
    /**
     * The key text abbreviates in the same way as the constant (still.time.cannot.lg.eq.zero);
     * match it exactly as written.
     */
    public static final String STILL_TIME_CAN_NOT_LG_AND_EQ_ZERO = "still.time.cannot.lg.eq.zero";
    /**
     * Together with LACK_NUM_CAN_NOT_EXCEED_OVER_NUM and
     * FIELD_NAME_AREA_SAFE_LACK_NUM_CAN_NOT_GT_OVER_NUM, it covers lack-number checks that are
     * each reported by their own string.
     */
    public static final String LACK_NUM_MUST_GT_ZERO = "lack.num.must.gt.zero";

    /**
     * 缺少建筑id
     */
    public static final String BUILD_ID_EMPTY = "buildId.empty";
    /**
     * 安全指数名称为空
     */
    public static final String SAFE_INDEX_NAME_EMPTY = "safe.index.name.empty";
    /**
     * 报警阈值为空
     */
    public static final String THRESHOLD_VALUE_EMPTY = "threshold.value.empty";
    /**
     * uuid为空
     */
    public static final String UUID_EMPTY = "uuid.empty";
    /**
     * 公式为空
     */
    public static final String FORMULA_EMPTY = "formula.empty";
    /**
     * 人员信息为空
     */
    public static final String PERSON_INFO_EMPTY = "person.info.empty";


    /**
     * 公式参数错误
     */
    public static final String FORMULA_PARAMS_ERROR = "formula.params.error";

    /**
     * 公式错误
     */
    public static final String FORMULA_ERROR = "formula.error";

    /**
     * 大屏预览展示类型错误
     */
    public static final String SCREEN_PREVIEW_DISPLAY_TYPE_ERROR = "screen.preview.display.type.error";


    /**
     * A fourth distinct key beside FORMULA_EMPTY, FORMULA_PARAMS_ERROR and FORMULA_ERROR above.
     */
    public static final String EXPRESSION_SYMBOL_ERROR = "expression.symbol.error";

    /**
     * A string key; the int API_AUTH_EMPLOYEE_TYPE_NOT_EXISTS at 10011 belongs to the API block,
     * and the two are not interchangeable.
     */
    public static final String EMPLOYEE_TYPE_REPEAT = "employee.type.repeat";

    /**
     * The key text ends in error, not empty, so any match must use the string
     * hvm.employee.info.error and not one built from the constant name.
     */
    public static final String HVM_EMPLOYEE_INFO_IS_EMPTY = "hvm.employee.info.error";

    /**
     * Three separate binding keys exist: sn.binded here, hvm.api.sn.binded in HVM_SN_BINDED and
     * label.already.binded.delete.info in LABEL_ALREADY_BINDED. Each is matched only by its own
     * text.
     */
    public static final String SN_BINDED = "sn.binded";

    /**
     * Carries the hvm.api prefix like HVM_SN_BINDED below. USERNAME_IS_EMPTY on the next constant
     * has no such prefix and no link in value to the int API_AUTH_USER_NAME_CANNOT_EMPTY (10023).
     */
    public static final String HVM_API_SN_EMPTY = "hvm.api.sn.empty";

    public static final String USERNAME_IS_EMPTY = "username.is.empty";

    public static final String HVM_SN_BINDED = "hvm.api.sn.binded";

    /**
     * Another employee-type key, distinct from EMPLOYEE_TYPE_REPEAT above.
     */
    public static final String EMPLOYEE_TYPE_CANNOT_BE_VISITOR = "employee.type.cannot.be.visitor";

    /**
     * The key string writes uuidarr as one word, while the constant name splits it.
     */
    public static final String EMPLOYEE_UUID_ARR_CANNOT_EMPTY = "employee.uuidarr.cannot.empty";

    /**
     * A key of its own, separate from the other sn keys nearby.
     */
    public static final String ROPE_ALARM_USED_SN = "rope.alarm.used.sn";

    /**
     * The short FIELD_ keys from here on name fields without the FIELD_NAME_ prefix.
     * FIELD_PRIV_TEMPLATE_NAME's text is field.priv.template, with no name segment.
     */
    public static final String FIELD_GENDER = "field.gender";
    public static final String FIELD_EMPLOYEE_TYPE = "field.employee.type";
    public static final String FIELD_ICON_TYPE = "field.icon.type";
    /**
     * A generic key, separate from COL_NOT_EXISTED, MONITOR_NOT_EXISTED and FMAP_NOT_EXISTED, each
     * of which carries its own prefix.
     */
    public static final String NOT_EXISTED = "not.existed";
    /**
     * Key text sn.repeated. SN_ALREADY_EXSISTED at the end of the class is a different key with
     * text sn.already.existed.
     */
    public static final String SN_REPEAT = "sn.repeated";
    public static final String FIELD_PRIV_TEMPLATE_NAME = "field.priv.template";

    /**
     * Separate from UPLOAD_FILE_FORMAT_ERROR above; the two are different strings.
     */
    public static final String UPLOAD_EXCEL_FILE_FORMAT_ERROR = "upload.excel.file.format.error";

    public static final String COL_NOT_EXISTED = "col.not.existed";

    /**
     * The key text carries an employee prefix (employee.col.repeat) that COL_NOT_EXISTED's
     * col.not.existed lacks.
     */
    public static final String COL_REPEAT = "employee.col.repeat";

    public static final String EMPLOYEE_EXCEL_NAME_REPEAT = "employee.excel.name.repeat";

    /**
     * This key and the next both sit under employee.excel, with text that differs from their
     * constant names; match them by their strings.
     */
    public static final String FIELD_ICON_TYPE_NOT_EXISTS = "employee.excel.icon.type.not.existed";

    public static final String FIELD_PRIV_TEMPLATE_EMPLOYEE_NOT_MATCH = "employee.excel.priv.template.employee.type.not.match";

    /**
     * The key text adds delete.info after the words that make up the constant name.
     */
    public static final String LABEL_ALREADY_BINDED = "label.already.binded.delete.info";
    /**
     * The key spells exsited where the constant name has EXISTED; a match must use the string
     * exactly as written.
     */
    public static final String EXISTED_EXCEL_PATH_CANNOT_EMPTY = "exsited.excel.path.cannot.empty";
    /**
     * Only the key is kept here; no length bound is stored in this class.
     */
    public static final String PASSWORD_LENGTH_ERROR = "password.length.error";
    /**
     * Another short FIELD_ key that names a field, in the same style as FIELD_GENDER above.
     */
    public static final String FIELD_ALARM_EVENT = "field.alarm.event";

    /**
     * Key text sn.already.existed, distinct from SN_REPEAT, SN_BINDED and HVM_SN_BINDED, so each
     * sn condition reports through its own string.
     */
    public static final String SN_ALREADY_EXSISTED = "sn.already.existed";
}
