/*
 * Manages location tags (rows keyed by sn) and keeps several places in step when a tag changes:
 * the JPA table, an external open API reached through jsBltApi, the location service, the
 * tag-in-area handler and several Redis keys. Create, delete, bind and unbind first change the
 * row, then call the outside services, then delete Redis entries by sn so the next read reloads
 * them. Paged listing uses a JPA Specification, or, when a department filter is given, a raw SQL
 * UNION over the user-bound and vehicle-bound tags. findLabelInfo keeps a short-lived string copy
 * of a tag's binding in Redis. Battery and work-status writes take a Redisson lock per sn, and
 * tenant, org and build values come from Context throughout.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.modular.label.dal.mysql.dataobject.LabelDO;
import com.altetor.wwyt.modular.label.dal.mysql.mapper.LabelRepository;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.request.BltPagerRequest;
import com.altetor.wwyt.pod.core.response.BltPagerV3Response;
import com.altetor.wwyt.pod.core.response.dto.BltItem;
import com.altetor.wwyt.pod.core.response.dto.BltPagerV3;
import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.handler.LabelRowMapper;
import com.altetor.wwyt.pod.openapi.JsBltApi;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.subscribe.handler.PodLabelInAreaHandler;
import com.altetor.wwyt.pod.subscribe.handler.PodPointAreaHandler;
import com.altetor.wwyt.pod.util.AssertUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.logging.log4j.util.Strings;
import org.redisson.api.RLock;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 定位标签表(PodLocationLable)表Service实现类
 */
@Service
public class PodLocationLableServiceImpl implements PodLocationLableService {

    private static final Logger log = LoggerFactory.getLogger(PodLocationLableServiceImpl.class);

    @Autowired
    private PodLocationLableDao podLocationLableDao;

    @Autowired
    private JsBltApi jsBltApi;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodVisitInOutService podVisitInOutService;

    @Autowired
    private BaseUserDao baseUserDao;


    @Autowired
    private PodLocationService podLocationService;

    @Autowired
    private PodLabelInAreaHandler podLabelInAreaHandler;

    @Autowired
    private PodPointAreaHandler podPointAreaHandler;

    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;

    @Autowired
    private PodVehicleEntityService podVehicleEntityService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;

    @Autowired
    private PodBigScreenService podBigScreenService;

    @Autowired
    private LabelRepository labelMapper;

    @Autowired
    private OpenApiClientManage openApiClientManage;

    /**
     * Prefix for the Redis bucket holding a tag's cached binding string; the full key is this
     * prefix followed by the sn, e.g. "wwytPodLabelSnInfo:" + "A1".
     */
    public static final String SNINFO = "wwytPodLabelSnInfo:";

    /**
     * Separator between the seven fields of the cached binding string; it has no regex
     * metacharacters, so String.split matches it literally.
     */
    private static final String split_str = "_#_";

    /**
     * 新增数据
     *
     * @param entity 实例对象
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(PodLocationLable entity) {
        // Tenant, org and build are taken from the request Context here, so any values the caller
        // set on the entity are overwritten.
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        entity.setBuildId(Context.getBuildId());
        podLocationLableDao.save(entity);
        // Runs after the save inside the same transaction; if this remote registration throws,
        // rollbackFor = Exception rolls back the insert as well.
        jsBltApi.add(Context.getJsOpenSysUser(), Context.getBuildId(), entity.getSn());
    }

    /**
     * Pages through the open API's tag list for the current build, 100 records per request, and
     * collects every record from each successful page into one list.
     */
    @Override
    public List<BltItem> refreshBltFromOpen() {
        long startTime = System.currentTimeMillis();
        AltetorClient altetorClient = openApiClientManage.getClientByUserName(Context.getJsOpenSysUser());
        AssertUtil.isTrue(altetorClient == null, "获取 AltetorClient 异常");
        List<BltItem> list = new ArrayList<>();
        int numPerPage = 100;
        int pageNum = 1;
        // Starting at 1 makes the loop send the first request; after that the bound is whatever
        // getTotalCount returned on the last page that had data.
        int totalCount = 1;
        while (pageNum <= totalCount) {
            BltPagerRequest beaconPagerRequest = new BltPagerRequest(Context.getBuildId(), pageNum, numPerPage);
            BltPagerV3Response resp;
            try {
                resp = altetorClient.execute(beaconPagerRequest);
                // Only a non-null response with error code 0 adds records; a failed page is logged
                // and skipped, totalCount stays as it was, and pageNum still advances.
                if (resp != null && resp.getErrorCode() == 0) {
                    BltPagerV3 page = resp.getData();
                    if (page != null) {
                        totalCount = page.getTotalCount();
                        list.addAll(page.getRecordList());
                    }
                } else {
                    log.error("build {} BeaconPagerV3Response error response {}", Context.getBuildId(), resp);
                }
            } catch (ApiException e) {
                // A client-side ApiException aborts the whole refresh, so records gathered from
                // earlier pages are discarded.
                throw new PodBizException(e.getErrorMsg());
            }
            pageNum++;
        }
        long endTime = System.currentTimeMillis();
        log.info("刷新标签列表耗时: " + (endTime - startTime) + " ms");
        return list;
    }

