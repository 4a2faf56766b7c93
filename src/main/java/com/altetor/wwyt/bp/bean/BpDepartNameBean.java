/*
 * Department id-name pair. The all-args constructor takes id then name, e.g. new
 * BpDepartNameBean(3L, "Safety").
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 部门id与名称
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BpDepartNameBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;
}
