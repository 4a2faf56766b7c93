package com.altetor.wwyt.core.bean;

import com.altetor.wwyt.bp.vo.BpCertificateListVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 人员详情: the form posted to add or edit an employee (or contractor worker) and the detail
 * returned for one. Properties named as in BaseUser are copied to and from the entity;
 * birthday and joinWorkDate travel as text ("yyyy-MM-dd"), the *Name fields are the display
 * names of the referenced ids.
 */
@Data
public class BpUserListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /** 对外接口使用的唯一id */
    private Long uniqueId;
    /** 姓名 */
    private String realName;
    /** 定位卡号 */
    private String sn;
    /** 工号 */
    private String code;
    private String oldName;
    private String gender;
    /**
     * Text, for example "1990-05-01", not a Date; SimpleDateFormatCache.getYmd() reads this
     * pattern.
     */
    private String birthday;
    /** 身份, see PersonTypeEnums */
    private Long role;
    private String roleName;
    /**
     * For contractor staff, the BaseContractorRecording id that WORK_COMPANY_ID refers to;
     * workCompany is its name.
     */
    private Long workCompanyId;
    private String workCompany;
    /** 人员类型: 0 员工, 1 承包商人员 */
    private Integer personnelType;
    private Long departId;
    private String departName;
    /** 岗位 */
    private Long job;
    private String jobName;
    private Long workTypeId;
    private String workType;
    private String workTypeName;
    private Long nation;
    private String nationName;
    /** 证件类型, see CertificateTypeEnums */
    private Long idCardType;
    private String idCardName;
    private String idCardNo;
    private String telephone;
    /** 门禁卡号 */
    private String cardNumber;
    private Long healthStatus;
    private String healthStatusName;
    private Long education;
    private String educationName;
    private String major;
    private String census;
    private String work;
    private String address;
    private String postcode;
    /**
     * Same text form as birthday, for example "2015-07-01".
     */
    private String joinWorkDate;
    private String title;
    private String jobDuty;
    private String jobHistory;
    /** 证件照 */
    private BaseAttachmentBean image;
    /** 地图图标 */
    private Long iconId;
    private String url;
    /** 报警模板 */
    private String personTemplate;
    private Long personTemplateId;
    private String personTemplateName;
    /** 证书id */
    private String[] certificateIds;
    private List<BpCertificateListVO> certificateListBeans;
    /**
     * Spelled tenentId to match the TENENT_ID columns; copying by name relies on this spelling.
     */
    private Long tenentId;
    private String orgCode;
    private Long createBy;
    /**
     * Audit times are Date, unlike the text dates above.
     */
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
}