    /**
     * 删除数据
     *
     * @param entity 实例对象
     */
    @Override
    public void delete(PodLocationLable entity) {
        // Removes the row by id, then the remote registration, the stored location, the area
        // relations and the two Redis caches, all keyed by the entity's sn; unlike deleteBySn this
        // method has no transaction.
        this.podLocationLableDao.deleteById(entity.getId());
        jsBltApi.delete(Context.getJsOpenSysUser(), Context.getBuildId(), entity.getSn());
        podLocationService.deleteLocation(entity.getSn());
        podLabelInAreaHandler.delete(entity.getSn());
        clearSnInfoRedisCache(entity.getSn());
        clearRedisBattery(entity.getSn());
    }

    /**
     * Deleting the bucket makes the next findLabelInfo call read the binding from the database
     * again.
     */
    private void clearSnInfoRedisCache(String sn) {
        //删除标签绑定信息redis缓存
        redissonClient.getBucket(SNINFO + sn).delete();
    }


    @Override
    public PodLocationLable findById(Long id) {
        Optional<PodLocationLable> optional = podLocationLableDao.findById(id);
        // Returns null when no row exists, so callers must null-check rather than expect an
        // exception.
        if (optional == null || !optional.isPresent()) {
            return null;
        }
        return optional.get();
    }


    @Override
    public List<PodLocationLable> findById(List<Long> ids) {
        return podLocationLableDao.findByIdIn(ids);
    }

