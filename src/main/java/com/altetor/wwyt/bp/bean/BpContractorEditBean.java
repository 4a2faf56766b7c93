/*
 * Holds the input for saving a contractor with the same scalar fields as the detail bean. The
 * licence attachment is referenced only by attachmentId instead of an embedded bean, and there is
 * no scope list, so scopes are not carried here.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;

@Data
public class BpContractorEditBean implements Serializable {
    /**
     * id
     */
    private Long id;

    /**
     * 单位名称
     */
    @NotNull(field = "单位名称")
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
     * 安全生产许可证附件表关联id
     */
    private Long attachmentId;

    /**
     * 从业人员数
     */
    private Integer headcount;
}
