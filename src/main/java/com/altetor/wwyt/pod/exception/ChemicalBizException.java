/*
 * Defines the module's business errors as shared constants, each pairing a seven-digit code with a
 * Chinese message. The leading digit marks the domain: 1 users, 2 areas, 3 rails and rail
 * templates, 4 employee types, 5 labels and related devices, 6 alarm bells, 7 screen display data,
 * 8 patrol, 9 area safety index. Code and message live in fields inherited from PodBizException
 * and are read through getCode and getMsg. A constant can be thrown as it is, or newInstance can
 * be called on it to get a fresh exception that keeps the constant's code but carries a newly
 * formatted message.
 */
package com.altetor.wwyt.pod.exception;

/**
 * 业务逻辑异常类
 */
public class ChemicalBizException extends PodBizException {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves code at 0 and message and args null, because the parent's no-argument constructor
     * sets nothing.
     */
    public ChemicalBizException() {
    }

    /**
     * Builds a new exception from this instance's inherited code and a new message. For example,
     * AREA_NOT_EXISTED.newInstance("区域%s不存在", 12) gives code 2000003 and message 区域12不存在, while
     * the constant itself is left unchanged.
     */
    @Override
    public ChemicalBizException newInstance(String msgFormat, Object... args) {
        return new ChemicalBizException(code, msgFormat, args);
    }

    /**
     * Stores the message as given, without String.format, so a '%' in it is kept literally; every
     * constant below uses this form.
     */
    public ChemicalBizException(int code, String msg) {
        super(code, msg);
    }

    /**
     * The array is spread into the parent's varargs and formatted into the message; newInstance
     * relies on this constructor.
     */
    public ChemicalBizException(int code, String msgFormat, Object[] args) {
        super(code, msgFormat, args);
    }

    /**
     * Each constant is a single instance built when the class loads, so its stack trace points at
     * class initialization rather than the throw site; newInstance creates one at the call site
     * instead. Code 1000003 belongs to the user range even though it is declared above that
     * group's comment.
     */
    public static final ChemicalBizException ALREADY_BINDED = new ChemicalBizException(1000003, "已经被使用");

    // 用户作用域 100.0000.000
    public static final ChemicalBizException SYSUSER_EXISTED = new ChemicalBizException(1000000, "用户名已存在");
    public static final ChemicalBizException PARENT_SYSUSER_NOT_EXISTED = new ChemicalBizException(1000001, "父级用户不存在");
    public static final ChemicalBizException EDIT_SYSUSER_NOT_EXISTED = new ChemicalBizException(1000002, "要编辑的用户不存在");

    // 区域作用200.0000.000
    public static final ChemicalBizException AREA_DATA_CAN_NOT_NULL = new ChemicalBizException(2000001, "添加的区域数据不能为空");
    public static final ChemicalBizException AREA_NAME_CAN_NOT_SAME = new ChemicalBizException(2000002, "添加的区域名称不能相同");
    public static final ChemicalBizException AREA_NOT_EXISTED = new ChemicalBizException(2000003, "要编辑的区域不存在");
    public static final ChemicalBizException AREA_ADD_ERROR = new ChemicalBizException(2000004, "添加区域失败");
    public static final ChemicalBizException AREA_DEL_ERROR = new ChemicalBizException(2000005, "要删除的区域含有子区域或围栏关联，请先删除关联关系");
    public static final ChemicalBizException AREA_DATA_AREA_NAME_NOT_NULL = new ChemicalBizException(2000006, "区域名称不能为空");
    /**
     * The 256 appears only in the message text; no length check happens in this class.
     */
    public static final ChemicalBizException AREA_DATA_AREA_NAME_LIMIT = new ChemicalBizException(2000007, "区域名称长度不能超过256");
    public static final ChemicalBizException AREA_ALREADY_USED = new ChemicalBizException(2000008, "区域已经被使用");

