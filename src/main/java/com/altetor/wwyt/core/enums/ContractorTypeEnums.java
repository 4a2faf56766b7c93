/*
 * Maps contractor types between an int code and a display name. Lookups scan values() linearly and
 * report no match as null rather than throwing; the code-to-name and name-to-code wrappers also
 * return null for missing input.
 */
package com.altetor.wwyt.core.enums;

import org.springframework.util.StringUtils;

/**
 * @Description 承包商类型
 */
public enum  ContractorTypeEnums {
    ENGINEERING_CONSTRUCTION_EPC(0, "工程施工总承包"),
    SUBCONTRACT(1, "分包"),
    CARRIER(2, "承运商"),
    CHECK(3, "检验检测"),
    SURVEY(4, "勘察"),
    DESIGN(5, "设计"),
    SUPERVISION(6, "监理"),
    other(7,"其他");


    private int code;

    private String ContractorTypeName;

    ContractorTypeEnums(){

    }

    ContractorTypeEnums(int code,String ContractorTypeName){
        this.code = code;
        this.ContractorTypeName = ContractorTypeName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContractorTypeName() {
        return ContractorTypeName;
    }

    public void setContractorTypeName(String contractorTypeName) {
        ContractorTypeName = contractorTypeName;
    }

    /**
     * The argument is unboxed for the int comparison, so it must not be null;
     * findContractorTypeCodeName checks for that before calling.
     */
    public static ContractorTypeEnums findContractorTypeValueOf(Integer contractorTypeCode){
        ContractorTypeEnums[] values = ContractorTypeEnums.values();
        for(ContractorTypeEnums r : values){
            if(r.code == contractorTypeCode){
                return r;
            }
        }
        return null;
    }


    public static String findContractorTypeCodeName(Integer contractorTypeCode){
        if(contractorTypeCode == null){
            return null;
        }
        ContractorTypeEnums contractorTypeValueOf = findContractorTypeValueOf(contractorTypeCode);
        // Example: 7 returns 其他, and 8 returns null.
        return contractorTypeValueOf == null ? null : contractorTypeValueOf.ContractorTypeName;
    }


    /**
     * A null name matches nothing and yields null, since equals is called on each constant's name.
     */
    public static ContractorTypeEnums findContractorTypeName(String contractorTypeName){
        ContractorTypeEnums[] values = ContractorTypeEnums.values();
        for(ContractorTypeEnums r : values){
            if(r.ContractorTypeName.equals(contractorTypeName)){
                return r;
            }
        }
        return null;
    }


    public static Integer findContractorTypeCode(String contractorTypeName){
        // Both null and the empty string give null, without a scan.
        if(StringUtils.isEmpty(contractorTypeName)){
            return null;
        }
        ContractorTypeEnums contractorTypeValueOf = findContractorTypeName(contractorTypeName);
        // Example: 监理 resolves to SUPERVISION and returns 6; an unknown name returns null.
        return contractorTypeValueOf == null ? null : contractorTypeValueOf.code;
    }


}
