/*
 * Lombok-generated data holder for a binding record with its department and job details.
 */
package com.altetor.wwyt.pod.bean;

import lombok.Data;

@Data
public class BindLabelBean {
    private String sn;
    private Long iconId;
    private String binderName;
    private Long binderId;
    /**
     * Primitive, so 0 when unset.
     */
    private int bindType;
    private Long picId;
    private Long departId;
    private String departName;
    private Long jobId;
    private String jobName;
}
