/*
 * Holds labels for system log records: four Chinese operation words (add, modify, delete, handle)
 * and module keys that name the part of the system a record concerns. Every member is a static
 * string read directly from the class.
 */
package com.altetor.wwyt.pod.constants;

public class SystemLoggerContants {
    public static final String LOGGER_OPERATION_ADD ="增加";
    public static final String LOGGER_OPERATION_UPDATE ="修改";
    public static final String LOGGER_OPERATION_DELETE ="删除";
    public static final String LOGGER_OPERATION_HANDLE ="处理";
    /**
     * Every module key starts with logger_module_. Renaming a constant leaves its string
     * untouched, but editing a value changes the key itself.
     */
    public static final String LOGGER_MODULE_AREA ="logger_module_area";
    public static final String LOGGER_MODULE_AREA_TYPE ="logger_module_area_type";
    public static final String LOGGER_MODULE_ALARMAREA ="logger_module_alarmarea";
    public static final String LOGGER_MODULE_ALARMAREA_TEMPLATE ="logger_module_alarmarea_template";
    public static final String LOGGER_MODULE_MONITOR ="logger_module_monitor";
    public static final String LOGGER_MODULE_BELL ="logger_module_bell";
    /**
     * The value writes locationlabel without an underscore, unlike the constant name.
     */
    public static final String LOGGER_MODULE_LOCATION_LABEL ="logger_module_locationlabel";
    public static final String LOGGER_MODULE_HD_RECODE ="logger_module_hdrecode";
    public static final String LOGGER_MODULE_EMPLOYEE_TYPE ="logger_module_employee_type";
    public static final String LOGGER_MODULE_EMPLOYEE ="logger_module_employee";
    public static final String LOGGER_MODULE_CHILD_USER ="logger_module_child_user";
    public static final String LOGGER_MODULE_ALARM_EVENT ="logger_module_alarm_event";
    public static final String LOGGER_MODULE_SCREEN_PREVIEW = "logger_module_screen_preview";
    public static final String LOGGER_MODULE_PATROL_POINT ="logger_module_patrol_point";
    public static final String LOGGER_MODULE_PATROL_AREA ="logger_module_patrol_area";
    public static final String LOGGER_MODULE_PATROL_GROUP ="logger_module_patrol_group";
    public static final String LOGGER_MODULE_PATROL_PATH ="logger_module_patrol_path";
    public static final String LOGGER_MODULE_AREA_SAFE ="logger_module_area_safe";
    /**
     * Both contractor values are spelled contractor, even though the constant names read
     * CONTRACOTR.
     */
    public static final String LOGGER_MODULE_CONTRACOTR ="logger_module_contractor";
    public static final String LOGGER_MODULE_CONTRACOTR_AREA ="logger_module_contractor_area";
    public static final String LOGGER_MODULE_AREA_SAFE_INDEX ="logger_module_area_safe_index";
    public static final String LOGGER_MODULE_ROPE_ALARM = "logger_module_rope_alarm";
    /**
     * The value is logger_module_employee_icon, which differs from the constant's ICON_PICTURE
     * name.
     */
    public static final String LOGGER_MODULE_ICON_PICTURE = "logger_module_employee_icon";
    public static final String LOGGER_MODULE_JOB_ALARM = "logger_module_job_alarm";

}
