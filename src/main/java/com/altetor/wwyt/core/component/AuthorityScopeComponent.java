/*
 * Works out which department ids the logged-in user may see, from the data-scope rules stored on
 * that user's roles. The Shiro principal leads to a login account and its BaseUser, whose role ids
 * are then looked up. Each role's authorityScope JSON is parsed into an AuthorityScopeBean, and
 * its type picks one helper: 0 is the user's own department, 1 is that department plus the rows
 * bpDepartService returns for it, 2 is every department, and 3 is a comma-separated list. The
 * results from all roles are merged into one set with duplicates removed. A null result means no
 * restriction and an empty set means nothing is visible, so callers must tell the two apart.
 */
package com.altetor.wwyt.core.component;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpDepartListBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.core.bean.AuthorityScopeBean;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.repository.BaseRoleDao;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.pod.util.AssertUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 权限区间
 */
@Component
public class AuthorityScopeComponent {
    private static final Logger log = LoggerFactory.getLogger(AuthorityScopeComponent.class);

    @Autowired
    private BaseRoleDao baseRoleDao;
    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private BpDepartDao departDao;
    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;
    @Autowired
    private BaseLoginAccountDao baseLoginAccountDao;

    /**
     * 机构代码
     */
    private static final String MAJOR_ACCOUNT_ORG_CODE = "999";

