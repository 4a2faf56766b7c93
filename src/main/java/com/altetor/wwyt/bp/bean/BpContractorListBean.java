/*
 * Carries one contractor company's details, a single attachment and its activity scope entries as
 * a serializable record, with accessors, equals, hashCode and toString generated by Lombok's
 * @Data; the nested Search class holds the name filter for listing.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 承包商企业表
 */
@Data
public class BpContractorListBean implements Serializable{

    private Long id;

    /**名称*/
    private String name;

    /**编号*/
    private String code;

    /**公司地址*/
    private String companyAddress;

    /**企业法人*/
    private String companyLegalPerson;

    /**统一社会信用代码*/
    private String unifiedSocialCreditCode;

    private String companyTel;

    private String securityLicense;

    private String safetyDirector;

    private String safetyDirectorTel;

    /**企业资质*/
    private String qualification;

    private String businessScope;

    /**人员数量*/
    private Integer headcount;

    private BaseAttachmentBean baseAttachmentBean;

    /**承包商活动对应范围*/
    List<BpContractorActivitiesScopeDetailBean> activeScopeList;

    /**
     * Search is a separate serializable bean whose only criterion is the name.
     */
    @Data
    public static class Search implements Serializable{
        private String name;
    }
}
