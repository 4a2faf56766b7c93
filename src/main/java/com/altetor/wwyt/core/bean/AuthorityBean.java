/*
 * Node of the permission tree. Child menus go into a LinkedHashSet and buttons into a list, each
 * created on first add. Equality and hash use only the id, so adding a child whose id is already
 * present keeps the first node. compareTo orders nodes by order, then by id.
 */
package com.altetor.wwyt.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 菜单权限树节点 (folder or menu). type is 1 folder, 2 menu, 3 button; children are the sub menus,
 * auth the buttons. Nodes are ordered by order, then id; two nodes are equal when their ids are.
 */
@Getter
@Setter
public class AuthorityBean implements Serializable, Comparable<AuthorityBean> {

    private static final long serialVersionUID = 1L;

    private Long id;
    /** 路由名（相对父菜单的url） */
    private String name;
    /** 显示名 */
    private String label;
    private String url;
    private String icon;
    private Integer type;
    private Integer order;
    private Boolean selected;
    private Set<AuthorityBean> children;
    private List<AuthorityOperationBean> auth;

    public void addChild(AuthorityBean child) {
        if (children == null) {
            children = new LinkedHashSet<>();
        }
        children.add(child);
    }

    public void addOperation(AuthorityOperationBean operation) {
        if (auth == null) {
            auth = new ArrayList<>();
        }
        auth.add(operation);
    }

    @Override
    public int compareTo(AuthorityBean o) {
        // A null order counts as Integer.MAX_VALUE, so unordered nodes sort after ordered ones:
        // orders 3, null and 1 sort as 1, 3, null.
        int c = Integer.compare(order == null ? Integer.MAX_VALUE : order,
                o.order == null ? Integer.MAX_VALUE : o.order);
        if (c != 0) {
            return c;
        }
        if (id == null || o.id == null) {
            // A null id sorts after any id, and two null ids compare as equal.
            return id == null ? (o.id == null ? 0 : 1) : -1;
        }
        return id.compareTo(o.id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorityBean)) {
            return false;
        }
        // A node without an id equals only itself, so several such nodes can sit in one children
        // set.
        return id != null && id.equals(((AuthorityBean) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
