package com.altetor.wwyt.mh.bean;

import lombok.Data;

/**
 * Row of the hazardous chemical list.
 */
@Data
public class MhMajorHazardChemProductBean {

    private Long id;

    private String code;

    private String name;

    private String alias;

    private String engName;

    private String casNo;

    private String type;

    private String orgCode;

    /**
     * Y 是危化品，N 否
     */
    private String hazardChemicalFlag;

    /**
     * Set on its own; it is not computed from hazardChemicalFlag.
     */
    private String hazardChemicalFlagName;
}
