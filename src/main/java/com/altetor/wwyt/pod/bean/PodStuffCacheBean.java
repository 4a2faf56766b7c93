/*
 * Holds a versioned snapshot of who is visible: staff, contractor and department IDs, their
 * serial-number sets, and visitor and whole-company flags; Lombok generates the accessors.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class PodStuffCacheBean {
    /**
     * A primitive long, so it reads as zero until set.
     */
    private long version;

    /***********可见员工相关***********/
    // 可见员工
    private List<Long> stuffIds;
    // 可见外包人员
    private List<Long> contractorIds;
    // 可见部门
    private List<Long> departIds;
    // 可见部门下所有员工ID
    private List<Long> departStuffIds;
    // 是否包含访客
    private boolean containVisitor;
    // 是否包含全公司
    private boolean containWholeCompany;
    // 可见员工编号集合
    private Set<String> stuffSns;
    // 可见外包人编号集合
    private Set<String> contractorSns;
    // 可见部门编号集合
    private Set<String> departSns;

}
