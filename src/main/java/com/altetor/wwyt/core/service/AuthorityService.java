/*
 * Contract for menu and function permissions, read and edited per job, user, role and department,
 * plus menu items and user-role assignment. ShiroDbRealm calls queryUserPerms with the base user
 * id, not the login account id, and the returned set becomes the string permissions Shiro checks.
 */
package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.AuthorityBean;
import com.altetor.wwyt.core.bean.BaseMenuFunctionEditBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.bean.UserAssignRoleBean;

import java.util.List;
import java.util.Set;

/**
 * 权限service接口
 */
public interface AuthorityService {
    //按岗位找到其拥有的菜单功能权限
    List<AuthorityBean> queryAuthorityByJobId(Long jobId);

    //根据用户和岗位查询菜单权限
    List<AuthorityBean> queryAuthorityByJobIdAndUserId(Long jobId, Long userId);

    /**
     * The boolean menu flag is passed through to the implementation along with the user id.
     */
    List<AuthorityBean> queryAuthorityByUserId(Long userId, boolean menu);

    /**
     * Looks up by role id alone. queryForEdit below also takes job and user ids.
     */
    List<AuthorityBean> queryForEditByRoleId(Long roleId);

    //查询菜单权限以编辑状态回显此权限项.
    List<AuthorityBean> queryForEdit(Long roleId, Long jobId, Long userId);

    List<AuthorityBean> queryForTopMenu();

    //按用户取出其权限标识
    Set<String> queryUserPerms(Long userId);

    /**
     * Both job id and user id are given together with the full list of authority beans to store.
     */
    void updateAuthority(Long jobId, Long userId, List<AuthorityBean> authorityBeans);

    //更新部门对应的权限
    void updateDepartmentPermissions(Long departmentId, String flag);

    //新增或更新菜单项
    void addOrUpdateMenu(BaseMenuFunctionEditBean baseMenuFunction);

    //查询菜单项
    List<BaseMenuFunctionEditBean> queryMenuByName(String menuName, boolean submenu);

    //查询用户可选的角色列表
    List<SimpleSelectListBean> queryForUserRoleList(Long userId);

    //更新用户与角色的关系
    void updateUserRoles(UserAssignRoleBean userAssignRoleBean);
}
