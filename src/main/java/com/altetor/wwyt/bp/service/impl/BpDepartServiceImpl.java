/*
 * Manages the department tree: creating, renaming, deleting, listing and batch-importing
 * departments, and building nested trees for display. Each new department gets a code made from
 * its parent's code plus a three-digit slot number taken from the parent's childNo counter, which
 * is then advanced. A per-organisation, per-tenant Redis map caches department id-to-name pairs.
 * Add, update and delete empty that map so the next read rebuilds it from the database. Deleting a
 * department also removes its vehicle and permission links held by other services.
 */
package com.altetor.wwyt.bp.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.bp.bean.BpDepartBean;
import com.altetor.wwyt.bp.bean.BpDepartListBean;
import com.altetor.wwyt.bp.bean.BpDepartNameBean;
import com.altetor.wwyt.bp.bean.DpDepartUserBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.QBpDepart;
import com.altetor.wwyt.bp.enums.DepartType;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.bean.BpDepartBatchImportBean;
import com.altetor.wwyt.core.bean.SimpleInfoBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.DepartVO;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.transaction.Transactional;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class BpDepartServiceImpl implements BpDepartService {
    @Autowired
    private BpDepartDao dao;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BpJobDao jobDao;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private PodVehicleEntityService podVehicleEntityService;
    @Autowired
    private PodLicenceService licenceService;
    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;
    @Autowired
    private BaseUserService baseUserService;

    @Override
    public List<BpDepart> findByIdIn(Set<Long> ids) {
        return dao.findByIdIn(ids);
    }

    @Override
    public BpDepart apiAdd(BpDepart entity) {
        // StringUtils.isEmpty on an Object is true only for null or an empty string, so any
        // department already holding this name raises error code 1802.
        BpDepart firstByName = dao.findFirstByName(entity.getName());
        if (!StringUtils.isEmpty(firstByName)) {
            throw new ApiV2ExceptionCodeMsg("error", 1802, "部门已存在");
        }
        BpDepart parent = null;
        // An explicit parent id wins; otherwise the department whose code equals the company code
        // becomes the parent, and the new department may end up with no parent at all.
        if (entity.getParentId() != null) {
            parent = dao.getOne(entity.getParentId());
        } else {
            parent = dao.findFirstByCode(Context.getCompanyCode());
        }
        // The slot number falls back to 1 when there is no parent or the parent's counter was
        // never set.
        Integer no = 1;
        if (parent != null) {
            no = parent.getChildNo();
        }
        if (no == null) {
            no = 1;
        }
        entity.setChildNo(no);
        entity.setType(DepartType.DEPART);
        if (parent != null) {
            // For example, parent code "A-002" with childNo 5 gives "A-002-005"; leftPad only
            // pads, so slot 1000 would give four digits.
            entity.setCode(parent.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
        } else {
            entity.setCode(Context.getCurrentOrgCode());
        }
        BpDepart save = dao.save(entity);
        // The parent's counter is advanced only after the child is saved, so the next sibling
        // takes slot no + 1.
        if (parent != null) {
            parent.setChildNo(no + 1);
            dao.save(parent);
        }
        // The cached id-to-name map is dropped so the new name appears on the next
        // getDepartIdAndNameMap call.
        clearRedisDepartMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        return save;
    }

    @Override
    public void add(BpDepart entity) {
        // check name
        BpDepart firstByName = dao.findFirstByName(entity.getName());
        if (firstByName != null) {
            throw new PodBizException("部门名称已存在");
        }
        BpDepart parent = null;
        if (entity.getParentId() != null) {
            parent = dao.getOne(entity.getParentId());
        } else {
            parent = dao.findFirstByCode(Context.getCompanyCode());
        }
        Integer no = 1;
        if (parent != null) {
            no = parent.getChildNo();
        }
        if (no == null) {
            no = 1;
        }
        entity.setChildNo(no);
        entity.setType(DepartType.DEPART);
        if (parent != null) {
            entity.setCode(parent.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
        } else {
            entity.setCode(Context.getCurrentOrgCode());
        }
        dao.save(entity);
        if (parent != null) {
            parent.setChildNo(no + 1);
            dao.save(parent);
        }
        clearRedisDepartMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public void update(BpDepart entity) throws Exception {
        BpDepart firstByName = dao.findFirstByName(entity.getName());
        // A name match on the same id is allowed, so saving a department without renaming it does
        // not fail.
        if (firstByName != null && !firstByName.getId().equals(entity.getId())) {
            throw new PodBizException("部门名称已存在");
        }
        // Optional.get throws when the id does not exist; only chief, name and remark are copied
        // onto the stored row, so code, parent and counter stay unchanged.
        BpDepart content = dao.findById(entity.getId()).get();
        content.setChiefId(entity.getChiefId());
        content.setName(entity.getName());
        content.setRemark(entity.getRemark());
        dao.save(content);
        clearRedisDepartMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public BpDepartBean findByPage(Pageable page) {
        List<BpDepart> all = dao.findAll();
        ArrayList<BpDepartBean> list = new ArrayList<>();
        Map<Long, BpDepartBean> map = new HashMap<>();
        for (BpDepart d : all) {
            BpDepartBean bpDepartBean = new BpDepartBean();
            bpDepartBean.setId(d.getId());
            bpDepartBean.setLabel(d.getName());
            bpDepartBean.setIcon("el-icon-s-home");
            bpDepartBean.setParentId(d.getParentId());
            if (d.getParentId() != null) {
                // One extra query per department that has a parent, to fill in the parent's name.
                bpDepartBean.setParentName(dao.findDepartNameById(d.getParentId()));
            }
            map.put(d.getId(), bpDepartBean);
            list.add(bpDepartBean);
        }
        // Second pass links each bean under its parent, now that the map holds all beans; beans
        // whose parent id is absent from the map stay unlinked.
        for (BpDepartBean d : list) {
            BpDepartBean parent = map.get(d.getParentId());
            if (parent != null) {
                parent.getChildren().add(d);
            }
        }
        // Starts from the first loaded bean and climbs to its root, so the result is the tree
        // containing that department.
        return list.size() > 0 ? findTop(list.get(0), map) : null;
    }

    /**
     * Builds a filter matching the text anywhere in name or code; null means no filter, and
     * findByPageSimple then pages over all departments.
     */
    private Predicate prepareSearchConditon(BpDepartBean.SearchDepartBean condition) {
        if (condition.getNameOrCode() != null) {
            QBpDepart q = QBpDepart.bpDepart;
            return ExpressionUtils.or(
                q.name.contains(condition.getNameOrCode()),
                q.code.contains(condition.getNameOrCode())
            );
        }
        return null;
    }

    /**
     * Follows parent ids upward until a bean with no parent is reached.
     */
    private BpDepartBean findTop(BpDepartBean bpDepartBean, Map<Long, BpDepartBean> map) {
        while (bpDepartBean.getParentId() != null) {
            bpDepartBean = map.get(bpDepartBean.getParentId());
        }
        return bpDepartBean;
    }

    @Override
    @Transactional
    public void delete(Long id) {
        // Deletion is refused while any user or any child department still points at this id, so
        // only empty leaf departments can be removed.
        List<BaseUser> users = baseUserDao.findByDepartId(id);
        if (!CollectionUtils.isEmpty(users)) {
            throw new PodBizException("该部门下尚关联员工,不予删除");
        }
        List<BpDepart> departs = dao.findByParentId(id);
        if (departs != null && departs.size() > 0) {
            throw new PodBizException("该部门存在子部门,请删除子部门后再删除该部门");
        }
        // The row is removed before the vehicle and permission links are cleared.
        dao.deleteById(id);
        // 删除车辆关联
        podVehicleEntityService.deleteDepartId(id);
        // 删除权限关联
        podRoleStuffAuthService.deleteDepart(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), id);
        clearRedisDepartMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public BpDepart findById(Long id) {
        if (id == null) {
            return null;
        }
        return dao.findById(id).orElse(null);
    }

    @Override
    public DepartVO findByIdNative(Long id) {
        if (id == null) {
            return null;
        }
        BpDepart bpDepart = dao.findByIdNative(id);
        if (bpDepart != null) {
            DepartVO departVO = new DepartVO();
            BeanUtils.copyProperties(bpDepart, departVO);
            String realName = baseUserDao.findNameById(bpDepart.getChiefId());
            departVO.setChiefName(realName);
            return departVO;
        }
        return null;
    }

    @Override
    public Page<BpDepartListBean> get(Long id, Pageable page) {
        QBpDepart bpDepart1 = QBpDepart.bpDepart;
        // isNotNull is a match-everything starting predicate that the parent filter can be and-ed
        // onto.
        Predicate predicate = bpDepart1.isNotNull();
        predicate = (id == null) ? predicate : ExpressionUtils.and(predicate, bpDepart1.parentId.eq(id));
        ArrayList<BpDepartListBean> list = new ArrayList<>();
        Page<BpDepart> all = dao.findAll(predicate, page);
        if (null == id) {
            for (BpDepart bpDepart : all) {
                BpDepartListBean bpDepartListBean = new BpDepartListBean();
                bpDepartListBean.setId(bpDepart.getId());
                bpDepartListBean.setName(bpDepart.getName());
                bpDepartListBean.setParentId(bpDepart.getParentId());
                if (bpDepart.getChiefId() != null) {
                    bpDepartListBean.setChiefName(baseUserDao.getBaseUserNameById(bpDepart.getChiefId()));
                    bpDepartListBean.setChiefId(bpDepart.getChiefId());
                }
                bpDepartListBean.setRemark(bpDepart.getRemark());
                list.add(bpDepartListBean);
            }
            // Content and total come from the same paged query, so they match.
            return new PageImpl<>(list, page, all.getTotalElements());
        } else {
            for (BpDepart bpDepart : all) {
                BpDepartListBean bpDepartListBean = new BpDepartListBean();
                bpDepartListBean.setId(bpDepart.getId());
                bpDepartListBean.setName(bpDepart.getName());
                bpDepartListBean.setParentId(bpDepart.getParentId());
                if (bpDepart.getChiefId() != null) {
                    bpDepartListBean.setChiefName(baseUserDao.getBaseUserNameById(bpDepart.getChiefId()));
                    bpDepartListBean.setChiefId(bpDepart.getChiefId());
                }
                bpDepartListBean.setRemark(bpDepart.getRemark());
                list.add(bpDepartListBean);
                // Descendants are appended after each child depth first, so the page content can
                // hold more rows than the page size while the total counts only direct children.
                List<BpDepartListBean> findget = findget(bpDepart.getId());
                list.addAll(findget);
            }
            return new PageImpl<>(list, page, all.getTotalElements());
        }
    }

    /**
     * Recursively collects every descendant of the given id in pre-order: each child, then that
     * child's subtree. For a leaf this is one query returning an empty list.
     */
    private List<BpDepartListBean> findget(Long id) {
        QBpDepart bpDepart1 = QBpDepart.bpDepart;
        Predicate predicate = bpDepart1.isNotNull();
        predicate = (id == null) ? predicate : ExpressionUtils.and(predicate, bpDepart1.parentId.eq(id));
        ArrayList<BpDepartListBean> list = new ArrayList<>();
        Iterable<BpDepart> all = dao.findAll(predicate);
        if (null != all) {
            for (BpDepart bpDepart : all) {
                BpDepartListBean bpDepartListBean = new BpDepartListBean();
                bpDepartListBean.setId(bpDepart.getId());
                bpDepartListBean.setName(bpDepart.getName());
                bpDepartListBean.setParentId(bpDepart.getParentId());
                if (bpDepart.getChiefId() != null) {
                    bpDepartListBean.setChiefName(baseUserDao.getBaseUserNameById(bpDepart.getChiefId()));
                    bpDepartListBean.setChiefId(bpDepart.getChiefId());
                }
                bpDepartListBean.setRemark(bpDepart.getRemark());
                list.add(bpDepartListBean);
                List<BpDepartListBean> findget = findget(bpDepart.getId());
                list.addAll(findget);
            }
            return list;
        }
        return null;
    }

    @Override
    public DpDepartUserBean getUser() {
        List<BpDepart> all = dao.findAll();
        ArrayList<DpDepartUserBean> list = new ArrayList<>();
        Map<Long, DpDepartUserBean> map = new HashMap<>();
        for (BpDepart d : all) {
            DpDepartUserBean bpDepartBean = new DpDepartUserBean();
            bpDepartBean.setId(d.getId());
            bpDepartBean.setParentId(d.getParentId());
            // The department's own name is stored in the parentName field.
            bpDepartBean.setParentName(d.getName());
            if (d.getChiefId() != null) {
                try {
                    // getOne returns a lazy reference, so a missing user or job can fail on first
                    // access; the catch logs it and the department stays in the tree without chief
                    // details.
                    BaseUser one = baseUserDao.getOne(d.getChiefId());
                    bpDepartBean.setUserName(baseUserDao.getBaseUserNameById(one.getId()));
                    bpDepartBean.setUserId(one.getId());
                    if (one.getJob() != null) {
                        BpJob one1 = jobDao.getOne(one.getJob());
                        bpDepartBean.setJobName(one1.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            map.put(d.getId(), bpDepartBean);
            list.add(bpDepartBean);
        }
        for (DpDepartUserBean d : list) {
            // Links each node under its parent once all nodes are in the map, mirroring
            // findByPage.
            DpDepartUserBean parent = map.get(d.getParentId());
            if (parent != null) {
                parent.getDpDepartUserBeanList().add(d);
            }
        }
        // Returns the root reached from the first loaded department, or null when there are no
        // departments.
        return list.size() > 0 ? findTop2(list.get(0), map) : null;
    }

    /**
     * Climbs parent ids to the root, as findTop does for the other bean type.
     */
    private DpDepartUserBean findTop2(DpDepartUserBean bpDepartBean, Map<Long, DpDepartUserBean> map) {
        while (bpDepartBean.getParentId() != null) {
            bpDepartBean = map.get(bpDepartBean.getParentId());
        }
        return bpDepartBean;
    }

    @Override
    public Page<SimpleInfoBean> findByPageSimple(Pageable page, BpDepartBean.SearchDepartBean condition) {
        Predicate p = prepareSearchConditon(condition);
        Page<BpDepart> data = null;
        if (p == null) {
            data = dao.findAll(page);
        } else {
            data = dao.findAll(p, page);
        }
        // Converts each department in the page to a bean carrying only id, name and code, keeping
        // the paging data.
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<SimpleInfoBean, BpDepart>() {
            @Override
            public SimpleInfoBean convert(BpDepart f) {
                SimpleInfoBean bean = new SimpleInfoBean();
                bean.setName(f.getName());
                bean.setId(f.getId());
                bean.setCode(f.getCode());
                return bean;
            }
        });
    }

    /**
     * For example, org code "X1" and tenant 7 give "wwytBpdepart:X1:7", so each organisation and
     * tenant pair has its own cache entry.
     */
    private String getDepartRedisKey(String orgCode, Long tenentId) {
        return "wwytBpdepart:" + orgCode + ":" + tenentId;
    }

    private void clearRedisDepartMap(String orgCode, Long tenentId) {
        // Deleting the whole map forces the next getDepartIdAndNameMap call to reload every name
        // from the database.
        redissonClient.getMap(getDepartRedisKey(orgCode, tenentId)).delete();
    }

    @Override
    public Map<Long, String> getDepartIdAndNameMap(String orgCode, Long tenentId) {
        // 获取全部部门名称和id
        RMap<Object, Object> map = redissonClient.getMap(getDepartRedisKey(orgCode, tenentId));
        // An empty or missing map counts as a cache miss.
        if (map == null || map.size() == 0) {
            // This query takes no org code or tenant arguments, yet the result is stored under the
            // key for the given pair.
            List<BpDepartNameBean> all = dao.findAllDepartNameAndId();
            Map<Long, String> departMap = Maps.newHashMap();
            all.forEach(depart -> {
                departMap.put(depart.getId(), depart.getName());
            });
            redissonClient.getMap(getDepartRedisKey(orgCode, tenentId)).putAll(departMap);
            // The entry lives 30 seconds, so changes made without clearing the cache show up
            // within that window.
            redissonClient.getMap(getDepartRedisKey(orgCode, tenentId)).expire(30, TimeUnit.SECONDS);
            return departMap;
        } else {
            Map<Long, String> result = Maps.newHashMap();
            Map<Object, Object> redisMap = map.readAllMap();
            redisMap.forEach((k, v) -> {
                // Keys are read back as strings and parsed into Long ids, so the returned map has
                // the same types as the one built on a miss.
                result.put(Long.parseLong((String) k), (String) v);
            });
            return result;
        }
    }

    @Override
    public BpDepart getGroup(Long tenentId, String orgCode, DepartType groupCorp) {
        return dao.findByTenentIdAndOrgCodeAndType(tenentId, orgCode, groupCorp);
    }

    @Override
    public BpDepart findByName(String departName) {
        return dao.findByName(departName);
    }

    @Override
    @Transactional
    public void batchImport(List<BpDepartBatchImportBean> list) {
        // Each row names a parent and a child; a missing parent is first created under the
        // tenant's top department, then the child goes under it. The class-level transaction
        // covers the whole loop.
        list.stream().forEach(e -> {
            BpDepart byName = dao.findByName(e.getParentName());
            if (byName == null) {
                BpDepart topDepart = dao.findTopDepart(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                if (topDepart == null) {
                    // Without a top department a new parent cannot be placed, so the import stops
                    // here.
                    throw new PodBizException("未查询到顶级部门!");
                }
                Long topId = topDepart.getId();
                BpDepart parentDepart = new BpDepart();
                parentDepart.setDeleteFlag("0");
                parentDepart.setName(e.getParentName());
                parentDepart.setParentId(topId);
                parentDepart.setRemark(e.getRemark());
                Integer no = topDepart.getChildNo();
                if (no == null) {
                    no = 1;
                }
                parentDepart.setChildNo(no);
                parentDepart.setType(DepartType.DEPART);
                // The new parent takes the top department's next slot, numbered as in add.
                parentDepart.setCode(topDepart.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
                BpDepart parentSave = dao.save(parentDepart);
                topDepart.setChildNo(no + 1);
                // The top department's counter is advanced right away, so a later row creating
                // another parent takes the next slot.
                dao.save(topDepart);

                BpDepart depart1 = new BpDepart();
                depart1.setRemark(e.getRemark());
                depart1.setParentId(parentSave.getId());
                depart1.setName(e.getDepartName());
                depart1.setDeleteFlag("0");
                // Numbers and saves the child under the parent just created, advancing that
                // parent's counter.
                this.codeAndNoSave(parentSave, depart1);
            } else {
                Long parentId = byName.getId();
                BpDepart depart = new BpDepart();
                depart.setDeleteFlag("0");
                depart.setName(e.getDepartName());
                depart.setParentId(parentId);
                depart.setRemark(e.getRemark());
                // The child goes under the existing parent found by name, using its current
                // counter.
                this.codeAndNoSave(byName, depart);
            }
        });
    }

    @Override
    public List<BpDepart> listByIds(Set<Long> idList) {
        // A null or empty set returns a new empty list without a query.
        if (CollUtil.isEmpty(idList)) {
            return Lists.newArrayList();
        }
        return dao.findByIdList(idList);
    }

    @Override
    public List<BpDepart> findByIds(List<Long> departIds) {
        // Duplicate ids are dropped before the lookup.
        Set<Long> ids = new HashSet<>(departIds);
        List<BpDepart> departs = dao.findByIdIn(ids);
        return departs;
    }

    @Override
    public List<BpDepart> findAllDeparts(Long currentTenantId, String currentOrgCode) {
        // Loads every department for the given tenant and org code, without paging.
        List<BpDepart> departs = dao.findByTenentIdAndOrgCode(currentTenantId, currentOrgCode);
        return departs;
    }

    /**
     * Shared numbering step: gives the department the parent's next slot (default 1), builds its
     * code as parent code plus the three-digit slot, saves it, then advances and saves the
     * parent's counter.
     */
    private void codeAndNoSave(BpDepart parent, BpDepart depart) {
        Integer no = parent.getChildNo();
        if (no == null) {
            no = 1;
        }
        depart.setChildNo(no);
        depart.setType(DepartType.DEPART);
        depart.setCode(parent.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
        dao.save(depart);
        parent.setChildNo(no + 1);
        dao.save(parent);
    }
}
