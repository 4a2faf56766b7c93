package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 承包商单位表单: id is the recording id (null for a new unit), contractorType the numeric code of
 * ContractorTypeEnums as text, name the principal's name.
 */
@Data
public class BaseContractorUnitBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String contractorName;
    /**
     * Holds the numeric code as text, so parse it before comparing it with enum codes.
     */
    private String contractorType;
    /** 负责人 */
    private String name;
    private String phone;
    /** 合作周期 */
    private String cycle;
}
