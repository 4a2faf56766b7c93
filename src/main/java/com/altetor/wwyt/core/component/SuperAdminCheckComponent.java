/*
 * Decides whether the current user bypasses department filtering and, if not, narrows a MongoDB
 * Query to the departments AuthorityScopeComponent allows. fixSuperAdminQuery first checks the
 * user name from Context against the configured open-system user. Otherwise it asks for the
 * department set and adds a departId in-criterion to the given query.
 */
package com.altetor.wwyt.core.component;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.support.Context;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * @description: 超级管理员判断服务
 */
@Component
public class SuperAdminCheckComponent {
    private final AuthorityScopeComponent authorityScopeComponent;
    private final BaseLoginAccountDao loginAccountDao;


    /**
     * @description: 判断用户是否是开源超级管理员
     * @param userName
     * @return:boolean
     */
    public boolean checkIsSuperAdmin(String userName) {
        String jsOpenSysUser = Context.getJsOpenSysUser();
        //超级管理员账号
        if (jsOpenSysUser.equals(userName)) {
            return true;
        }
        return false;
    }

    /**
     * @description: 修正用户的查询条件
     *             如果用户是超级管理员，则不需要添加过滤条件
     *             如果是普通用户，则需要添加过滤条件：根据用户的权限范围来查询
     * @param query
     * @return:void
     */
    public void fixSuperAdminQuery(Query query){
        boolean isSuperAdmin = checkIsSuperAdmin(Context.getUserName());
        if (!isSuperAdmin) {//超级管理员不需要添加过滤条件
            // authorityScopeData returns null for full access, so no filter is added for such users.
            Set<Long> departIds = authorityScopeComponent.authorityScopeData();
            if (departIds == null) {
                return;
            }
            if (CollectionUtils.isEmpty(departIds)) {//无权限范围时使用不存在的部门id，查询不到任何数据
                departIds = new HashSet<>();
                departIds.add(-1L);
            }
            // The caller's Query is changed in place, and nothing is returned.
            query.addCriteria(Criteria.where("departId").in(departIds));
        }
    }

    /**
     * Both dependencies arrive through this constructor, which lets the fields stay final.
     */
    @Autowired
    public SuperAdminCheckComponent(final AuthorityScopeComponent authorityScopeComponent, final BaseLoginAccountDao loginAccountDao) {
        this.authorityScopeComponent = authorityScopeComponent;
        this.loginAccountDao = loginAccountDao;
    }
}
