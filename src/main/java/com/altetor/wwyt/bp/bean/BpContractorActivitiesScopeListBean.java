/*
 * List row of contractor activity scopes, with a nested Search that filters by contractor id.
 * Unlike the detail bean, the row carries no area name.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 承包商活动范围列表项
 */
@Data
public class BpContractorActivitiesScopeListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 承包商id */
    private Long companyId;

    /** 定位区域id */
    private Long podAreaId;

    @Data
    public static class Search implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 承包商id */
        private Long companyId;

    }
}
