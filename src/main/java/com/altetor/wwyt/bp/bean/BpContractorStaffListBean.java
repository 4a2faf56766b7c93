/*
 * Contractor worker list row. Compared with the edit bean, it adds code and companyName, gives
 * dates as text instead of Date, and replaces attachmentId with a full BaseAttachmentBean for the
 * photo. The nested Search narrows rows by contractor id.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import java.io.Serializable;

import lombok.Data;

/**
 * 承包商人员列表项; 日期为 yyyy-MM-dd HH:mm:ss 文本
 */
@Data
public class BpContractorStaffListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 姓名 */
    private String name;

    /** 编号 */
    private String code;

    /** 所属承包商id */
    private Long companyId;

    /** 所属承包商名称 */
    private String companyName;

    /** 性别 */
    private String gender;

    /** 出生日期 */
    private String birthday;

    /** 身份证号 */
    private String idCardNumber;

    /** 身份 */
    private Integer identity;

    /** 证书名称 */
    private String certName;

    /** 证书编号 */
    private String certNumber;

    /** 证书有效期 */
    private String certExpireTime;

    /** 联系电话 */
    private String telephone;

    /** 备注 */
    private String remark;

    /** 定位卡号 */
    private String locationCode;

    /** 照片 */
    private BaseAttachmentBean baseAttachmentBean;

    @Data
    public static class Search implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 所属承包商id */
        private Long companyId;

    }
}
