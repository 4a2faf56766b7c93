/*
 * Holds alarm type names and their counts as two separate lists.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

@Data
public class AlarmTypeNumDto {

    /**
     *     告警类型
     */
    private List<String> typeNames;

    /**
     *告警类型对应告警数量
     */
    private List<Integer> typeCounts;
}
