package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 菜单新增/编辑: type is a MenuTypes code (folder, menu, button); a missing menuOrder means 100.
 */
@Data
public class BaseMenuFunctionEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String url;
    private String perm;
    private String type;
    private Long parentId;
    private Integer showOrder;
    /**
     * Leaving this null means 100, so 0 is not the same as leaving it out.
     */
    private Integer menuOrder;
    private String icon;
}
