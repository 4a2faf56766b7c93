package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 菜单详情 with the parent's id and name and the type's display name.
 */
@Data
public class BaseMenuFunctionDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String url;
    private String perm;
    /**
     * type is the MenuTypes code as text; typeName is only its label, so compare on type.
     */
    private String type;
    private String typeName;
    private Long parentId;
    private String parentName;
    private Integer showOrder;
    private Integer menuOrder;
    private String icon;
    private Integer depth;
}
