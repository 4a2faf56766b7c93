/*
 * Stores one scope record per role, saying which staff, contractors, departments and visitors that
 * role may see, and serves a resolved per-account snapshot of it from an in-memory map. Every
 * write path (save and the three delete methods) increments a Redis atomic counter keyed by org
 * code and tenant. get reads that counter and rebuilds an entry whenever the version stored in it
 * differs, so one change makes all of that tenant's cached snapshots stale together. refreshCache
 * does the rebuild, switching the thread's tenant Context for its queries and restoring the
 * caller's afterwards. queryByRoleId turns a stored record into a display DTO that carries user
 * real names.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseRoleService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.base.dal.mysql.mapper.RoleMapper;
import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.dto.PodSutffAuthorityScopeBean;
import com.altetor.wwyt.pod.entity.PodRoleStuffAuth;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodRoleStuffAuthDao;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.vo.PodStuffAuthDTO;
import com.altetor.wwyt.pod.vo.PodStuffDTO;
import com.altetor.wwyt.pod.vo.SutffAuthorityScopeDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodRoleStuffAuthServiceImpl implements PodRoleStuffAuthService {

    @Autowired
    private PodRoleStuffAuthDao podRoleStuffAuthDao;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BaseRoleService baseRoleService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private AuthorityScopeComponent authorityScopeComponent;

    @Autowired
    private BpDepartService bpDepartService;

    /**
     * Keyed by account name and role id as built by getCacheKey, and concurrent because get can
     * run on several threads at once. The code shown only ever puts into this map, replacing an
     * entry when its version falls behind, and never removes one.
     */
    private Map<String, PodStuffCacheBean> caches = new ConcurrentHashMap<>();

    /**
     * Depart scope types compared in refreshCache; a type matching none of the four leaves the
     * department fields as createEmptyObj set them.
     */
    private static final int CURRENT_DEPART = 0;
    private static final int CURRENT_AND_SUB_DEPART = 1;
    private static final int WHOLE_COMPANY = 2;
    private static final int SELECTED_DEPART = 3;




    @Override
    public void save(PodRoleStuffAuth param) {
        checkParam(param);
        PodRoleStuffAuth dbRecord = podRoleStuffAuthDao.findByRoleId(param.getRoleId());
        if (dbRecord == null) {
            param.setOrgCode(Context.getCurrentOrgCode());
            param.setTenentId(Context.getCurrentTenantId());
            podRoleStuffAuthDao.save(param);
        } else {
            dbRecord.setContractorScope(param.getContractorScope());
            dbRecord.setDepartScope(param.getDepartScope());
            dbRecord.setStuffScope(param.getStuffScope());
            dbRecord.setVisitorScope(param.getVisitorScope());
            dbRecord.setRoleId(param.getRoleId());
            podRoleStuffAuthDao.update(dbRecord);
        }

        // Incrementing the version makes every cached snapshot for this tenant stale, because get
        // compares each entry's version with this counter before returning it.
        increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }





    @Override
    public PodRoleStuffAuth findByRoleId(long roleId) {
        return podRoleStuffAuthDao.findByRoleId(roleId);
    }

    @Override
    public PodStuffAuthDTO queryByRoleId(long roleId) {
        PodRoleStuffAuth auth = findByRoleId(roleId);
        if (auth == null) {
            PodStuffAuthDTO podStuffAuthDTO = new PodStuffAuthDTO();
            PodSutffAuthorityScopeBean departScope = new PodSutffAuthorityScopeBean();
            departScope.setType(0);
            departScope.setIds(new ArrayList<>(0));
            podStuffAuthDTO.setDepartScope(departScope);

            SutffAuthorityScopeDTO scopeDTO = new SutffAuthorityScopeDTO();
            scopeDTO.setChoose(0);
            scopeDTO.setUsers(new ArrayList<>(0));
            podStuffAuthDTO.setRoleId(roleId);
            podStuffAuthDTO.setVisitorScope(0);
            podStuffAuthDTO.setContractorScope(scopeDTO);
            podStuffAuthDTO.setStuffScope(scopeDTO);
            return podStuffAuthDTO;
        }
        PodStuffAuthDTO result = new PodStuffAuthDTO();
        result.setRoleId(auth.getRoleId());
        result.setId(auth.getId());
        result.setVisitorScope(auth.getVisitorScope());
        result.setDepartScope(auth.getDepartScope());
        SutffAuthorityScopeDTO stuffScope = new SutffAuthorityScopeDTO();
        // Only choose 1 resolves the stored ids to names. Any other value returns choose 0 with an
        // empty user list, so stored ids do not appear in the DTO.
        if (auth.getStuffScope().getChoose() == 1) {
            List<PodStuffDTO> stuffName = findStuffName(auth.getStuffScope().getIds());
            stuffScope.setUsers(stuffName);
            stuffScope.setChoose(1);
        } else {
            stuffScope.setUsers(new ArrayList<>(0));
            stuffScope.setChoose(0);
        }
        result.setStuffScope(stuffScope);

        SutffAuthorityScopeDTO contractorScope = new SutffAuthorityScopeDTO();
        if (auth.getContractorScope().getChoose() == 1) {
            List<PodStuffDTO> stuffName = findStuffName(auth.getContractorScope().getIds());
            contractorScope.setUsers(stuffName);
            contractorScope.setChoose(1);
        } else {
            contractorScope.setUsers(new ArrayList<>(0));
            contractorScope.setChoose(0);
        }
        result.setContractorScope(contractorScope);
        return result;
    }

    @Override
    public void deleteStuff(String orgCode, Long tenentId, Long id) {
        List<PodRoleStuffAuth> authList = podRoleStuffAuthDao.findByStuffId(orgCode, tenentId, id);
        authList.forEach(auth -> {
            if (auth.getStuffScope().getIds() != null) {
                auth.getStuffScope().getIds().remove(id);
            }
            podRoleStuffAuthDao.update(auth);
        });

        increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public void deleteContractor(String orgCode, Long tenentId, Long id) {
        List<PodRoleStuffAuth> authList = podRoleStuffAuthDao.findByContractorId(orgCode, tenentId, id);
        authList.forEach(auth -> {
            if (auth.getContractorScope().getIds() != null) {
                auth.getContractorScope().getIds().remove(id);
            }
            podRoleStuffAuthDao.update(auth);
        });

        increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public void deleteDepart(String orgCode, Long tenentId, Long departId) {
        List<PodRoleStuffAuth> authList = podRoleStuffAuthDao.findByDepartId(orgCode, tenentId, departId);
        authList.forEach(auth -> {
            if (auth.getDepartScope().getIds() != null) {
                auth.getDepartScope().getIds().remove(departId);
            }
            podRoleStuffAuthDao.update(auth);
        });

        increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    /**
     * Turns the users returned for the given ids into id and real-name pairs, in the order the
     * user service returns them. An id with no matching user simply yields no entry.
     */
    private List<PodStuffDTO> findStuffName(List<Long> ids) {
        List<PodStuffDTO> dtos = Lists.newArrayList();
        List<BaseUser> users = baseUserService.findByIdList(ids);
        users.forEach(user -> {
            PodStuffDTO d = new PodStuffDTO();
            d.setId(user.getId());
            d.setRealName(user.getRealName());
            dtos.add(d);
        });

        return dtos;
    }





    @Autowired
    private RoleMapper roleMapper;

    /**
     * Throws PodBizException with code -90 when the role id does not resolve to a role; nothing
     * else is enforced here.
     */
    private void checkParam(PodRoleStuffAuth param) {
        BaseRole baseRole = baseRoleService.findById(param.getRoleId());
        if (baseRole == null) {
            throw new PodBizException(-90, "角色不存在");
        }
        if (!CollectionUtils.isEmpty(param.getStuffScope().getIds())) {
        }
    }

    /**
     * Starting state of a snapshot: visitors excluded, and empty id lists and sn sets for
     * contractors, departments and staff, all stamped with the given version. departStuffIds and
     * containWholeCompany are not set here.
     */
    private PodStuffCacheBean createEmptyObj(long version) {
        PodStuffCacheBean podStuffCacheBean = new PodStuffCacheBean();
        podStuffCacheBean.setContainVisitor(false);
        podStuffCacheBean.setContractorIds(new ArrayList<>(0));
        podStuffCacheBean.setContractorSns(new HashSet<>(0));
        podStuffCacheBean.setVersion(version);
        podStuffCacheBean.setDepartIds(new ArrayList<>(0));
        podStuffCacheBean.setDepartSns(new HashSet<>(0));
        podStuffCacheBean.setStuffIds(new ArrayList<>(0));
        podStuffCacheBean.setStuffSns(new HashSet<>(0));
        return podStuffCacheBean;
    }

    @Override
    public PodStuffCacheBean get(String accountName, Long roleId, String orgCode, Long tenentId) {
        if (roleId == null || StringUtil.isEmpty(accountName)) {
            return null;
        }
        long version = getVersion(orgCode, tenentId);
        String key = this.getCacheKey(accountName, roleId);
        PodStuffCacheBean podStuffCacheBean = caches.get(key);
        if (podStuffCacheBean == null) {
            podStuffCacheBean = refreshCache(accountName, roleId, orgCode, tenentId, version);
            caches.put(key, podStuffCacheBean);
        } else {
            if (version != podStuffCacheBean.getVersion()) {
                podStuffCacheBean = refreshCache(accountName, roleId, orgCode, tenentId, version);
                caches.put(key, podStuffCacheBean);
            }
        }
        return podStuffCacheBean;
    }

    private String getCacheKey(String accountName, Long roleId) {
        // Account name and role id joined by ":::"; account "acct" with role 7 gives "acct:::7".
        return accountName + ":::" + roleId;
    }

    /**
     * Builds the scope cache for one account and role at the given version. The tenant context is
     * set first so the role lookup and the user and department queries run against the given org
     * and tenant rather than the caller's. The finally block puts the caller's back on every exit,
     * including the early return.
     */
    private PodStuffCacheBean refreshCache(String accountName, Long roleId, String orgCode, Long tenentId, long version) {
        // Saved before switching, so the finally block can put the caller's context back exactly
        // as it was.
        String callerOrgCode = Context.getCurrentOrgCode();
        Long callerTenentId = Context.getCurrentTenantId();
        boolean callerIntercept = Context.getTenentIdOrgCodeIntercept();
        Context.setOrgCode(orgCode);
        Context.setTenentId(tenentId);
        Context.setTenentIdOrgCodeIntercept(true);
        try {
            PodRoleStuffAuth podRoleStuffAuth = findByRoleId(roleId);
            PodStuffCacheBean podStuffCacheBean = createEmptyObj(version);
            // A role with no scope record still gets an entry at the current version, so later
            // calls find an empty snapshot instead of rebuilding every time.
            if (podRoleStuffAuth == null) {
                caches.put(getCacheKey(accountName, roleId), podStuffCacheBean);
                return podStuffCacheBean;
            }
            // Visitors are included only when visitor scope equals 1.
            podStuffCacheBean.setContainVisitor(podRoleStuffAuth.getVisitorScope() == 1);
            // 获取本部门数据
            if (podRoleStuffAuth.getDepartScope().getType() == CURRENT_DEPART) {
                Set<String> sns = Sets.newHashSet();
                List<Long> baseUserIds = Lists.newArrayList();

                podStuffCacheBean.setDepartIds(podRoleStuffAuth.getDepartScope().getIds());

                // The account name is resolved to a user id, and only that user's own department
                // is used in this branch. The scope ids set just above are replaced by it further
                // down.
                Long realUserId = roleMapper.selectUserIdByAccountName(accountName);

                BaseUserGetVO bpUserListBean = baseUserService.findById(realUserId);
                // With no user found, the bean is swapped for a fresh empty one, and departIds
                // ends up empty.
                if (bpUserListBean == null) {
                    podStuffCacheBean = createEmptyObj(version);
                    caches.put(getCacheKey(accountName, roleId), podStuffCacheBean);
                }

                else if (!"999".equals(bpUserListBean.getOrgCode())) {
                    // 从base用户里拿数据
                    List<BaseUser> baseUsers = baseUserService.findStuffByDepartIds(Lists.newArrayList(bpUserListBean.getDepartId()));
                    // Staff of the user's department are collected only when the user's org code
                    // is not the literal "999"; otherwise sns and ids stay empty. Unlike the other
                    // branches, users with an empty sn are added here too.
                    baseUsers.forEach(baseUser -> {
                        sns.add(baseUser.getSn());
                        baseUserIds.add(baseUser.getId());
                    });
                }
                podStuffCacheBean.setVersion(version);
                podStuffCacheBean.setDepartSns(sns);
                // departIds holds just the user's department, or is empty when no user was found.
                podStuffCacheBean.setDepartIds(bpUserListBean == null ? new ArrayList<>(0) : Lists.newArrayList(bpUserListBean.getDepartId()));
                podStuffCacheBean.setDepartStuffIds(baseUserIds);
                // 获取本部门及下级部门数据

            } else if(podRoleStuffAuth.getDepartScope().getType() == CURRENT_AND_SUB_DEPART){
                Long realUserId = roleMapper.selectUserIdByAccountName(accountName);
                BaseUserGetVO bpUserListBean = baseUserService.findById(realUserId);
                // The user's department is passed to authorityScopeComponent.departments to get a
                // list of department ids. An unknown user gives null, and null or empty takes the
                // empty branch below.
                List<Long> departmentIds = bpUserListBean == null ? null : authorityScopeComponent.departments(bpUserListBean.getDepartId());
                if (CollectionUtils.isEmpty(departmentIds)) {
                    podStuffCacheBean.setDepartIds(new ArrayList<>(0));
                    podStuffCacheBean.setDepartSns(new HashSet<>(0));
                } else {

                    podStuffCacheBean.setDepartIds(departmentIds);
                    // 从base用户里拿数据
                    List<BaseUser> baseUsers = baseUserService.findStuffByDepartIds(departmentIds);
                    // 保存所有的员工sn
                    Set<String> snSet = Sets.newHashSet();
                    List<Long> departStuffIds = Lists.newArrayList();
                    // Only users with a non-empty sn are kept, and ids are added for exactly those
                    // users, so departStuffIds and departSns are built from the same users.
                    baseUsers.forEach(baseUser -> {
                        if (StringUtil.notEmpty(baseUser.getSn())) {
                            snSet.add(baseUser.getSn());
                            departStuffIds.add(baseUser.getId());
                        }
                    });
                    podStuffCacheBean.setDepartSns(snSet);
                    podStuffCacheBean.setDepartStuffIds(departStuffIds);
                }

            } else if (podRoleStuffAuth.getDepartScope().getType() == WHOLE_COMPANY){ // 获取全公司数据
                // Departments are queried with the Context values set above, so this lists the
                // target tenant's departments, not the caller's.
                List<BpDepart> departs = bpDepartService.findAllDeparts(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                List<Long> departIds = new ArrayList<>();
                if (!CollectionUtils.isEmpty(departs)) {
                    departIds =  departs.stream().map(d -> d.getId()).collect(Collectors.toList());
                }
                podStuffCacheBean.setDepartIds(departIds);
                List<String> allSn = Lists.newArrayList();
                List<Long> allIds = Lists.newArrayList();
                List<BaseUser> all = baseUserService.findAll();
                all.forEach(baseUser -> {
                    if (StringUtil.notEmpty(baseUser.getSn())) {
                        allSn.add(baseUser.getSn());
                        allIds.add(baseUser.getId());
                    }
                });
                podStuffCacheBean.setDepartSns(Sets.newHashSet(allSn));
                podStuffCacheBean.setDepartStuffIds(allIds);
                // containWholeCompany is set only in this branch.
                podStuffCacheBean.setContainWholeCompany(true);
            } else if(podRoleStuffAuth.getDepartScope().getType() == SELECTED_DEPART) {
                // Stored ids are used as given; null or empty ids give empty department fields and
                // skip the user query.
                if (CollectionUtils.isEmpty(podRoleStuffAuth.getDepartScope().getIds())) {
                    podStuffCacheBean.setDepartIds(new ArrayList<>(0));
                    podStuffCacheBean.setDepartSns(new HashSet<>(0));
                } else {
                    podStuffCacheBean.setDepartIds(podRoleStuffAuth.getDepartScope().getIds());
                    // 从base用户里拿数据
                    List<BaseUser> baseUsers = baseUserService.findStuffByDepartIds(podRoleStuffAuth.getDepartScope().getIds());
                    // 保存所有的员工sn
                    Set<String> snSet = Sets.newHashSet();
                    List<Long> stuffIdList = Lists.newArrayList();
                    baseUsers.forEach(baseUser -> {
                        if (StringUtil.notEmpty(baseUser.getSn())) {
                            snSet.add(baseUser.getSn());
                            stuffIdList.add(baseUser.getId());
                        }
                    });
                    podStuffCacheBean.setDepartSns(snSet);
                    podStuffCacheBean.setDepartStuffIds(stuffIdList);
                }
            }
            // 处理选中的员工
            if (podRoleStuffAuth.getStuffScope().getChoose() == 1) {
                // With choose 1 and stored ids, stuffIds and stuffSns come from those ids and the
                // sns the user service returns for them. In the other cases the contractor fields
                // are set to empty here, and the staff fields keep the empty values from
                // createEmptyObj.
                if (CollectionUtils.isEmpty(podRoleStuffAuth.getStuffScope().getIds())) {
                    podStuffCacheBean.setContractorIds(new ArrayList<>(0));
                    podStuffCacheBean.setContractorSns(Sets.newHashSet());
                } else {
                    podStuffCacheBean.setStuffIds(podRoleStuffAuth.getStuffScope().getIds());
                    List<String> snList = baseUserService.findByIdList(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), podRoleStuffAuth.getStuffScope().getIds());
                    podStuffCacheBean.setStuffSns(Sets.newHashSet(snList));
                }

            }else {
                podStuffCacheBean.setContractorIds(new ArrayList<>(0));
                podStuffCacheBean.setContractorSns(Sets.newHashSet());
            }
            // 处理选中的承包商
            if (podRoleStuffAuth.getContractorScope().getChoose() == 1) {

                // Contractors follow the same rule: choose 1 with ids fills contractorIds and
                // contractorSns, and anything else leaves both empty.
                if (CollectionUtils.isEmpty(podRoleStuffAuth.getContractorScope().getIds())) {
                    podStuffCacheBean.setContractorIds(new ArrayList<>(0));
                    podStuffCacheBean.setContractorSns(Sets.newHashSet());
                } else {
                    podStuffCacheBean.setContractorIds(podRoleStuffAuth.getContractorScope().getIds());
                    List<String> snList = baseUserService.findByIdList(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), podRoleStuffAuth.getContractorScope().getIds());
                    podStuffCacheBean.setContractorSns(Sets.newHashSet(snList));
                }

            } else {
                podStuffCacheBean.setContractorIds(new ArrayList<>(0));
                podStuffCacheBean.setContractorSns(Sets.newHashSet());
            }

            Set<String> snSet = Sets.newHashSet();
            if (!CollectionUtils.isEmpty(podStuffCacheBean.getContractorSns())) {
                snSet.addAll(podStuffCacheBean.getContractorSns());
            }
            if (!CollectionUtils.isEmpty(podStuffCacheBean.getDepartSns())) {
                snSet.addAll(podStuffCacheBean.getDepartSns());
            }
            if (!CollectionUtils.isEmpty(podStuffCacheBean.getStuffSns())) {
                snSet.addAll(podStuffCacheBean.getStuffSns());
            }
            // The version is set again so the returned bean carries the version that get compared
            // against, whichever branch produced it.
            podStuffCacheBean.setVersion(version);

            // Stored under the same key that get then writes again, so both puts hold the same
            // bean.
            caches.put(getCacheKey(accountName, roleId), podStuffCacheBean);
            return podStuffCacheBean;
        } finally {
            Context.setOrgCode(callerOrgCode);
            Context.setTenentId(callerTenentId);
            Context.setTenentIdOrgCodeIntercept(callerIntercept);
        }
    }


    @Override
    public long getVersion(String orgCode, Long tenentId) {
        return this.redissonClient.getAtomicLong(PodRedisKeyUtil.getAuthLabelVersionRedisKey(orgCode, tenentId)).get();
    }

    @Override
    public void increment(String orgCode, Long tenentId) {
        this.redissonClient.getAtomicLong(PodRedisKeyUtil.getAuthLabelVersionRedisKey(orgCode, tenentId)).incrementAndGet();
    }
}
