/*
 * Serializable carrier for one door access record: the person with department and post, the card,
 * tag and gate involved, the area tree node, a long time value, and org and tenant identifiers.
 */
package com.altetor.wwyt.modular.acs.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok generates getters, setters, equals, hashCode, toString, both constructors and a builder.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class DoorAccessRecordDTO implements Serializable {
    private String id;
    private String name;
    private Long departId;
    private String departName;
    private Long postId;
    private String postName;
    //绑定类型
    private int bindType;
    //绑定ID
    private Long bindId;
    private int accessType;         //刷卡方式
    //标签SN
    private String locationLabelSn;
    //门禁 MAC
    private String gateMac;
    //区域树节点ID
    private Long areaTreeNodeId;
    //区域树名称
    private String areaTreeNodeName;
    private Long accessCardId;
    private long time;
    //机构码
    private String orgCode;
    private Long tenentId;

}
