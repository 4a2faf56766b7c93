/*
 * Carries one alarm rule as a list row in a mutable Lombok data bean, holding id, name, monitoring
 * type, default config, level and point code through plain accessors with no checks.
 */
package com.altetor.wwyt.mh.bean;

import lombok.Data;

@Data
public class MhAlarmRuleListBean {
    /**
     * id is a primitive long, so an unset bean reports 0 rather than null, while the other numeric
     * fields are boxed and start as null.
     */
    private long id;
    private String name;
    private Long MonitoringTypeId;
    private String minitoringTypeName;
    private String defaultConfig;
    private Integer level;
    private String pointCode;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getMonitoringTypeId() {
        return MonitoringTypeId;
    }

    public String getMinitoringTypeName() {
        return minitoringTypeName;
    }

    public String getDefaultConfig() {
        return defaultConfig;
    }

    public Integer getLevel() {
        return level;
    }

    public String getPointCode() {
        return pointCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMonitoringTypeId(Long monitoringTypeId) {
        MonitoringTypeId = monitoringTypeId;
    }

    public void setMinitoringTypeName(String minitoringTypeName) {
        this.minitoringTypeName = minitoringTypeName;
    }

    public void setDefaultConfig(String defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }
}
