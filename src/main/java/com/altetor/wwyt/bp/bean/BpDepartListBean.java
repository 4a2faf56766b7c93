/*
 * Flat department row with the parent id and the chief's id and name, for lists rather than the
 * nested BpDepartBean tree.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 部门列表项
 */
@Data
public class BpDepartListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 部门名称 */
    private String name;

    /** 上级部门id */
    private Long parentId;

    /** 负责人id */
    private Long chiefId;

    /** 负责人姓名 */
    private String chiefName;

    /** 备注 */
    private String remark;
}
