/*
 * Lists the accepted configuration codes, each with a description and a default value, and
 * resolves a raw code string to its constant. The service refuses any code that this lookup cannot
 * resolve.
 */
package com.altetor.wwyt.modular.sys.enums;

import cn.hutool.core.util.StrUtil;

/**
 * 系统参数配置编码枚举
 */
public enum SysConfigCodeEnum {

    /**
     * The description becomes CONFIG_NAME when the service creates a row for this code.
     */
    VISITOR_ICON_ID("config.code.visitor.default.icon", "访客默认图标", "1"),
    ACS_SCHEDULE_COMPARE_LOCATION_ENABLE("acs.schedule.compare.location.enable", "是否定时记录定位对比异常信息", "0"),
    ;

    String code;
    String desc;
    String defaultValue;


    SysConfigCodeEnum(String code, String desc, String defaultValue) {
        this.code = code;
        this.defaultValue = defaultValue;
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order with an exact, case-sensitive match, and returns
     * null instead of throwing for a blank or unknown code.
     */
    public static SysConfigCodeEnum getByCode(String code) {
        if (StrUtil.isNotBlank(code)) {
            for (SysConfigCodeEnum s : SysConfigCodeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
