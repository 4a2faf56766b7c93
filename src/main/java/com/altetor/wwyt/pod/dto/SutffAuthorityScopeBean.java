/*
 * Department scope for staff authority: choose holds the selection state, and ids lists
 * departments applying when departments are specified.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class SutffAuthorityScopeBean {

    /***
     * 指定部门选择状态(-1：默认选择状态(表示以前没有选择过，需要初始化);0：不指定部门;1：指定部门)
     */
    private Integer choose;
    /*** 指定部门id列表 */
    private List<Long> ids;
}
