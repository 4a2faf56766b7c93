package com.altetor.wwyt.pod.enums;

/**
 * 作业类型, stored as the ordinal (same order and codes as api.enums.ApiJobTypeEnums).
 * The Chinese name is the job name of a work ticket (PodJobManage.jobName).
 */
public enum PodJobTypeEnum {
    /**
     * The ordinal is stored and must match ApiJobTypeEnums, so insert or reorder in both or in
     * neither.
     */
    fire("动火作业"),
    turnOff("断路作业"),
    maintain("维修作业"),
    high("高处作业"),
    limitedSpace("受限空间作业"),
    lifting("吊装作业"),
    blindPlate("盲板抽堵作业"),
    digging("动土作业");

    private final String jobTypeCnName;

    PodJobTypeEnum(String jobTypeCnName) {
        this.jobTypeCnName = jobTypeCnName;
    }

    public String getJobTypeCnName() {
        return jobTypeCnName;
    }

    /**
     * 序号转中文名, unknown or null gives ""
     */
    public static String getJobTypeCnNameByOrdinal(Integer ordinal) {
        if (ordinal == null || ordinal < 0 || ordinal >= values().length) {
            return "";
        }
        return values()[ordinal].jobTypeCnName;
    }

    /**
     * 中文名转序号, unknown or null gives null
     */
    public static Integer getOrdinalByJobTypeCnName(String cnName) {
        // Needs an exact text match: "动火作业" gives 0, while the same name with extra spaces gives
        // null.
        for (PodJobTypeEnum e : values()) {
            if (e.jobTypeCnName.equals(cnName)) {
                return e.ordinal();
            }
        }
        return null;
    }
}
