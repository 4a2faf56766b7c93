package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员下拉项. departName and jobName carry the department id and job id.
 */
@Data
public class BpUserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String realName;
    private String gender;
    /**
     * Typed Long: assign the department id here, never the department name.
     */
    private Long departName;
    private Long jobName;
}
