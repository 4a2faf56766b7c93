/*
 * Menu list row holding the type and its display name, the parent's name and the depth, together
 * with the nested condition used to search that list.
 */
package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 菜单列表行, and the list's search condition.
 */
@Data
public class BaseMenuFunctionListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String url;
    private String perm;
    private String type;
    private String typeName;
    private String parentName;
    private Integer showOrder;
    private Integer menuOrder;
    private String icon;
    private Integer depth;

    /**
     * Name matches by substring, the other fields exactly; null fields are ignored.
     */
    @Data
    public static class SearchBaseMenuFunction implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String url;
        private String perm;
        private String type;
        /**
         * The search filters by parent id, while the row shows only the parent's name.
         */
        private Long parentId;
        private Integer showOrder;
        private String icon;
        private Integer depth;
    }
}
