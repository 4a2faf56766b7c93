/*
 * Certificate list row. homeworkId is kept as text while the other ids are Long, and state is a
 * text label rather than a code.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 资质证书列表项
 */
@Data
public class BpCertificateListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String cardNumber;

    /** 证书类型id */
    private Long groupId;

    /** 证书类型名称 */
    private String groupName;

    private String homeworkId;

    /** 持证人(用户)id */
    private Long usetId;

    /** 有效 / 无效 */
    private String state;

    private String content;
}
