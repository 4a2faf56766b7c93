/*
 * Lombok generates accessors, equals/hashCode and toString with a no-args constructor only, so
 * instances start empty and are filled by setters. Most references are held twice, as an id (role,
 * job, nation, idCardType, healthStatus, education, personTemplateId) and a display name, which
 * must be set separately.
 */
package com.altetor.wwyt.core.vo;

import com.altetor.wwyt.bp.vo.BpCertificateListVO;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 人员详情 as shown: the BaseUser properties of the same names, the dates as "yyyy-MM-dd" text
 * and the display names of the referenced ids.
 */
@Data
public class BaseUserGetVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long uniqueId;
    private String realName;
    private String sn;
    private String code;
    private String oldName;
    private String gender;
    private String birthday;
    /** 身份, see PersonTypeEnums */
    private Long role;
    private String roleName;
    private Long workCompanyId;
    private String workCompany;
    private Integer personnelType;
    private Long departId;
    private String departName;
    private Long job;
    private String jobName;
    private Long workTypeId;
    private String workType;
    private String workTypeName;
    private Long nation;
    private String nationName;
    private Long idCardType;
    private String idCardName;
    private String idCardNo;
    private Long idCardImgId;
    private String telephone;
    private Long healthStatus;
    private String healthStatusName;
    private Long education;
    private String educationName;
    private String major;
    private String census;
    private String work;
    private String address;
    private String postcode;
    private String joinWorkDate;
    private String title;
    private String jobDuty;
    private String jobHistory;
    /**
     * Image attachment, kept beside iconId and url; these are independent fields and nothing here
     * keeps them consistent.
     */
    private BaseAttachmentBean image;
    private Long iconId;
    private String url;
    private String personTemplate;
    private Long personTemplateId;
    private String personTemplateName;
    /**
     * Null until set; no empty list is created here.
     */
    private List<BpCertificateListVO> certificateListBeans;
    private Long tenentId;
    private String orgCode;
    private Long createBy;
    /**
     * Unlike birthday and joinWorkDate, the audit times stay Date values, so their format is left
     * to serialization.
     */
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
}
