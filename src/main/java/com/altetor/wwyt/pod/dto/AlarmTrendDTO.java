/*
 * Carries a list of date labels and seven lists of alarm counts, one per alarm type; Lombok's
 * @Data supplies accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

@Data
public class AlarmTrendDTO {
    /**日期集合**/
    private List<String> dateList;

    /**一键报警数**/
    private List<Integer> oneKeyAlarmCount;

    /**越境报警数**/
    private List<Integer> overBoundaryAlarmCount;

    /**滞留报警数**/
    private List<Integer> stayAlarmCount;

    /**过多报警数**/
    private List<Integer> overNumCount;

    /**缺员报警数**/
    private List<Integer> lackNumCount;

    /**静止报警数**/
    private List<Integer> stillAlarmCount;

    /**人车混入报警数**/
    private List<Integer> gearAlarmCount;

}
