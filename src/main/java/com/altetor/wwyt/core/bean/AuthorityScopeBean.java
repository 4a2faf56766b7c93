package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色的数据权限范围 (stored as JSON in wwyt_base_role.AUTHORITY_SCOPE): type 0 own department,
 * 1 own department and its sub departments, 2 the whole company, 3 the departments listed in ids
 * (comma separated).
 */
@Data
public class AuthorityScopeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer type;
    /**
     * Department ids joined by commas, for example "3,7,12", not a JSON array.
     */
    private String ids;
}