    // ************ 围栏相关 300.0000.000
    public static final ChemicalBizException RAIL_NOT_EXISTS_EXCEPTION = new ChemicalBizException(3000001, "围栏不存在");
    public static final ChemicalBizException FOUND_MULTI_RAIL_ERROR = new ChemicalBizException(3000002, "发现重复围栏");
    public static final ChemicalBizException RAIL_DEL_ERROR = new ChemicalBizException(3000003, "删除围栏信息失败");
    public static final ChemicalBizException RAIL_ADD_ERROR = new ChemicalBizException(3000004, "添加围栏信息失败");
    public static final ChemicalBizException RAIL_EDIT_ERROR = new ChemicalBizException(3000005, "编辑围栏信息失败");
    public static final ChemicalBizException PRIV_TEMPLATE_NAME_EXISTS_ERROR = new ChemicalBizException(3000006, "围栏模板名称已存在");
    public static final ChemicalBizException PRIV_TEMPLATE_EMPLOYEE_TYPE_EXISTS_ERROR = new ChemicalBizException(3000007, "围栏模板人员类型已被选择");
    public static final ChemicalBizException PRIV_TEMPLATE_NOT_EXISTS_ERROR = new ChemicalBizException(3000008, "围栏模板不存在");
    /**
     * At 3000009 this is the highest code used in the rail range.
     */
    public static final ChemicalBizException PLEASE_SELECT_RAIL = new ChemicalBizException(3000009, "请选择围栏");

    // ************ 人员类型相关 400.0000.000
    public static final ChemicalBizException EMPLOYEE_TYPE_EXISTED = new ChemicalBizException(4000001, "人员类型已存在");
    public static final ChemicalBizException EMPLOYEE_TYPE_NOT_EXISTED = new ChemicalBizException(4000002, "人员类型不存在");
    public static final ChemicalBizException EMPLOYEE_NOT_EXISTS_EXCEPTION = new ChemicalBizException(4000003, "人员不存在");
    public static final ChemicalBizException EMPLOYEE_TYPE_ALREADY_USED = new ChemicalBizException(4000004, "人员类型已经被使用");
    public static final ChemicalBizException EMPLOYEE_TYPE_NOT_MACTH = new ChemicalBizException(4000005, "人员类型不匹配");

    // ************  标签相关 500.0000.000
    public static final ChemicalBizException LABEL_NOT_EXISTS_EXCEPTION = new ChemicalBizException(5000001, "标签不存在");
    public static final ChemicalBizException LABEL_ALREADY_BINDED_EXCEPTION = new ChemicalBizException(5000002, "标签已被绑定");
    /**
     * Label codes are not declared in numeric order; the highest in use is 5000013, which matters
     * when choosing the next one.
     */
    public static final ChemicalBizException LABEL_DEL_ERROR = new ChemicalBizException(5000007, "删除标签出错");
    public static final ChemicalBizException MONITOR_NOT_EXISTS_ERROR = new ChemicalBizException(5000003, "摄像头不存在");
    public static final ChemicalBizException MONITOR_HOST_PORT_EXISTS_ERROR = new ChemicalBizException(5000004, "摄像头ip和端口号已被使用");
    public static final ChemicalBizException HD_RECORDER_EXISTS_ERROR = new ChemicalBizException(5000005, "硬盘录像机已存在");
    public static final ChemicalBizException HD_RECORDER_NOT_EXISTS_ERROR = new ChemicalBizException(5000006, "硬盘录像机不存在");
    public static final ChemicalBizException SUBSCRIBE_SCAN_IBEACON_ERROR = new ChemicalBizException(5000008, "beacon触发事件订阅失败");
    /**
     * Same text as LABEL_ALREADY_BINDED_EXCEPTION, so only the code 5000009 distinguishes the SN
     * case.
     */
    public static final ChemicalBizException LABEL_ALREADY_BINDED_EXCEPTION_FOR_SN = new ChemicalBizException(5000009, "标签已被绑定");
    public static final ChemicalBizException LABEL_ALREADY_EXISITED_EXCEPTION_FOR_SN = new ChemicalBizException(5000010, "标签已存在");
    /**
     * Shares its message with 5000010; handlers need getCode to tell them apart.
     */
    public static final ChemicalBizException LABEL_ALREADY_BE_USED_OVER_IT = new ChemicalBizException(5000011, "标签已存在");
    public static final ChemicalBizException LABEL_EXCEL_TITLE_CAN_NOT_EMPTY = new ChemicalBizException(5000012, "EXCEL表头不能为空");
    /**
     * Both Excel constants concern the header row; this one requires SN in the first column.
     */
    public static final ChemicalBizException LABEL_EXCEL_TITLE_SN_CAN_NOT_EMPTY = new ChemicalBizException(5000013, "EXCEL表头第一列必须是SN");

