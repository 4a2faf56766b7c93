/*
 * Holds per-area headcount figures plus the people currently and historically located there; @Data
 * generates accessors and equality.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;
import lombok.Data;

@Data
public class PodLackNumVO {
    private Long areaId;
    private String areaName;
    private long settingNum;
    private long currentNum;
    /**
     * Stored as given; nothing here derives it from settingNum and currentNum.
     */
    private long lackNum;
    private List<PodPersonSnLocationVO> currentPersons;
    private List<PodPersonSnLocationVO> historyPersons;


}
