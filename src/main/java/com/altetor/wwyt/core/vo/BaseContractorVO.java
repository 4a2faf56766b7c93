/*
 * Lombok generates accessors, equals/hashCode and both constructors; the all-args constructor
 * takes the fields in declaration order, so adding or reordering a field changes its signature and
 * breaks any positional caller.
 */
package com.altetor.wwyt.core.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 承包商单位列表行 (a wwyt_base_contractor_recording row).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseContractorVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 备案id */
    private Long id;
    /** 承包商单位id */
    private Long contractorNameId;
    private String contractorName;
    private Long contractorTypeId;
    private String contractorType;
    /** 负责人 */
    private String principalName;
    private String phone;
    /** 合作周期 */
    private String cycle;
}
