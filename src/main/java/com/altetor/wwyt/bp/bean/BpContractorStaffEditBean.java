/*
 * Form-bound add/edit data for a contractor worker. Name and company use the project's own NotNull
 * constraint, not the javax one, each with a field label. Dates bind from yyyy-MM-dd request text,
 * and the photo is referenced by attachment id rather than as an object. DateTimeFormat acts in
 * Spring's parameter binding, not in Jackson JSON parsing.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 承包商人员新增/编辑 (表单提交)
 */
@Data
public class BpContractorStaffEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 姓名 */
    @NotNull(field = "姓名")
    private String name;

    /** 所属承包商id */
    @NotNull(field = "所属单位")
    private Long companyId;

    /** 性别 */
    private String gender;

    /** 出生日期 */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date birthday;

    /** 身份证号 */
    private String idCardNumber;

    /** 身份 */
    private Integer identity;

    /** 证书名称 */
    private String certName;

    /** 证书编号 */
    private String certNumber;

    /** 证书有效期 */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date certExpireTime;

    /** 联系电话 */
    private String telephone;

    /** 备注 */
    private String remark;

    /** 照片附件id */
    private Long attachmentId;

    /** 定位卡号 */
    private String locationCode;
}
