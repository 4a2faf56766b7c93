/*
 * Lombok adds accessors, equals/hashCode and a no-args constructor; the explicit eleven-argument
 * constructor fills a row positionally, so its argument order must match the caller's.
 */
package com.altetor.wwyt.core.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 承包商人员列表/导出行.
 */
@Data
@NoArgsConstructor
public class BaseUserContractorVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String realName;
    private String sn;
    private String gender;
    private Long departId;
    private String departName;
    private Long job;
    private String jobName;
    /** 备案id (WWYT_BASE_USER.WORK_COMPANY_ID) */
    private Long workCompanyId;
    private String workCompany;
    /** 承包商单位id */
    private Long contractorId;
    private String contractorName;
    private String contractorType;

    /**
     * Takes no contractorId or contractorName: contractorId stays null unless set later, and
     * contractorName is filled from workCompany.
     */
    public BaseUserContractorVO(Long id, String realName, String sn, String gender, Long departId, String departName,
                                Long job, String jobName, Long workCompanyId, String workCompany, String contractorType) {
        this.id = id;
        this.realName = realName;
        this.sn = sn;
        this.gender = gender;
        this.departId = departId;
        this.departName = departName;
        this.job = job;
        this.jobName = jobName;
        this.workCompanyId = workCompanyId;
        this.workCompany = workCompany;
        // Same text as workCompany at construction; setting either one later does not change the
        // other.
        this.contractorName = workCompany;
        this.contractorType = contractorType;
    }
}
