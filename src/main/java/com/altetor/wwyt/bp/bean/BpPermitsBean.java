/*
 * Carries one permit record as plain data; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString, and no field is validated or converted here.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import lombok.Data;

@Data
public class BpPermitsBean {

    private Long id;

    private String orgCode;

    private String code;

    private String locationCity;

    private String locationDistrict;

    private String locationStreet;

    private BaseAttachmentBean image;

    private String economicType;

    private String chiefName;

    private String mobile;

    private String groupName;

    private String licensingAuthority;

    private String earlyDate;

    private String certificateNumber;

    private String validity;

    private String state;

    /**
     * Validity bounds, like the other dates, stay strings, so any format check has to happen
     * outside this bean.
     */
    private String validityBegin;

    private String validityEnd;

    private String permissionRange;
}