    /**
     * Same clean-up chain as delete, but it looks the row up by sn and runs inside a transaction
     * that rolls back on any exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBySn(String sn) {
        podLocationLableDao.deleteBySn(sn);
        jsBltApi.delete(Context.getJsOpenSysUser(),Context.getBuildId(),sn);
        podLocationService.deleteLocation(sn);
        podLabelInAreaHandler.delete(sn);
        clearSnInfoRedisCache(sn);
        clearRedisBattery(sn);
    }

    @Override
    public PodLocationLable findBySn(String sn) {
        return podLocationLableDao.findBySn(sn);
    }

    /**
     * A null departId goes to the JPA path, which does no department join; a non-null departId
     * goes to the SQL path, which joins the bound user or vehicle to filter on department.
     */
    @Override
    public Page<PodLocationLabelDTO> multiQuery(String buildId, String sn, Integer workStatus, Integer binded, Integer battery, Pageable pageable, Long departId) {
        if (departId == null) {
            return queryByJpa(buildId, sn, workStatus, binded, battery, pageable, departId);
        }
        return queryByJdbcTemplate(buildId, sn, workStatus, binded, battery, pageable, departId, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    /**
     * Builds two SELECTs over the tag table, one inner-joined to users and one to vehicles on
     * BINDER_ID, with the same filters, and merges them with UNION. Tags with no matching user or
     * vehicle row do not appear. params gets values in the exact order the placeholders appear:
     * user-branch filters first, then vehicle-branch filters.
     */
    private Page<PodLocationLabelDTO> queryByJdbcTemplate(String buildId, String sn, Integer workStatus, Integer binded, Integer battery, Pageable pageable, Long departId,
            String orgCode, Long tenentId) {
        // Both column lists end with a column aliased DEPART_ID (the user's department or the
        // vehicle's attribution department), so the two UNION branches have the same shape and
        // temp.DEPART_ID can be selected.
        StringBuilder userCols = new StringBuilder(" ");
        userCols.append(" ");
        userCols.append("a.ID, a.SN, a.BIND_NAME, a.BINDER_ID, a.BINDED_TYPE, a.BATTERY, a.WORK_STATUS, a.DOOR_NO, a.BINDED,  b.DEPART_ID");
        userCols.append(" ");
        StringBuilder vehicleCols = new StringBuilder(" ");
        vehicleCols.append(" ");
        vehicleCols.append("a.ID, a.SN, a.BIND_NAME, a.BINDER_ID, a.BINDED_TYPE, a.BATTERY, a.WORK_STATUS, a.DOOR_NO, a.BINDED,   b.ATTRIBUTION_DEPARTMENT_ID DEPART_ID");
        vehicleCols.append(" ");
        // One flat list serves both branches, so every placeholder appended to a where clause must
        // have its value added here right away, in the same order.
        List<Object> params = Lists.newArrayList();
        StringBuilder whereCondition = new StringBuilder("");
        whereCondition.append(" ");


        // Org code and tenant id are always the first two conditions, so every row is limited to
        // the caller's tenant and org.
        whereCondition.append(" where ");
        whereCondition.append(" a.org_code = ? ");
        params.add(orgCode);
        whereCondition.append(" and a.tenent_id = ? ");
        params.add(tenentId);
        if (StringUtil.notEmpty(buildId)) {

            if (whereCondition.length() == 0) {
                whereCondition.append(" where ");
                whereCondition.append(" a.build_id = ? ");
            } else {
                whereCondition.append(" and a.build_id = ?");
            }
            params.add(buildId);
        }
        if (StringUtil.notEmpty(sn)) {

            if (whereCondition.length() == 0) {
                whereCondition.append(" where ");
                whereCondition.append(" (a.SN like \"%\"?\"%\" or a.BIND_NAME like \"%\"?\"%\" or a.DOOR_NO like \"%\"?\"%\")");
            } else {
                whereCondition.append(" and (a.SN like \"%\"?\"%\" or a.BIND_NAME like \"%\"?\"%\" or a.DOOR_NO like \"%\"?\"%\")");
            }
            // The keyword is added three times because one OR group holds three placeholders: SN,
            // BIND_NAME and DOOR_NO.
            params.add(sn);
            params.add(sn);
            params.add(sn);
        }
        if (workStatus != null) {

            if (whereCondition.length() == 0) {
                whereCondition.append(" where ");
                whereCondition.append(" a.work_status = ? ");
            } else {
                whereCondition.append(" and a.work_status = ?");
            }
            params.add(workStatus);
        }
        if (binded != null) {

            if (whereCondition.length() == 0) {
                whereCondition.append(" where ");
                whereCondition.append(" a.binded = ? ");
            } else {
                whereCondition.append(" and a.binded = ?");
            }
            params.add(binded);
        }
        if (battery != null) {

            if (whereCondition.length() == 0) {
                whereCondition.append(" where ");
                whereCondition.append(" a.battery = ? ");
            } else {
                whereCondition.append(" and a.battery = ?");
            }
            params.add(battery);
        }
        if (departId != null) {

            if (whereCondition.length() == 0) {
                whereCondition.append(" where ");
                whereCondition.append(" b.depart_id = ? ");
            } else {
                whereCondition.append(" and b.depart_id = ?");
            }
            params.add(departId);
        }
        // Repeats the user-branch filters for the vehicle branch; the second copy of org and
        // tenant values goes into params after all user-branch values.
        StringBuilder vehicleWhereCondition = new StringBuilder("");
        vehicleWhereCondition.append(" ");

        vehicleWhereCondition.append(" where ");
        vehicleWhereCondition.append(" a.org_code = ? ");
        params.add(orgCode);
        vehicleWhereCondition.append(" and a.tenent_id = ? ");
        params.add(tenentId);
        if (StringUtil.notEmpty(buildId)) {

            if (vehicleWhereCondition.length() == 0) {
                vehicleWhereCondition.append(" where ");
                vehicleWhereCondition.append(" a.build_id = ? ");
            } else {
                vehicleWhereCondition.append(" and a.build_id = ?");
            }
            params.add(buildId);
        }
        if (StringUtil.notEmpty(sn)) {

            if (vehicleWhereCondition.length() == 0) {
                vehicleWhereCondition.append(" where ");
                vehicleWhereCondition.append(" (a.SN like \"%\"?\"%\" or a.BIND_NAME like \"%\"?\"%\" or a.DOOR_NO like \"%\"?\"%\")");
            } else {
                vehicleWhereCondition.append(" and (a.SN like \"%\"?\"%\" or a.BIND_NAME like \"%\"?\"%\" or a.DOOR_NO like \"%\"?\"%\")");
            }
            params.add(sn);
            params.add(sn);
            params.add(sn);
        }
        if (workStatus != null) {

            if (vehicleWhereCondition.length() == 0) {
                vehicleWhereCondition.append(" where ");
                vehicleWhereCondition.append(" a.work_status = ? ");
            } else {
                vehicleWhereCondition.append(" and a.work_status = ?");
            }
            params.add(workStatus);
        }
        if (binded != null) {

            if (vehicleWhereCondition.length() == 0) {
                vehicleWhereCondition.append(" where ");
                vehicleWhereCondition.append(" a.binded = ? ");
            } else {
                vehicleWhereCondition.append(" and a.binded = ?");
            }
            params.add(binded);
        }
        if (battery != null) {

            if (vehicleWhereCondition.length() == 0) {
                vehicleWhereCondition.append(" where ");
                vehicleWhereCondition.append(" a.battery = ? ");
            } else {
                vehicleWhereCondition.append(" and a.battery = ?");
            }
            params.add(battery);
        }


        // On the vehicle side the department filter uses the vehicle's attribution department
        // column instead of the user's depart_id.
        if (departId != null) {

            if (vehicleWhereCondition.length() == 0) {
                vehicleWhereCondition.append(" where ");
                vehicleWhereCondition.append(" b.ATTRIBUTION_DEPARTMENT_ID = ? ");
            } else {
                vehicleWhereCondition.append(" and b.ATTRIBUTION_DEPARTMENT_ID = ?");
            }
            params.add(departId);
        }
        // The count wraps the same UNION with IDs only; UNION removes duplicate IDs, so a tag id
        // that appears in both branches counts once.
        String countSql = "select count(*) from (" +
                "select a.ID from wwyt_pod_location_lable a INNER JOIN wwyt_base_user b on a.BINDER_ID = b.ID " + whereCondition.toString() +
                " union " +
                "select a.ID from wwyt_pod_location_lable a INNER JOIN wwyt_pod_vehicle b on a.BINDER_ID = b.ID " + " " + vehicleWhereCondition.toString() +
                ") temp";
        String unionCols = "temp.ID, temp.SN, temp.BIND_NAME, temp.BINDED, temp.BINDER_ID, temp.BINDED_TYPE, temp.BATTERY, temp.WORK_STATUS, temp.DOOR_NO,   temp.DEPART_ID";
        // The offset is pageNumber * pageSize; e.g. page 2 with size 10 appends "limit 20 , 10".
        // The page numbers are ints from Pageable, so they are concatenated into the SQL rather
        // than bound.
        String sql = "select " + unionCols + " from (" +
                "select " + userCols + " from wwyt_pod_location_lable a INNER JOIN wwyt_base_user b on a.BINDER_ID = b.ID " + whereCondition.toString() +
                " union " +
                "select " + vehicleCols + " from wwyt_pod_location_lable a INNER JOIN wwyt_pod_vehicle b on a.BINDER_ID = b.ID " + " " + vehicleWhereCondition.toString() +
                ") temp " + " limit " + pageable.getPageNumber() * pageable.getPageSize() + " , " + pageable.getPageSize();
        int count;
        List<PodLocationLabelDTO> list;
        // JdbcTemplate takes the bind values as an Object array, so the list is copied into one
        // with the same order.
        Object[] objects = new Object[params.size()];
        for (int i = 0; i < params.size(); i++) {
            objects[i] = params.get(i);
        }

        // The count and page queries share the same where fragments in the same order, so the one
        // array fits the placeholders of both.
        count = jdbcTemplate.queryForObject(countSql, objects, Integer.class);
        list = jdbcTemplate.query(sql, objects, new LabelRowMapper());

        Page<PodLocationLabelDTO> page = new PageImpl<>(list, pageable, count);
        return page;
    }

    /**
     * Filters the tag table only; departId is not used in the predicates, and the department on
     * each DTO is looked up row by row after the page is loaded.
     */
    private Page<PodLocationLabelDTO> queryByJpa(String buildId, String sn, Integer workStatus, Integer binded, Integer battery, Pageable pageable, Long departId) {
        Specification<PodLocationLable> specification = new Specification<PodLocationLable>() {

            @Override
            public Predicate toPredicate(Root<PodLocationLable> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> list = new ArrayList<>(0);

                // Each filter is added only when its argument is present; a blank sn adds no like
                // clause, and buildId is checked only for null.
                if (!StringUtil.isEmpty(sn)) {

                    Predicate p1 = cb.or(cb.like(root.get("sn"), "%" + sn + "%"), cb.like(root.get("bindName"), "%" + sn + "%"), cb.like(root.get("doorNo"), "%" + sn + "%"));
                    list.add(p1);
                }
                if (null != workStatus) {

                    list.add(cb.equal(root.get("workStatus"), workStatus));
                }
                if (null != binded) {

                    list.add(cb.equal(root.get("binded"), binded));
                }
                if (null != battery) {

                    list.add(cb.equal(root.get("battery"), battery));
                }
                if (null != buildId) {

                    list.add(cb.equal(root.get("buildId"), buildId));
                }

                // With no filters the list is empty and cb.and() of zero predicates is a
                // conjunction that matches every row, so the page covers the whole table.
                Predicate[] p = new Predicate[list.size()];
                return cb.and(list.toArray(p));

            }
        };
        // Paging and sorting come from the caller's Pageable; the total from this page is reused
        // so the DTO page reports the same element count.
        Page<PodLocationLable> all = podLocationLableDao.findAll(specification, pageable);
        List<PodLocationLabelDTO> list = new ArrayList<>(0);
        if (all.getContent() != null) {
            all.getContent().forEach(e -> {
                PodLocationLabelDTO dto = new PodLocationLabelDTO();
                BeanUtils.copyProperties(e, dto);
                // 设置部门信息
                Integer bindedType = e.getBindedType() == null ? LabelBindTypeEnum.unbind.ordinal() : e.getBindedType();
                // A null bind type counts as unbind. Types 1 and 5 read the department from the
                // bound user and type 2 from the bound vehicle's attribution department; other
                // types leave departId unset. Each bound row costs one extra lookup.
                if (bindedType == 1 && e.getBinderId() != null) {
                    // 人员绑定
                    BaseUserGetVO user = baseUserService.findById(e.getBinderId());
                    if (user != null) {
                        dto.setDepartId(user.getDepartId());
                    }
                }
                if (bindedType == 2 && e.getBinderId() != null) {
                    // 车辆绑定
                    PodVehicleEntity vehicleEntity = podVehicleEntityService.findById(e.getBinderId());
                    if (vehicleEntity != null) {
                        dto.setDepartId(vehicleEntity.getAttributionDepartmentId());
                    }
                }
                if (bindedType == 5 && e.getBinderId() != null) {
                    // 承包商
                    BaseUserGetVO user = baseUserService.findById(e.getBinderId());
                    if (user != null) {
                        dto.setDepartId(user.getDepartId());
                    }
                }
                list.add(dto);
            });
        }
        Page<PodLocationLabelDTO> page = new PageImpl<>(list, pageable, all.getTotalElements());
        return page;
    }

    @Override
    public List<PodLocationLable> findAll() {
        return podLocationLableDao.findAll();
    }

    /**
     * Binds an existing, unbound tag to a user, vehicle or other binder and marks it bound.
     */
    @Override
    @AuthLabelVersionIncrement
    @Transactional(rollbackFor = Exception.class)
    public ResultBean bindSn(String sn, Long binderId, String bindName, LabelBindTypeEnum bindTypeEnum) {
        // The enum ordinal is what gets stored, so the numeric codes in the table follow the
        // declaration order of LabelBindTypeEnum.
        int bindedType = bindTypeEnum.ordinal();
        PodLocationLable lable = findBySn(sn);
        if (lable == null) {
            throw new PodBizException(10001, sn + "该卡片不存在");
        }
        Integer binded = lable.getBinded();
        // Any non-zero flag counts as already bound and is rejected with code 10002; the flag must
        // be cleared through unbind first.
        if (binded != 0) {
            throw new PodBizException(10002, sn + "该卡片已被绑定");
        }
        lable.setBindName(bindName);
        lable.setBinderId(binderId);
        lable.setBindedType(bindedType);
        // 1表示被绑定
        lable.setBinded(1);
        // The row is saved before the location refresh, the area check and the cache delete.
        // Exceptions from any of these steps are caught and printed, so the method returns the
        // success result either way.
        try {
            podLocationLableDao.save(lable);
            // 更新标签定位位置
            podLocationService.refreshLocation(Context.getJsOpenSysUser(), sn, lable.getBuildId(), lable.getBindedType(), Context.getCurrentTenantId(), Context.getCurrentOrgCode());

            // 刷新标签是否在区域内
            podLabelInAreaHandler.refreshPointInArea(sn, Context.getCurrentOrgCode(), Context.getCurrentTenantId());

            // 删除标签绑定信息redis缓存
            redissonClient.getBucket(SNINFO + sn).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ResultBean.success("绑定成功");
    }

    /**
     * Reads a tag's binding, trying the Redis string first and falling back to the label table
     * through MyBatis-Plus. The database result is cached for 30 seconds. A missing tag is cached
     * as an empty string for 30 seconds, which returns null without a database query.
     */
    public SnInfoDto findLabelInfo(String sn) {
        SnInfoDto snInfoDto = new SnInfoDto();
        String redisKey = SNINFO + sn;
        String val = (String) redissonClient.getBucket(redisKey).get();
        // On a cache hit the database is not queried; an empty value, or one with fewer than seven
        // fields, returns null.
        if (val != null){
            if (val.length() == 0) {
                return null;
            }
            // Field order is sn, binderId, battery, bindType, workStatus, orgCode, tenentId, the
            // same order used when the string is built below.
            String[] items = val.split(split_str);
            if (items.length >= 7) {
                String snMac = items[0];
                // A field that trims to empty stands for null; e.g. "A1_#_7_#_ _#_1_#_0_#_X_#_3"
                // gives binderId 7, battery null, bindType 1, workStatus 0, orgCode "X", tenentId
                // 3.
                Long binderId = items[1].trim().length() == 0 ? null : Long.parseLong(items[1]);
                Integer battery = items[2].trim().length() == 0 ? null : Integer.parseInt(items[2]);
                Integer bindType = items[3].trim().length() == 0 ? null : Integer.parseInt(items[3]);
                Integer workStatus = items[4].trim().length() == 0 ? null : Integer.parseInt(items[4]);
                String orgCode = items[5].trim().length() == 0 ? null : items[5];
                Long tenentId = items[6].trim().length() == 0 ? null : Long.parseLong(items[6]);
                snInfoDto.setSn(snMac);
                snInfoDto.setBindedType(bindType);
                snInfoDto.setTenentId(tenentId);
                snInfoDto.setOrgCode(orgCode);
                snInfoDto.setBattery(battery);
                snInfoDto.setWorkStatus(workStatus);
                snInfoDto.setBinderId(binderId);
                return snInfoDto;
            }
            return null;
        }
        // Looks up rows with this sn whose delete flag is "0"; selectOne expects at most one such
        // row.
        LambdaQueryWrapper<LabelDO> labelLqw = new QueryWrapper<LabelDO>().lambda().eq(LabelDO::getSn, sn).eq(LabelDO::getDeleteFlag, "0");
        LabelDO label = this.labelMapper.selectOne(labelLqw);
        if (label == null) {
            // The empty marker is what the cache-hit branch reads as a missing tag, so repeated
            // lookups of unknown sns skip the database for 30 seconds.
            redissonClient.getBucket(redisKey).set("");
            redissonClient.getBucket(redisKey).expire(30l, TimeUnit.SECONDS);
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        // Null fields are written as a single space rather than nothing, because String.split
        // drops trailing empty strings and an empty last field would leave fewer than seven items.
        builder.append(label.getSn() == null ? " " : label.getSn());
        builder.append(split_str);
        builder.append(label.getBinderId() == null ? " " : label.getBinderId());
        builder.append(split_str);
        builder.append(label.getBattery() == null ? " " : label.getBattery());
        builder.append(split_str);
        builder.append(label.getBindedType() == null ? " " : label.getBindedType());
        builder.append(split_str);
        builder.append(label.getWorkStatus() == null ? " " : label.getWorkStatus());
        builder.append(split_str);
        builder.append(label.getOrgCode() == null ? " " : label.getOrgCode());
        builder.append(split_str);
        builder.append(label.getTenentId() == null ? " " : label.getTenentId());
        // set followed by expire uses two Redis calls, and the 30-second limit applies to the
        // marker and to the full record alike.
        redissonClient.getBucket(redisKey).set(builder.toString());
        redissonClient.getBucket(redisKey).expire(30l, TimeUnit.SECONDS);
        snInfoDto.setWorkStatus(label.getWorkStatus());
        snInfoDto.setBindedType(label.getBindedType());
        snInfoDto.setBattery(label.getBattery());
        snInfoDto.setBinderId(label.getBinderId());
        snInfoDto.setTenentId(label.getTenentId());
        snInfoDto.setOrgCode(label.getOrgCode());
        snInfoDto.setSn(sn);
        return snInfoDto;
    }

    /**
     * Returns the cached or freshly read binding for any sn, with no check on whether the tag is
     * actually bound.
     */
    @Override
    public SnInfoDto findBindedLabel(String sn) {
        return findLabelInfo(sn);
    }

    /**
     * Unbinds a bound tag: checks preconditions, clears the sn on whatever the tag was bound to,
     * resets the tag's binding fields and removes its location, area relations and Redis state.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @AuthLabelVersionIncrement
    public void unbind(String sn) {
        PodLocationLable lable = findBySn(sn);
        if (lable == null) {
            throw new PodBizException(10001, sn + "该卡片不存在");
        }
        if (lable.getBinded() == 0) {
            throw new PodBizException(10003, sn + "该卡片未被绑定,无法解绑");
        }
        // Runs before any change, so a person or visitor who has not badged out blocks the unbind
        // with code -90 and leaves nothing half-cleared.
        checkLabelBindPersonAndHasAccessRecord(lable);
        Integer bindedType = lable.getBindedType();
        Long binderId = lable.getBinderId();
        if (bindedType != null) {
            // Visitors and outside cars are handled by the visit in/out service, which receives
            // only the sn.
            if (LabelBindTypeEnum.visitor.ordinal() == bindedType || LabelBindTypeEnum.outSideCar.ordinal() == bindedType) {
                podVisitInOutService.checkSnUnLeaveAndUnbind(sn);
            } else if (LabelBindTypeEnum.person.ordinal() == bindedType) {
                // For a person, the user currently holding this sn loses it; if no user holds it,
                // nothing changes.
                Optional<BaseUser> bySn = baseUserDao.findBySn(sn);
                if (bySn.isPresent()) {
                    bySn.get().setSn(null);
                    baseUserDao.save(bySn.get());
                }
            } else if (LabelBindTypeEnum.car.ordinal() == bindedType) {
                // For a company car, the vehicle is found by binderId, not by sn, and its vehicle
                // sn is cleared.
                PodVehicleEntity podVehicleEntity = podVehicleEntityService.findById(binderId);
                if (podVehicleEntity != null) {
                    podVehicleEntity.setVehicleSn(null);
                    podVehicleEntityService.update(podVehicleEntity);
                }
            } else if (LabelBindTypeEnum.contractor.ordinal() == bindedType) {
                BaseUser baseUser =null;
                // Optional.get throws when no user holds this sn; the catch leaves baseUser null,
                // so that case is skipped.
                try {
                    baseUser = baseUserDao.findBySn(sn).get();
                }catch (Exception e){
                    // 未找到绑定该标签的人员
                }
                // StringUtils.isEmpty(Object) is true for null or an empty string, so this branch
                // runs only when a user was found; the user is copied to a new object whose sn is
                // cleared and which is then saved.
                if (!StringUtils.isEmpty(baseUser)){
                    BaseUser user = new BaseUser();
                    BeanUtils.copyProperties(baseUser,user);
                    user.setSn(null);
                    baseUserDao.save(user);
                }
            }
        }
        // binderId and bindedType were read above, before these resets, because the type branches
        // need them.
        lable.setBinded(0);
        lable.setBindedType(0);
        lable.setBindName(null);
        lable.setBinderId(null);
        podLocationLableDao.save(lable);
        // 删除标签绑定信息redis缓存
        clearSnInfoRedisCache(sn);
        // Location, area relations, battery and work-status entries are removed after the row is
        // saved, so none of them outlive the binding.
        podLocationService.deleteLocation(sn);
        // 删除标签区域关系
        podLabelInAreaHandler.delete(sn);
        clearRedisBattery(sn);
        // 清除标签工作状态redis缓存
        clearRedisWorkstatus(sn);
    }

    /**
     * The work-status map key depends on the current org and tenant, so only the entry in the
     * caller's own map is removed.
     */
    private void clearRedisWorkstatus(String sn) {
        String labelStatusMapKey = PodRedisKeyUtil.getLabelStatusMapKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        RMap<String, Integer> labelMap = redissonClient.getMap(labelStatusMapKey);
        labelMap.remove(sn);
    }

    /**
     * Only visitor and person bindings are checked; for any other type or an unbound tag this
     * returns without querying access records.
     */
    private void checkLabelBindPersonAndHasAccessRecord(PodLocationLable lable) {
        if (lable.getBindedType() == null) {
            //未进行绑定
            return;
        }
        if (LabelBindTypeEnum.visitor.ordinal() == lable.getBindedType() || LabelBindTypeEnum.person.ordinal() == lable.getBindedType()) {
            boolean hasAccessRecord = podAccessControllerAreaService.checkLabelHasAccessRecord(lable.getBinderId(), lable.getBindedType(), lable.getOrgCode(), lable.getTenentId());
            if (hasAccessRecord) {
                throw new PodBizException(-90, "SN【" + lable.getSn() + "】尚未刷卡离开,请刷卡离开后再解绑/删除");
            }
        }
    }

    /**
     * Deletes the per-sn battery bucket so the next reader takes the value from the database.
     */
    private void clearRedisBattery(String sn) {
        String labelBatteryKey = PodRedisKeyUtil.getLabelBatteryKey(sn);
        redissonClient.getBucket(labelBatteryKey).delete();
    }

    @Override
    public PodLocationLable findByDoorNo(String doorNo) {
        PodLocationLable podLocationLable = podLocationLableDao.findByDoorNo(doorNo);
        return podLocationLable;
    }

    /**
     * Throws when the sn has no row; otherwise true only when the flag is exactly 1.
     */
    @Override
    public Boolean checkHasBinded(String sn) {
        PodLocationLable lable = findBySn(sn);
        if (lable == null) {
            throw new PodBizException(sn + "该标签不存在");
        }
        Integer binded = lable.getBinded();
        //1为已经绑定
        if (binded == 1) {
            return true;
        }
        return false;
    }

    /**
     * Answers with result codes instead of exceptions: 10001 for an unknown sn, 10002 when bound,
     * and 0 when the tag can be bound.
     */
    @Override
    public ResultBean checkSn(String sn) {
        PodLocationLable lable = findBySn(sn);
        if (lable == null) {
            return new ResultBean(10001, "该标签不存在");
        }
        Integer binded = lable.getBinded();
        if (binded == 1) {
            return new ResultBean(10002, "该标签已经被绑定");
        }
        return new ResultBean(0, "标签状态正常,可以被绑定");
    }

    /**
     * Returns a one-entry map from sn to stored battery, which may hold a null battery, or null
     * when the sn has no row.
     */
    @Override
    public Map<String, Integer> findBatteryBySn(String sn) {
        PodLocationLable bySn = podLocationLableDao.findBySn(sn);
        if (bySn != null) {
            Map<String, Integer> batteryMap = new HashMap<>();
            Integer battery = bySn.getBattery();
            batteryMap.put(sn, battery);
            return batteryMap;
        }
        return null;
    }

    /**
     * Updates a tag's battery under the per-sn lock that updateWorkStatus also uses, so the two
     * writers do not overlap on one sn. Returns false when the lock isn't gained, the tag is
     * missing or any exception occurs.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateBattery(String sn, Integer battery) {
        // 加锁
        RLock lock = redissonClient.getLock(PodRedisKeyUtil.getLabelUpertLockKey(sn));
        try {
            // Waits at most 5 ms for the lock; on a busy sn the update is skipped and false is
            // returned rather than queued.
            boolean lockSuccess = lock.tryLock(5, TimeUnit.MILLISECONDS);
            lock.expire(5, TimeUnit.MILLISECONDS);
            if (lockSuccess) {
                PodLocationLable lable = findBySn(sn);
                if (lable == null) {
                    return false;
                }
                lable.setBattery(battery);
                podLocationLableDao.save(lable);
                // The battery cache is deleted after the save so readers pick up the new value
                // from the database.
                clearRedisBattery(sn);
                return true;
            }
        } catch (Exception e) {

        } finally {
            // Unlocking only when this thread holds the lock avoids an
            // IllegalMonitorStateException when tryLock failed or the lock had already expired.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return false;
    }

    /**
     * Same locking pattern as updateBattery, with the same per-sn key, but no Redis entry is
     * cleared after the work status is saved.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateWorkStatus(String sn, Integer workStatus) {
        // 加锁
        RLock lock = redissonClient.getLock(PodRedisKeyUtil.getLabelUpertLockKey(sn));
        try {
            boolean lockSuccess = lock.tryLock(5, TimeUnit.MILLISECONDS);
            lock.expire(5, TimeUnit.MILLISECONDS);
            if (lockSuccess) {
                PodLocationLable lable = findBySn(sn);
                if (lable == null) {
                    return false;
                }
                lable.setWorkStatus(workStatus);
                podLocationLableDao.save(lable);
                return true;
            }
        } catch (Exception e) {

        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return false;
    }

    /**
     * Returns null both for an unknown sn and for a tag whose work status is null.
     */
    @Override
    public Integer findWorkStatusBySn(String sn) {
        PodLocationLable bySn = podLocationLableDao.findBySn(sn);
        if (bySn != null) {
            Integer workStatus = bySn.getWorkStatus();
            return workStatus;
        }
        return null;
    }

    /**
     * The enum argument is turned into its ordinal to match the stored bind-type code, whatever
     * constant is passed.
     */
    @Override
    public List<PodLocationLable> findByBindedType(String orgCode, Long tenantId, LabelBindTypeEnum visitor) {
        return podLocationLableDao.findByBindedTypeAndTenentIdAndOrgCode(visitor.ordinal(), tenantId, orgCode);
    }

    /**
     * 检查标签是否已被其他租户或组织使用
     *
     * @param sn
     * @return
     */
    @Override
    public boolean inspectionLabelWhetherOtherBuildingUse(String sn) {
        // 不拦截
        Context.setTenentIdOrgCodeIntercept(false);
        // Tenant and org interception is turned off only around this lookup, so a tag owned by any
        // tenant is found, and it is turned back on before the comparison.
        PodLocationLable podLocationLable = findBySn(sn);
        //恢复拦截
        Context.setTenentIdOrgCodeIntercept(true);
        // For a non-null object StringUtils.isEmpty is false, so this block runs whenever a row
        // exists; a different org or a different tenant each make the tag count as used elsewhere.
        if (!StringUtils.isEmpty(podLocationLable)) {
            if (!podLocationLable.getOrgCode().equals(Context.getCurrentOrgCode())) {
                log.error(sn + "该卡片已被使用");
                return true;
            }
            if (!podLocationLable.getTenentId().equals(Context.getCurrentTenantId())) {
                log.error(sn + "该卡片已被使用");
                return true;
            }
        }
        return false;

    }

    /**
     * 检查标签是否已被其他租户或组织使用
     *
     * @param sn 标签sn
     */
    @Override
    public void checkSnBindeByOtherBuilding(String sn) {
        // 忽略租户和组织拦截器
        Context.setTenentIdOrgCodeIntercept(false);
        // Same cross-tenant lookup as above, but a conflict throws code 10002 instead of returning
        // true.
        PodLocationLable podLocationLable = findBySn(sn);
        //恢复拦截
        Context.setTenentIdOrgCodeIntercept(true);
        if (podLocationLable != null) {
            if (!podLocationLable.getOrgCode().equals(Context.getCurrentOrgCode())) {
                throw new PodBizException(10002, sn + "该卡片已被使用");
            }
            if (!podLocationLable.getTenentId().equals(Context.getCurrentTenantId())) {
                throw new PodBizException(10002, sn + "该卡片已被使用");
            }
        }

    }

    /**
     * 更新标签绑定人姓名
     *
     * @param sn
     * @param Name
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateBindName(String sn, String Name) {
        // Renames the binder on the tag without touching the bound flag or type.
        PodLocationLable label = podLocationLableDao.findBySn(sn);
        if (label == null) {
            throw new PodBizException("未查询到对应的标签:" + sn);
        }
        label.setBindName(Name);
        podLocationLableDao.save(label);
    }

    /**
     * Forwards to the repository with the arguments swapped into its bindType, binderId order.
     */
    @Override
    public PodLocationLable findByBinderIdAndBindType(Long binderId, Long bindType) {
        return podLocationLableDao.findByBindedTypeAndBinderId(bindType, binderId);
    }

    /**
     * Returns the tag only when it is bound to a person or a visitor; an unknown sn, a null or
     * unbind type and any other type all return null.
     */
    @Override
    public PodLocationLable findBindPersonLabel(String sn) {
        PodLocationLable label = findBySn(sn);
        if (label == null) {
            return null;
        }
        if (label.getBindedType() == null) {
            return null;
        }
        //判断是否是 访客卡 人员卡
        if (label.getBindedType() == LabelBindTypeEnum.unbind.ordinal()) {
            //未绑定
            return null;
        } else if (label.getBindedType() == LabelBindTypeEnum.person.ordinal() || label.getBindedType() == LabelBindTypeEnum.visitor.ordinal()) {
            //如果是人员卡或者访客卡返回 对象
            return label;
        } else {
            return null;
        }
    }

    /**
     * Person, visitor and contractor bindings count as people; null and every other type return
     * false.
     */
    @Override
    public boolean checkLableBindByPerson(Integer bindedType) {
        if(bindedType==null){
            return false;
        }
        if(LabelBindTypeEnum.person.ordinal()==bindedType){
            return true;
        }else if(LabelBindTypeEnum.visitor.ordinal()==bindedType){
            return true;
        }else if(LabelBindTypeEnum.contractor.ordinal()==bindedType){
            return true;
        }
        return false;
    }

    /**
     * Company cars and outside cars count as vehicles; null and every other type return false.
     */
    @Override
    public boolean checkLableBindByInOutSideCar(Integer bindedType) {
        if(bindedType==null){
            return false;
        }
        if(bindedType==LabelBindTypeEnum.car.ordinal() || bindedType==LabelBindTypeEnum.outSideCar.ordinal()){
            return true;
        }
        return false;
    }

    /**
     * Any non-null type other than unbind counts as bound.
     */
    @Override
    public boolean checkLableBinded(Integer bindedType) {
        if(bindedType==null){
            return false;
        }
        if(bindedType==LabelBindTypeEnum.unbind.ordinal()){
            return false;
        }
        return true;
    }

    @Override
    public List<PodLocationLable> findBySnList(List<String> macs) {
        // A null or empty list returns a new empty list without querying the database.
        if(CollectionUtils.isEmpty(macs)){
            return new ArrayList<>(0);
        }
        return podLocationLableDao.findBySnIn(macs);
    }

    @Override
    public List<PodLocationLable> listBindedLabelBySn(Long tenantId, String orgCode, Set<String> snSet) {
        // A null or empty set returns an immutable empty list without querying the database.
        if(CollUtil.isEmpty(snSet)){
            return Collections.emptyList();
        }
        return podLocationLableDao.listBindedLabelBySn(tenantId, orgCode, snSet);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateDoorProhibitNumber(String sn,String cardNumber) {
        PodLocationLable label = podLocationLableDao.findBySn(sn);
        // The duplicate check runs only for a non-blank card number; a blank or null number is
        // stored as given, which replaces the tag's door number.
        if (Strings.isNotBlank(cardNumber)){
            PodLocationLable doorNo = podLocationLableDao.findByDoorNo(cardNumber);
            // Any tag that already has this number, including the same tag, causes a rejection
            // with code -90, so saving the same number again is refused.
            if (!StringUtils.isEmpty(doorNo)){
                throw new PodBizException(-90,"该门禁卡号已存在");
            }
        }
        label.setDoorNo(cardNumber);
        podLocationLableDao.save(label);
    }
}
