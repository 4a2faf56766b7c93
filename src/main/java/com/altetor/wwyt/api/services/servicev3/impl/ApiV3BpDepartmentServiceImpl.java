/*
 * Creates, updates, deletes, bulk-imports and looks up departments for the current tenant and
 * organization, working with the same records through a MyBatis-Plus mapper and a repository DAO.
 * New departments get a hierarchical code built from the parent's code and the parent's child
 * counter, and the parent's counter is then raised by one so the next sibling gets the next
 * number. Name and uniqueId checks run before each write and throw a service exception on
 * conflict. Each public write method ends by deleting the Redis department map for the affected
 * organization and tenant.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.api.bean.ApiBpDepartImportBean;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpDepartSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpDepartUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobIdReq;
import com.altetor.wwyt.api.services.servicev3.ApiV3BpDepartmentService;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpDepartDO;
import com.altetor.wwyt.bp.enums.DepartType;
import com.altetor.wwyt.bp.mapper.BpDepartMapper;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

import static com.altetor.wwyt.api.constants.ApiErrorCodeConstants.API_DOES_NOT_EXIST;
import static com.altetor.wwyt.api.constants.ApiErrorCodeConstants.API_EXISTED;
import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;

/**
 * <p>
 * 部门 服务实现类
 * </p>
 */
@Service
public class ApiV3BpDepartmentServiceImpl extends ServiceImpl<BpDepartMapper, BpDepartDO> implements ApiV3BpDepartmentService {

    private static final Logger log = LoggerFactory.getLogger(ApiV3BpDepartmentServiceImpl.class);
    @Autowired
    private BpDepartMapper bpDepartMapper;

    @Autowired
    private BpDepartDao bpDepartDao;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodVehicleEntityService podVehicleEntityService;

    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;

    @Autowired
    private BaseUserDao baseUserDao;

    @Autowired
    private BpDepartService bpDepartService;

    /**
     * A second handle to the same DAO type as bpDepartDao; batchImport reads and saves through
     * this one.
     */
    @Autowired
    private BpDepartDao dao;

