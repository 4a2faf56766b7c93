/*
 * Holds one visitor's personal details as a plain response object; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString from every field below.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

@Data
public class VisitPersonResDto {

    /**
     * Primitive, so an object built with the no-argument constructor reports 0 here rather than
     * null.
     */
    private long id;

    private String name;

    private String sex;

    private String telNumber;

    private String identityCard;

    private String visitReason;

    private String remark;

    private Long pic;

    private Long certificatePic;

    private String personSn;

    private String alarmTemplate;

    private Long personTemplateId;

    /**
     * 车辆类型
     */
    private Long vehicleTypeId;

    public VisitPersonResDto() {
    }

    /**
     * Sets eleven fields in declaration order; personTemplateId and vehicleTypeId are not
     * parameters and stay null, so callers must set them afterwards through the generated setters.
     */
    public VisitPersonResDto(long id, String name, String sex, String telNumber, String identityCard, String visitReason, String remark, Long pic, Long certificatePic, String personSn, String alarmTemplate) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.telNumber = telNumber;
        this.identityCard = identityCard;
        this.visitReason = visitReason;
        this.remark = remark;
        this.pic = pic;
        this.certificatePic = certificatePic;
        this.personSn = personSn;
        this.alarmTemplate = alarmTemplate;
    }

}
