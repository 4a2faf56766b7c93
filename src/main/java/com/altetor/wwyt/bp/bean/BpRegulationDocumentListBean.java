package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 *  @描述   制度信息
 */
@Data
public class BpRegulationDocumentListBean implements Serializable {

    /**
     * 主键Id
     */
    private Long id;

    /**
     * 文件名称
     */
    private String name;

    /**
     * 文件类型id
     */
    private Long documentTypeId;

    /**
     * 文件类型名称
     */
    private String documentTypeName;

    /**
     * 制定人id
     */
    private Long makeUserId;

    /**
     * 制定人名称
     */
    private String makeUserName;

    /**
     * 制度文件状态
     */
    private Integer state;

    /**
     * 内容
     */
    private String content;

    /**
     * 状态名称
     */
    private String stateName;

    /**
     * 制定时间
     */
    private String makeTime;

    /**
     *备注
     */
    private String remark;

    /**
     * 审批人id
     */
    private Long auditUserId;

    /**
     * 审批人姓名
     */
    private String auditUserName;

    /**
     *  审批时间
     */
    private String auditTime;

    /**
     *  审批意见
     */
    private String auditRemark;

    /**
     * 相关文件
     */
    private BaseAttachmentBean baseAttachmentBean;

}
