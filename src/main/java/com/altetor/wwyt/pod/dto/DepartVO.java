/*
 * Department row with its parent id, chief id and chief name, organisation code and tenentId, held
 * as Lombok properties.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 部门及负责人姓名
 */
@Data
public class DepartVO {
    private Long id;
    private String name;
    private String code;
    private Long parentId;
    // 部门负责人
    private Long chiefId;
    private String chiefName;
    private String orgCode;
    private Long tenentId;
}