    /**
     * The configured server and data-center ids feed the Snowflake generator in updateUniqueId.
     */
    @Value("${server.id}")
    private Long serverId;
    @Value("${data.center.id}")
    private Long dataCenterId;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateUniqueId() {

        // Only rows without a uniqueId are selected, in ascending id order, so rows that already
        // have one are never overwritten.
        LambdaQueryWrapper<BpDepartDO> queryWrapper = new QueryWrapper<BpDepartDO>()
                .lambda()
                .orderByAsc(BpDepartDO::getId)
                .isNull(BpDepartDO::getUniqueId);
        final List<BpDepartDO> bpDepartEntities = bpDepartMapper.selectList(queryWrapper);

        bpDepartEntities.stream().collect(Collectors.toList()).forEach(bpDepartDO -> {
            // Each row gets a fresh id from a Snowflake generator built from serverId and
            // dataCenterId, and is written back on its own with updateById.
            bpDepartDO.setUniqueId(
                    IdUtil.getSnowflake(serverId, dataCenterId).nextId()
            );
            bpDepartMapper.updateById(bpDepartDO);
        });


    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addDepart(ApiV3BpDepartSaveReq apiV3BpDepartSaveReq) {
        LambdaQueryWrapper<BpDepartDO> departQueryWrapper = new QueryWrapper<BpDepartDO>().lambda()
                .eq(BpDepartDO::getUniqueId, apiV3BpDepartSaveReq.getUniqueId())
                .eq(BpDepartDO::getDeleted, "0");
        //查询唯一Id是否重复
        BpDepartDO depart = bpDepartMapper.selectOne(departQueryWrapper);
        // Spring's isEmpty(Object) is true only for null or an empty string, so this is true
        // whenever a non-deleted row with the same uniqueId was found, in any tenant.
        if (!StringUtils.isEmpty(depart)) {
            throw exception(API_EXISTED, "uniqueId已存在");
        }

        BpDepartDO entity = new BpDepartDO();

        entity.setUniqueId(apiV3BpDepartSaveReq.getUniqueId());
        entity.setName(apiV3BpDepartSaveReq.getName());
        // The parent is looked up by its uniqueId in the current tenant, then loaded by id with getOne.
        if (apiV3BpDepartSaveReq.getParentUniqueId() != null) {
            // When no parentUniqueId is sent, parentId stays null here and the department is later
            // placed under the company's top department.
            entity.setParentId(bpDepartMapper.selectOne(new QueryWrapper<BpDepartDO>().lambda()
                    .eq(BpDepartDO::getUniqueId, apiV3BpDepartSaveReq.getParentUniqueId())
                    .eq(BpDepartDO::getTenantId, Context.getCurrentTenantId())
                    .eq(BpDepartDO::getDeleted, "0")).getId());
        }

        //校验 部门名称，单租户下唯一；
        addCheckName(entity);
        if (apiV3BpDepartSaveReq.getChiefUniqueId() != null) {
            // An unknown chief uniqueId is not an error: checkChiefExist returns null and the
            // department is saved without a chief.
            Long chiefId = checkChiefExist(apiV3BpDepartSaveReq.getChiefUniqueId());
            entity.setChiefId(chiefId);
        } else {
            entity.setChiefId(null);

        }
        entity.setRemark(apiV3BpDepartSaveReq.getRemark());

        BpDepart parent = null;
        // The parent is loaded as a repository entity because its childNo and code drive the new
        // department's numbering below.
        if (entity.getParentId() != null) {
            parent = bpDepartDao.getOne(entity.getParentId());
        } else {
            // 顶级部门
            parent = bpDepartDao.findFirstByCode(Context.getCompanyCode());
            // If no department matches the company code, the new row has no parent and takes the
            // org code itself as its code.
            entity.setParentId(parent == null ? null : parent.getId());
        }
        // The child number comes from the parent's counter and falls back to 1 when there is no
        // parent or the counter is null.
        Integer no = 1;
        if (parent != null) {
            no = parent.getChildNo();
        }
        if (no == null) {
            no = 1;
        }

        entity.setChildNo(no);
        entity.setType(DepartType.DEPART.getId());
        if (parent != null) {
            // Example: parent code "D-002" with childNo 7 gives childNo 7 and code "D-002-007";
            // leftPad only pads, so 1000 yields "D-002-1000".
            entity.setCode(parent.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
        } else {
            entity.setCode(Context.getCurrentOrgCode());
        }
        entity.setTenantId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        entity.setDeleted("0");

        bpDepartMapper.insert(entity);
        //更新子节点编号
        if (parent != null) {
            // The parent is re-read through the mapper and its counter set to no + 1, so the next
            // department added under it gets the next number.
            BpDepartDO bpDepartDO = bpDepartMapper.selectById(parent.getId());
            if (bpDepartDO != null) {
                bpDepartDO.setChildNo(no + 1);
                bpDepartMapper.updateById(bpDepartDO);
            }
        }
        // 清空redis缓存
        clearRedisDepartMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());

    }

    /**
     * Returns the user's id for the given uniqueId, or null when no user has it.
     */
    private Long checkChiefExist(Long chiefUniqueId) {
        // 查询用户是否存在
        Long chiefId = null;
        BaseUser baseUser = baseUserDao.findByUniqueId(chiefUniqueId);
        if (baseUser != null) {
            return baseUser.getId();
        }
        return chiefId;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateDepart(ApiV3BpDepartUpdateReq apiV3BpDepartUpdateReq) {

        // 与顶级部门同名时只修改顶级部门的uniqueId
        BpDepart topDepart = bpDepartDao.findTopDepart(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        String topDepartName = topDepart.getName();
        // When the request name equals the top department's name, only the top department's
        // uniqueId is replaced and no other field is touched.
        if (topDepartName.equals(apiV3BpDepartUpdateReq.getName())) {
            topDepart.setUniqueId(apiV3BpDepartUpdateReq.getUniqueId());
            bpDepartDao.save(topDepart);
        } else {
            BpDepartDO bpDepartDO = new BpDepartDO();
            bpDepartDO.setUniqueId(apiV3BpDepartUpdateReq.getUniqueId());
            bpDepartDO.setName(apiV3BpDepartUpdateReq.getName());
            //校验 部门名称唯一 ；这里是修改操作，需要排除自己
            checkNameRepeat(bpDepartDO);

            if (apiV3BpDepartUpdateReq.getChiefUniqueId()!=null) {
                Long chiefId = checkChiefExist(apiV3BpDepartUpdateReq.getChiefUniqueId());
                bpDepartDO.setChiefId(chiefId);
            } else {
                bpDepartDO.setChiefId(null);
            }
            bpDepartDO.setRemark(apiV3BpDepartUpdateReq.getRemark());

            LambdaUpdateWrapper<BpDepartDO> updateWrapper = new UpdateWrapper<BpDepartDO>()
                    .lambda()
                    .eq(BpDepartDO::getUniqueId, bpDepartDO.getUniqueId());

            // The row to change is chosen by uniqueId alone, and the fields set on bpDepartDO are
            // the new values.
            bpDepartMapper.update(bpDepartDO, updateWrapper);
        }
        // 清空redis缓存
        clearRedisDepartMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteDepart(ApiV3BpJobIdReq apiV3BpJobIdReq) {

        // The lookup has no deleted filter, so a row marked deleted can still be found and removed
        // again.
        LambdaQueryWrapper<BpDepartDO> eq = new QueryWrapper<BpDepartDO>().lambda().eq(BpDepartDO::getUniqueId, apiV3BpJobIdReq.getUniqueId());
        BpDepartDO oldOne = bpDepartMapper.selectOne(eq);
        if (oldOne == null) {
            throw exception(API_DOES_NOT_EXIST, "部门不存在");
        }

        // Deletion is refused while employees point at this department or it still has child
        // departments; both checks run before anything is removed.
        List<BaseUser> users = baseUserDao.findByDepartId(oldOne.getId());
        if (!CollectionUtils.isEmpty(users)) {
            throw exception(API_EXISTED, "该部门下尚关联员工,不予删除");
        }

        List<BpDepart> departs = bpDepartDao.findByParentId(oldOne.getId());
        if (!org.springframework.util.CollectionUtils.isEmpty(departs)) {
            throw exception(API_EXISTED, "该部门存在子部门,请删除子部门后再删除该部门");
        }

        bpDepartDao.deleteById(oldOne.getId());

        // After the row is gone, its id is removed from vehicle records and from role-staff
        // authorizations scoped to the department's own org and tenant.
        podVehicleEntityService.deleteDepartId(oldOne.getId());

        podRoleStuffAuthService.deleteDepart(oldOne.getOrgCode(), oldOne.getTenantId(), oldOne.getId());
        // 清空redis缓存
        clearRedisDepartMap(oldOne.getOrgCode(), oldOne.getTenantId());


    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchImportDepart(ApiV2DataReq<ApiBpDepartImportBean> apiV3BpDepart) {
        List<ApiBpDepartImportBean> departList = apiV3BpDepart.getData();
        //校验数据有效性
        checkDataValid(departList);
        //循环保存部门
        batchImport(departList);
    }

    @Override
    public BpDepartDO getByUniqueId(ApiV3BpJobIdReq apiV3BpDepart) {
        LambdaQueryWrapper<BpDepartDO> departQueryWrapper = new QueryWrapper<BpDepartDO>().lambda()
                .eq(BpDepartDO::getUniqueId, apiV3BpDepart.getUniqueId())
                .eq(BpDepartDO::getDeleted, "0");
        // Returns null when no non-deleted department has the uniqueId.
        BpDepartDO depart = bpDepartMapper.selectOne(departQueryWrapper);
        return depart;
    }

    /**
     * Entries are processed in list order; each one either attaches to an existing parent found by
     * name or first creates that parent under the top department.
     */
    public void batchImport(List<ApiBpDepartImportBean> list) {
        list.stream().forEach(e -> {
            // The parent is matched by name only, with no tenant or org filter in the shown call.
            BpDepart byName = dao.findByName(e.getParentName());
            // 上级部门不存在时先创建上级部门
            if (byName == null) {
                //查询部门Id是否重复
                LambdaQueryWrapper<BpDepartDO> departQueryWrapper = new QueryWrapper<BpDepartDO>().lambda()
                        .eq(BpDepartDO::getUniqueId, e.getUniqueId());
                BpDepartDO departQuery = bpDepartMapper.selectOne(departQueryWrapper);
                if (!StringUtils.isEmpty(departQuery)) {
                    throw exception(API_EXISTED, e.getUniqueId() + " uniqueId已存在");
                }

                //查询上级部门Id是否重复
                LambdaQueryWrapper<BpDepartDO> parentDepartQueryWrapper = new QueryWrapper<BpDepartDO>().lambda()
                        .eq(BpDepartDO::getUniqueId, e.getParentUniqueId());
                BpDepartDO parentDepartQuery = bpDepartMapper.selectOne(parentDepartQueryWrapper);
                // When the parent must be created, its uniqueId must also be unused, otherwise the
                // import stops with an existing-uniqueId error.
                if (!StringUtils.isEmpty(parentDepartQuery)) {
                    throw exception(API_EXISTED, e.getParentUniqueId() + " uniqueId已存在");
                }

                BpDepart topDepart = dao.findTopDepart(Context.getCurrentTenantId(), Context.getCurrentOrgCode());

                if (topDepart == null) {
                    throw exception(API_DOES_NOT_EXIST, "未查询到顶级部门");
                }

                BpDepartDO depart = new BpDepartDO();
                if (e.getChiefUniqueId() != null) {
                    Long chiefId = checkChiefExist(e.getChiefUniqueId());
                    depart.setChiefId(chiefId);
                } else {
                    depart.setChiefId(null);
                }

                // The new parent hangs directly under the top department and shares the entry's
                // remark; the chief read above goes only to the child.
                Long topId = topDepart.getId();
                BpDepartDO parentDepart = new BpDepartDO();
                parentDepart.setDeleted("0");
                parentDepart.setName(e.getParentName());
                parentDepart.setParentId(topId);
                parentDepart.setRemark(e.getRemark());
                parentDepart.setUniqueId(e.getParentUniqueId());

                Integer no = topDepart.getChildNo();
                if (no == null) {
                    no = 1;
                }

                parentDepart.setChildNo(no);
                parentDepart.setType(DepartType.DEPART.getId());
                // Example: top department code "T" with childNo 4 gives the new parent childNo 4
                // and code "T-004", and the top counter becomes 5.
                parentDepart.setCode(topDepart.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
                parentDepart.setTenantId(Context.getCurrentTenantId());
                parentDepart.setOrgCode(Context.getCurrentOrgCode());

                bpDepartMapper.insert(parentDepart);
                topDepart.setChildNo(no + 1);
                dao.save(topDepart);

                depart.setRemark(e.getRemark());
                // Relies on insert writing the generated id back into parentDepart so the child
                // can reference it.
                depart.setParentId(parentDepart.getId());
                depart.setName(e.getDepartName());
                depart.setDeleted("0");
                depart.setTenantId(Context.getCurrentTenantId());
                depart.setOrgCode(Context.getCurrentOrgCode());
                depart.setUniqueId(e.getUniqueId());

                // The new parent still carries childNo 4 from the example, so the child becomes
                // childNo 4 with code "T-004-004" and the parent's counter is then set to 5.
                codeAndNoSave(parentDepart, depart);
            } else {
                //查询部门Id是否重复
                LambdaQueryWrapper<BpDepartDO> departQueryWrapper = new QueryWrapper<BpDepartDO>().lambda()
                        .eq(BpDepartDO::getUniqueId, e.getUniqueId());
                BpDepartDO departQuery = bpDepartMapper.selectOne(departQueryWrapper);
                if (!StringUtils.isEmpty(departQuery)) {
                    throw exception(API_EXISTED, e.getUniqueId() + " uniqueId已存在");
                }
                //获取上级部门Id
                Long parentId = byName.getId();

                BpDepartDO depart = new BpDepartDO();
                if (e.getChiefUniqueId() != null) {
                    Long chiefId = checkChiefExist(e.getChiefUniqueId());
                    depart.setChiefId(chiefId);
                } else {
                    depart.setChiefId(null);
                }

                depart.setDeleted("0");
                depart.setName(e.getDepartName());
                depart.setParentId(parentId);
                depart.setRemark(e.getRemark());
                depart.setTenantId(Context.getCurrentTenantId());
                depart.setOrgCode(Context.getCurrentOrgCode());
                depart.setUniqueId(e.getUniqueId());

                //保存code和childNo
                BpDepartDO parentDepart = new BpDepartDO();
                // The existing parent is copied property by property into a BpDepartDO so the
                // shared numbering helper can read its code and counter and save it through the
                // mapper.
                BeanUtils.copyProperties(byName, parentDepart);
                codeAndNoSave(parentDepart, depart);
            }
        });

    }

    /**
     * Assigns the child its number and code from the parent, saves it (insert, since it has no
     * id), then raises the parent's counter and saves the parent (update, since it has an id).
     * Example: parent code "A-001" with childNo null gives child childNo 1, code "A-001-001",
     * parent counter 2.
     */
    private void codeAndNoSave(BpDepartDO parent, BpDepartDO depart) {

        Integer no = parent.getChildNo();
        if (no == null) {
            no = 1;
        }
        depart.setChildNo(no);
        depart.setType(DepartType.DEPART.getId());
        depart.setCode(parent.getCode() + "-" + org.apache.commons.lang3.StringUtils.leftPad(no + "", 3, '0'));
        this.saveOrUpdate(depart);

        parent.setChildNo(no + 1);
        this.saveOrUpdate(parent);
    }

    private void checkDataValid(List<ApiBpDepartImportBean> departList) {
        if (CollectionUtils.isEmpty(departList)) {
            throw exception(API_DOES_NOT_EXIST, "未读取到Excel中的部门数据");
        }
        // Names are collected into a map that keeps the first value on key collisions, so a map
        // smaller than the list means at least one department name appears twice.
        Map<String, String> departNameMaps = departList.stream()
                .collect(Collectors.toMap(
                        ApiBpDepartImportBean::getDepartName,
                        ApiBpDepartImportBean::getDepartName,
                        (oldValue, newValue) -> oldValue));
        if (departNameMaps.size() < departList.size()) {
            throw exception(API_EXISTED, "请检查Excel中是否有部门名称重复的数据");
        }

        // Every entry needs a department and parent name that differ, and its department name must
        // not already exist in storage; the first failing entry stops validation.
        departList.forEach(e -> {
            if (StringUtil.isEmpty(e.getDepartName())) {
                throw exception(API_DOES_NOT_EXIST, "部门名称不能为空");
            }
            if (StringUtil.isEmpty(e.getParentName())) {
                throw exception(API_DOES_NOT_EXIST, "父部门名称不能为空");
            }
            if (e.getDepartName().equals(e.getParentName())) {
                throw exception(API_EXISTED, "部门名称不能和上级部门名称相同" + e.getDepartName());
            }
            BpDepart depart = bpDepartService.findByName(e.getDepartName());
            if (depart != null) {
                throw exception(API_EXISTED, "部门名称已存在" + e.getDepartName());
            }
        });
    }

    private void checkNameRepeat(BpDepartDO bpDepartDO) {

        // Matches rows that share the name but belong to a different uniqueId, so the department
        // being updated does not collide with itself.
        LambdaQueryWrapper<BpDepartDO> lqw = new QueryWrapper<BpDepartDO>()
                .lambda()
                .eq(BpDepartDO::getName, bpDepartDO.getName())
                .ne(BpDepartDO::getUniqueId, bpDepartDO.getUniqueId());


        List<BpDepartDO> bpDepartEntities = bpDepartMapper.selectList(lqw);

        if (!CollectionUtils.isEmpty(bpDepartEntities)) {

            throw exception(API_EXISTED, "部门名称 " + "[" + bpDepartDO.getName() + "] " + "已存在");
        }
    }

    private void clearRedisDepartMap(String orgCode, Long tenentId) {
        // Deleting the whole map for the org and tenant leaves the next reader to rebuild it;
        // example key for org "ORG1" and tenant 5: "wwytBpdepart:ORG1:5".
        RMap<Object, Object> map = redissonClient.getMap(this.getDepartRedisKey(orgCode, tenentId));
        map.delete();

    }

    private String getDepartRedisKey(String orgCode, Long tenentId) {
        return "wwytBpdepart:" + orgCode + ":" + tenentId;
    }


    private void fillBean(BpDepartDO bpDepartDO) {


    }

    /**
     * Name uniqueness for new departments is checked only among non-deleted rows of the current
     * tenant and org, and a conflict throws a ServiceException with code -90 rather than the API
     * error constants.
     */
    private void addCheckName(BpDepartDO bpDepartDO) {

        LambdaQueryWrapper<BpDepartDO> lqw = new QueryWrapper<BpDepartDO>()
                .lambda()
                .eq(BpDepartDO::getName, bpDepartDO.getName())
                .eq(BpDepartDO::getDeleted,"0")
                .eq(BpDepartDO::getTenantId, Context.getCurrentTenantId())
                .eq(BpDepartDO::getOrgCode, Context.getCurrentOrgCode())
                ;

        List<BpDepartDO> bpDepartEntities = bpDepartMapper.selectList(lqw);


        if (!CollectionUtils.isEmpty(bpDepartEntities)) {

            throw new ServiceException(-90L, "部门名称 " + "[" + bpDepartDO.getName() + "] " + "已存在");
        }
    }
}
