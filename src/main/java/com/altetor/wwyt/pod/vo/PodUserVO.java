/*
 * Lombok bean describing one user, with ids and names for the user, department, job and work
 * company, plus sn, picId, iconId, area name and an online flag.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

@Data
public class PodUserVO {
    
    private Long id;
    
    private String name;
    
    private String sn;
    
    /**
     * A primitive boolean, so it defaults to false and Lombok names its getter isOnline.
     */
    private boolean online;
    
    private Long departId;
    
    private String departName;
    
    private Long jobId;
    
    private String jobName;
    
    private Long picId;

    private Long iconId;

    private Long workCompanyId;

    private String workCompany;

    private String areaName;


}
