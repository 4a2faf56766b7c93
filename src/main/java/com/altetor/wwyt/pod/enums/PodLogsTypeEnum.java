package com.altetor.wwyt.pod.enums;

/**
 * 操作日志类型: the code is what the log query sends (0 = all types), the name is the stored
 * operateType (the operation labels of SystemLoggerContants).
 */
public enum PodLogsTypeEnum {
    /**
     * all (0) is a query choice, not an operation type. Its name "全部" is never written as an
     * operateType here.
     */
    all(0, "全部"),
    add(1, "增加"),
    update(2, "修改"),
    delete(3, "删除"),
    handle(4, "处理");

    private final int logType;
    private final String logTypeName;

    PodLogsTypeEnum(int logType, String logTypeName) {
        this.logType = logType;
        this.logTypeName = logTypeName;
    }

    public int getLogType() {
        return logType;
    }

    public String getLogTypeName() {
        return logTypeName;
    }

    /**
     * 按类型码取枚举, an unknown code gives all
     */
    public static PodLogsTypeEnum findLogTypeValueOf(Integer logType) {
        for (PodLogsTypeEnum e : values()) {
            // A null logType matches nothing and falls through to all.
            if (logType != null && e.logType == logType) {
                return e;
            }
        }
        return all;
    }
}
