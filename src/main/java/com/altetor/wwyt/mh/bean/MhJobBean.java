/*
 * Groups lists of Long ids and strings in a mutable Lombok data bean, where each field has a
 * counterpart suffixed 2. Access goes through hand-written accessors, with no logic linking a
 * field to its counterpart.
 */
package com.altetor.wwyt.mh.bean;

import lombok.Data;

@Data
public class MhJobBean {
    private Long[] checkRoleList;
    private Long[] checkRoleList2;
    private Long[] infoList;
    /**
     * InfoList2 starts with a capital letter, unlike infoList, yet getInfoList2 and setInfoList2
     * still match it, and the setter needs this because its parameter has the same name.
     */
    private Long[] InfoList2;
    private Long[] tags;
    private Long[] tags2;
    private String equipOnly;
    private String equipOnly2;

    public Long[] getCheckRoleList() {
        return checkRoleList;
    }

    public Long[] getCheckRoleList2() {
        return checkRoleList2;
    }

    public Long[] getInfoList() {
        return infoList;
    }

    public Long[] getInfoList2() {
        return InfoList2;
    }

    public Long[] getTags() {
        return tags;
    }

    public Long[] getTags2() {
        return tags2;
    }

    public String getEquipOnly() {
        return equipOnly;
    }

    public String getEquipOnly2() {
        return equipOnly2;
    }

    public void setCheckRoleList(Long[] checkRoleList) {
        this.checkRoleList = checkRoleList;
    }

    public void setCheckRoleList2(Long[] checkRoleList2) {
        this.checkRoleList2 = checkRoleList2;
    }

    public void setInfoList(Long[] infoList) {
        this.infoList = infoList;
    }

    public void setInfoList2(Long[] InfoList2) {
        this.InfoList2 = InfoList2;
    }

    /**
     * Like the other array setters, this stores the reference it gets, so the caller's array stays
     * shared with the bean, and passing null makes getTags return null.
     */
    public void setTags(Long[] tags) {
        this.tags = tags;
    }

    public void setTags2(Long[] tags2) {
        this.tags2 = tags2;
    }

    public void setEquipOnly(String equipOnly) {
        this.equipOnly = equipOnly;
    }

    public void setEquipOnly2(String equipOnly2) {
        this.equipOnly2 = equipOnly2;
    }
}