    // ************  报警机相关 600.0000.000
    public static final ChemicalBizException ALARM_BELL_NOT_EXISTS_ERROR = new ChemicalBizException(6000001, "警铃不存在");
    public static final ChemicalBizException ALARM_BELL_SN_ALREADY_EXISTS_ERROR = new ChemicalBizException(6000002, "SN已经存在");
    public static final ChemicalBizException ALARM_EVENT_NOT_EXISTS_ERROR = new ChemicalBizException(6000003, "报警事件不存在");

    // *************  大屏养数据 700.0000.000
    public static final ChemicalBizException SCREEN_PREVIEW_NOT_NULL_EXCEPTION = new ChemicalBizException(7000001, "屏幕展示数据不能为空");
    public static final ChemicalBizException SCREEN_PREVIEW_NOT_EXIST_EXCEPTION = new ChemicalBizException(7000002, "屏幕展示数据不存在");
    public static final ChemicalBizException SCREEN_PREVIEW_TYPE_EXISTED = new ChemicalBizException(7000003, "屏幕展示数据类型已存在");
    public static final ChemicalBizException SCREEN_PREVIEW_MODEL_MAJOR_EXISTED = new ChemicalBizException(7000004, "屏幕展示major数据类型已存在");
    public static final ChemicalBizException SCREEN_PREVIEW_MODEL_RECORD_NOT_EXISTED = new ChemicalBizException(7000005, "该记录不存在");
    public static final ChemicalBizException SCREEN_PREVIEW_MODEL_INDEX_BE_USED = new ChemicalBizException(7000006, "该位置已存在数据");

    // *************  巡检 8000.0000.000
    public static final ChemicalBizException IBEACON_NOT_EXISTED = new ChemicalBizException(8000001, "ibeacon不存在");
    public static final ChemicalBizException IBEACON_NOT_BELONG_BUILD_ID = new ChemicalBizException(8000002, "ibeacon不属于当前建筑");
    public static final ChemicalBizException ADD_PATROL_POINT_ERROR = new ChemicalBizException(8000003, "添加巡检点失败");
    public static final ChemicalBizException IBEACON_ALREADY_BINDED = new ChemicalBizException(8000004, "beacon已经被其他巡检点绑定");
    public static final ChemicalBizException RAIL_ALREADY_BINDED = new ChemicalBizException(8000005, "围栏已经被其他巡检点绑定");
    public static final ChemicalBizException PATROL_POINT_NOT_EXISTED_ERROR = new ChemicalBizException(8000006, "巡检点不存在");
    public static final ChemicalBizException PATROL_POINT_NOT_BELONG_BUILD = new ChemicalBizException(8000007, "巡检点不属于当前建筑");
    public static final ChemicalBizException PATROL_IS_BINEDED = new ChemicalBizException(8000008, "已经被绑定");
    public static final ChemicalBizException PATROL_AREA_NOT_EXISTED = new ChemicalBizException(8000009, "巡检区域不存在");
    public static final ChemicalBizException PATROL_POINT_IS_BINDED_IN_OTHER = new ChemicalBizException(8000010, "巡检点位已经被其他巡检区域绑定");
    public static final ChemicalBizException PATROL_GROUP_NOT_EXIST = new ChemicalBizException(8000011, "巡检班组不存在");
    public static final ChemicalBizException PATROL_PATH_NOT_EXISTED = new ChemicalBizException(8000012, "巡检路线不存在");
    /**
     * 8000014 is declared before 8000013, so codes in the patrol range are taken up to 8000014.
     */
    public static final ChemicalBizException IBEACON_REPETITION_BINDED = new ChemicalBizException(8000014, "beacon不能重复绑定巡检点");
    public static final ChemicalBizException AREA_SAFE_NOT_EXISTED = new ChemicalBizException(8000013, "区域安全不存在");

    // ********** 区域安全指数 9000.0000.00
    public static final ChemicalBizException AREA_SAFE_INDEX_NAME_REPEAT = new ChemicalBizException(9000001, "名称重复");
    /**
     * The safety-index group uses only 9000001 and 9000002.
     */
    public static final ChemicalBizException AREA_SAFE_INDEX_NOT_EXISTS = new ChemicalBizException(9000002, "该安全指数不存在");

}
