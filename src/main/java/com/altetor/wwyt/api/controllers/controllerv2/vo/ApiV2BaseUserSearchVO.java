/*
 * Serializable Lombok view of one person: sex as text, post and department as ID-name pairs, card
 * number, icon ID, alarm template and extension fields as raw JSON.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员(企业人员/承包商人员)信息
 */
@Data
public class ApiV2BaseUserSearchVO implements Serializable {

    private static final long serialVersionUID = 1969426093016452301L;

    private Long id;

    private String name;

    private String sex;

    private String sn;

    private String url;

    private Long postId;

    private String postName;

    private Long departId;

    private String departName;

    /**
     * 门禁卡号
     */
    private String cardNumber;

    private Long iconId;

    /**
     * 扩展字段(JSON)
     */
    private String extFields;

    private String alarmTemplate;
}
