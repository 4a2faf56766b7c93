package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色列表行, and the list's search condition.
 */
@Data
public class BaseRoleListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String type;
    private Integer showOrder;
    private String icon;
    private String remark;
    /**
     * Raw JSON text, the same as in BaseRoleDetailBean.
     */
    private String authorityScope;

    /**
     * Name matches by substring, the other fields exactly; null fields are ignored.
     */
    @Data
    public static class SearchBaseRole implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        /**
         * SearchBaseRole has no id or remark, so neither can be searched on.
         */
        private String type;
        private Integer showOrder;
        private String icon;
    }
}
