/*
 * Carries a contractor company's details for display: identity and credit codes, address, legal
 * person, contact and safety-director phones, licence and qualification numbers, business scope
 * and headcount. The safety licence attachment is embedded as a nested bean, and activity scopes
 * come as a list of detail beans.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * package-private activeScopeList. Equality therefore also compares the nested attachment and the
 * scope list.
 */
@Data
public class BpContractorDetailBean implements Serializable{
    /**
     * id
     */
    private Long id;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 信用代码
     */
    private String code;

    /**
     * 企业地址
     */
    private String companyAddress;

    /**
     * 法人名称
     */
    private String companyLegalPerson;

    /**
     * 企业统一社会信用代码
     */
    private String unifiedSocialCreditCode;

    /**
     * 企业联系电话
     */
    private String companyTel;

    /**
     * 安全生产许可证编号
     */
    private String securityLicense;

    /**
     * 安全生产负责人
     */
    private String safetyDirector;

    /**
     * 安全生产负责人电话
     */
    private String safetyDirectorTel;

    /**
     * 资质证书编号（从事建筑活动时）
     */
    private String qualification;

    /**
     * 企业营业范围
     */
    private String businessScope;

    /**
     * 从业人员数
     */
    private Integer headcount;

    /**
     * 安全生产许可证附件
     */
    private BaseAttachmentBean baseAttachmentBean;

    /**
     * 经营范围列表
     */
    List<BpContractorActivitiesScopeDetailBean> activeScopeList;
}
