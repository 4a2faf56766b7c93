package com.altetor.wwyt.monitoringcenter.bean;

import java.util.List;

import lombok.Data;

/**
 * Detail of a monitoring point: settings, current value, the last six hours and its last alarms.
 */
@Data
public class MonitoringPointDetailBean {

    /**
     * Holds one BaseInfo object, not a list.
     */
    private BaseInfo monitorList;

    /**
     * Numeric current value; its unit is kept apart in currentValueUnit.
     */
    private Double currentValue;

    private String currentValueUnit;

    private List<HistoryValue> monitorValueList;

    private List<WarnInfo> warnList;

    /**
     * Settings of the point.
     */
    @Data
    public static class BaseInfo {

        private String name;

        /**
         * 监测点编号
         */
        private String number;

        private String type;

        private String unit;

        /**
         * 一级分档阈值
         */
        private Double firstValue;

        /**
         * 二级分档阈值
         */
        private Double secondValue;

        private Double lowValue1;

        private Double lowValue2;

        private Double highValue1;

        private Double highValue2;
    }

    /**
     * One history value.
     */
    @Data
    public static class HistoryValue {

        private String time;

        private Double value;

        private String unit;
    }

    /**
     * One alarm of the point.
     */
    @Data
    public static class WarnInfo {

        private String time;

        /**
         * Alarm value is a string here, while HistoryValue.value is a Double.
         */
        private String value;

        private String level;

        private String solveStatus;

        private String solveTime;
    }

    /**
     * Sets the current value together with its unit.
     */
    public void setCurrentValue(Double value, String unit) {
        // Sets value and unit in one call. Lombok still generates the one-argument
        // setCurrentValue, which leaves the unit unchanged.
        this.currentValue = value;
        this.currentValueUnit = unit;
    }
}
