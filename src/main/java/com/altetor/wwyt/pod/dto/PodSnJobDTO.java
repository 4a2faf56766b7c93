/*
 * Links a scanned work number to a work ticket's name and id, plus an id-card image id. It has no
 * logic beyond Lombok accessors.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;
import lombok.ToString;

/**
 * @fileName:PodSnJobDTO.java
 * @description:阅读扫码枪读取数据与工作票名称关联
 */
@Data
@ToString
public class PodSnJobDTO {

    //扫码枪扫读取的工号
    private String sn;

    //工作票的名称
    private String jobName;

    //工作票ID
    private Long jobId;
    
    //身份证图片ID
    private Long idCardImgId;

    public PodSnJobDTO() {
    }

    /**
     * Stores all four values as passed, without validation.
     */
    public PodSnJobDTO(String sn, String jobName, Long jobId, Long idCardImgId) {
        this.sn = sn;
        this.jobName = jobName;
        this.jobId = jobId;
        this.idCardImgId = idCardImgId;
    }
}