    /**
     * 用户所属的角色的权限内的部门id
     * 若管理员为部门，设置其子部门为可查询检测对象；如果管理员为公司，则设置全部可查，
     * 若返回为null表示全部可见  若返回为空表示无权查看任何设备
     */
    public Set<Long> authorityScopeData() {

        //从shiro中获取登录用户信息
        Subject subject = SecurityUtils.getSubject();
        // The principal's id loads the login account, and the BaseUser linked to that account
        // supplies the user id and department id used below.
        ShiroUser user = (ShiroUser) subject.getPrincipal();
        BaseUser baseUser = baseLoginAccountDao.findById(user.getId()).getBaseUser();
        if (baseUser == null) {
            AssertUtil.isTrue(true, "登录用户不存在");
        }
        Long id = baseUser.getId();
        Long departId = baseUser.getDepartId();
        // A user without an id gets null, which callers read as no restriction.
        if (id != null) {
            //查询用户角色数据权限
            List<Long> roleIds = baseRoleUserLoginRoleDao.selectRoleIdsByUserId(id);
            // With no roles, access depends only on the org code: an account with
            // MAJOR_ACCOUNT_ORG_CODE gets null (everything), and any other gets an empty set
            // (nothing).
            if (roleIds.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (Long roleId : roleIds) {
                    String authorityScope = null;
                    // Any exception from loading the role is logged and leaves authorityScope
                    // null, so that role adds nothing instead of failing the whole call.
                    try {
                        authorityScope = baseRoleDao.getOne(roleId).getAuthorityScope();
                    } catch (Exception e) {
                        log.error("查询角色表异常", e);
                    }
                    if (!StringUtils.isEmpty(authorityScope)) {
                        Gson gson = new Gson();
                        // Malformed JSON is not caught here and propagates to the caller.
                        AuthorityScopeBean authorityScopeBean = gson.fromJson(authorityScope, AuthorityScopeBean.class);
                        // Every branch also requires departId, so a user with no department gets
                        // nothing from any role, even from type 2 or 3. A type outside 0–3
                        // likewise adds nothing.
                        if (authorityScopeBean.getType() != null) {
                            //查询个人所属部门
                            if (authorityScopeBean.getType() == 0 && departId != null) {
                                Long departmentId = department(departId);
                                if (departmentId != null) {
                                    ids.add(departmentId);
                                }
                            } else if (authorityScopeBean.getType() == 1 && departId != null) {
                                //查询所属部门及子部门
                                List<Long> departmentIds = departments(departId);
                                if (departmentIds != null) {
                                    ids.addAll(departmentIds);
                                }
                            } else if (authorityScopeBean.getType() == 2 && departId != null) {
                                //整个公司
                                List<Long> departmentIds = entireCompany();
                                if (departmentIds != null) {
                                    ids.addAll(departmentIds);
                                }
                            } else if (authorityScopeBean.getType() == 3 && departId != null) {
                                //指定部门
                                List<Long> departmentIds = assignDepartment(authorityScopeBean.getIds());
                                if (departmentIds != null) {
                                    ids.addAll(departmentIds);
                                }
                            }
                        }
                    }
                }
                // Example: a type 1 role on department 5 whose children are 6 and 7, plus a type 3
                // role with "5,9" where 9 exists, gives the list [5, 6, 7, 5, 9] and the set {5,
                // 6, 7, 9}.
                Set<Long> hashSet = new HashSet<>();
                ids.forEach(i -> hashSet.add(i));
                return hashSet;
            } else {
                //若为设备综合管理员，则查询全部
                if (baseUser != null && baseUser.getOrgCode().equals(MAJOR_ACCOUNT_ORG_CODE)) {
                    return null;
                } else {
                    Set<Long> hashSet = new HashSet<>(0);
                    return hashSet;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * 指定部门下的部门
     *
     * @param idsToString 逗号分隔的指定部门id
     * @return 存在的部门id
     */
    private List<Long> assignDepartment(String idsToString) {
        List<Long> idsBp = new ArrayList<>();
        // Null or empty input yields an empty list, not null.
        if (StringUtils.isEmpty(idsToString)) {
         return idsBp;
        }
        String[] split = idsToString.split(",");
        BpDepart bp = null;
        for (String s : split) {
            // Each piece must parse as a Long with no spaces, so "5, 9" throws a
            // NumberFormatException that is not caught here. Ids that parse but match no
            // department are dropped through findByBp returning null.
            bp = findByBp(Long.valueOf(s));
            if (bp != null) {
                idsBp.add(bp.getId());
            }
        }
        return idsBp;
    }

    private BpDepart findByBp(Long id) {
        BpDepart bp = null;
        try {
            // Optional.get throws when the id is absent. The exception is caught and logged, and
            // the null return tells the caller to skip the id.
            bp = departDao.findById(id).get();
        } catch (Exception e) {
            log.error("指定部门查询异常", e);
        }
        return bp;
    }

    /**
     * 整个公司
     *
     * @return 全部部门id
     */
    private List<Long> entireCompany() {
        List<BpDepart> bps = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        // Loads every department row; the list created above is replaced, not filled.
        bps = departDao.findAll();
        bps.forEach(b -> {
            ids.add(b.getId());
        });
        return ids;
    }

    /**
     * 所属部门和子部门
     *
     * @param id 该用户的部门
     * @return 部门及子部门id，部门不存在时为null
     */
    public List<Long> departments(Long id) {
        // findId serves as an existence check: null means the department is missing, and the whole
        // result is then null, which authorityScopeData skips. Unlike in department, exceptions
        // here are not caught.
        Long bpId = departDao.findId(id);
        List<Long> ids = new ArrayList<>();
        if (bpId == null) {
            return null;
        }
        // The user's own department comes first, followed by the ids bpDepartService returns for
        // it.
        ids.add(id);
        List<Long> child = findChild(id);
        ids.addAll(child);
        return ids;
    }

    private List<Long> findChild(Long id) {
        List<BpDepartListBean> contents = null;
        List<Long> ids = new ArrayList<>();
        // A single page of size Integer.MAX_VALUE fetches every row the service returns in one
        // call.
        Pageable of = PageRequest.of(0, Integer.MAX_VALUE);
        contents = bpDepartService.get(id, of).getContent();
        contents.forEach(c -> {
            ids.add(c.getId());
        });
        return ids;
    }

    /**
     * 个人所属部门
     *
     * @param id 该用户的部门
     * @return 部门id，查询失败时为null
     */
    private Long department(Long id) {
        Long idBp = null;
        try {
            // Returns whatever findId gives. On any exception the error is logged and null is
            // returned, so a type 0 role then adds nothing.
            idBp = departDao.findId(id);
        } catch (Exception e) {
            log.error("部门查询异常", e);
        }
        return idBp;
    }
}
