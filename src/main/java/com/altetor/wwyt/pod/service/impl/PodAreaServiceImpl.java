/*
 * Manages location areas and their fences ("rails"), keeping three stores in step: the PodArea row
 * with its JSON fields, the local PodRail and PodRailPoints tables, and the open platform reached
 * through the area and rail APIs. Create and edit paths register rails remotely first to obtain
 * rail ids, then write points and PodRail rows locally and serialize the rail list back into the
 * area's railFieldsJson. Coordinates move between longitude/latitude and the platform's X/Y
 * through PodCoordService in both directions. Side tables keyed by area id (persons in charge and
 * two alarm whitelists) are replaced wholesale from JSON strings carried on the entity.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.bp.service.BpSystemVideoService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.dto.AreaDeleteDto;
import com.altetor.wwyt.pod.dto.AreaIdAndNameDto;
import com.altetor.wwyt.pod.dto.AreaIdAndOpenAreaIdDTO;
import com.altetor.wwyt.pod.dto.AreaIdAndRailInfoDto;
import com.altetor.wwyt.pod.dto.PodSnJobDTO;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.RailLonLatDTO;
import com.altetor.wwyt.pod.dto.ScreenAreaDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailPointDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmShield;
import com.altetor.wwyt.pod.entity.PodAreaOverBoundaryAlarmWhitelist;
import com.altetor.wwyt.pod.entity.PodAreaOverNumWhitelist;
import com.altetor.wwyt.pod.entity.PodAreaPersonCharge;
import com.altetor.wwyt.pod.entity.PodAreaRailInfo;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.entity.PodRail;
import com.altetor.wwyt.pod.entity.PodRailPoints;
import com.altetor.wwyt.pod.entity.PodScreenConfig;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.JsAreaApi;
import com.altetor.wwyt.pod.openapi.JsRailApi;
import com.altetor.wwyt.pod.openapi.bean.JsAreaAddParam;
import com.altetor.wwyt.pod.openapi.bean.JsAreaEditParam;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodAreaOverBoundaryAlarmWhitelistDao;
import com.altetor.wwyt.pod.repository.PodAreaOverNumWhitelistDao;
import com.altetor.wwyt.pod.repository.PodAreaPersonChargeDao;
import com.altetor.wwyt.pod.repository.PodRailDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmShieldService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodScreenConfigService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.subscribe.handler.PodPointAreaHandler;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;
import com.altetor.wwyt.pod.vo.PodUserVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodAreaServiceImpl implements PodAreaService {

    private static final Logger log = LoggerFactory.getLogger(PodAreaServiceImpl.class);
    @Autowired
    PodRailPointsService podRailPointsService;

    @Autowired
    private JsRailApi railApi;

    @Autowired
    private JsAreaApi areaApi;

    @Autowired
    private PodAreaDao podAreaDao;

    @Autowired
    private PodAreaPersonChargeDao podAreaPersonChargeDao;

    @Autowired
    private PodRailDao podRailDao;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodPointAreaHandler podPointAreaHandler;

    @Autowired
    private PodPersonTemplateService podPersonTemplateService;

    @Autowired
    private PodAreaOverBoundaryAlarmWhitelistDao podAreaOverBoundaryAlarmWhitelistDao;

    @Autowired
    private PodAreaOverNumWhitelistDao podAreaOverNumWhitelistDao;

    /**
     * Injected as the concrete class rather than an interface; findAllAuthArea uses it for the
     * admin check and for turning open-platform area ids into local area ids.
     */
    @Autowired
    private PodAreaAlarmEventServiceImpl podAreaAlarmEventService;
    @Autowired
    private PodRoleAreaAuthService podRoleAreaAuthService;

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private PodScreenConfigService podScreenConfigService;
    @Autowired
    private PodAreaAlarmShieldService podAreaAlarmShieldService;
    @Autowired
    private BpSystemVideoService bpSystemVideoService;
    @Autowired
    private PodAreaTreeService podAreaTreeService;

    @Autowired
    private PodAreaInOutService podAreaInOutService;

    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BpJobService bpJobService;

    @Autowired
    private BaseUserDao baseUserDao;

    @Autowired
    private PodVisitInOutService podVisitInOutService;

    /**
     * Saves the area, then its child rows from the entity's JSON fields. The area must be saved
     * first because every child row needs the generated id. The two fields read at the end,
     * openAreaId and railFieldsJson, are the ones addAreaAndRail fills in on the entity without
     * saving it.
     */
    @Transactional
    @Override
    public PodArea add(PodArea entity) {
        // Tenant and org code always come from the current Context and overwrite whatever the
        // caller put on the entity.
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        PodArea save = podAreaDao.save(entity);
        // Persons in charge arrive as a JSON array string; an empty or missing list writes
        // nothing, and each parsed row is tied to the new area id.
        List<PodAreaPersonCharge> areaPersonChargeList =
                JsonUtil.fromListJson(entity.getAreaPersonChargeJson(), PodAreaPersonCharge.class);
        if (!CollectionUtils.isEmpty(areaPersonChargeList)) {
            areaPersonChargeList.forEach(item -> item.setAreaId(save.getId()));
            podAreaPersonChargeDao.saveAll(areaPersonChargeList);
        }
        //区域越界报警白名单
        List<PodAreaOverBoundaryAlarmWhitelist> podAreaOverBoundaryAlarmWhitelist =
                JsonUtil.fromListJson(entity.getOverBoundaryAlarmWhiteListJson(), PodAreaOverBoundaryAlarmWhitelist.class);
        if (!CollectionUtils.isEmpty(podAreaOverBoundaryAlarmWhitelist)) {
            podAreaOverBoundaryAlarmWhitelist.forEach(item -> item.setAreaId(save.getId()));
            // Deleting by area id before saving means the list replaces any rows already stored
            // under this id rather than adding duplicates beside them.
            podAreaOverBoundaryAlarmWhitelistDao.deleteByAreaId(save.getId());
            podAreaOverBoundaryAlarmWhitelistDao.saveAll(podAreaOverBoundaryAlarmWhitelist);
        }
        //区域超员报警白名单
        List<PodAreaOverNumWhitelist> podAreaOverNumWhitelist =
                JsonUtil.fromListJson(entity.getOverNumWhiteListJson(), PodAreaOverNumWhitelist.class);
        if (!CollectionUtils.isEmpty(podAreaOverNumWhitelist)) {
            podAreaOverNumWhitelist.forEach(item -> item.setAreaId(save.getId()));
            podAreaOverNumWhitelistDao.deleteByAreaId(save.getId());
            podAreaOverNumWhitelistDao.saveAll(podAreaOverNumWhitelist);
        }
        String railFieldsJson = entity.getRailFieldsJson();
        List<RailDto> podRailPoints = JsonUtil.fromListJson(railFieldsJson, RailDto.class);
        // Each rail in railFieldsJson becomes a PodRail row linked to the area only through
        // openAreaId. The building id is taken from Context, not from the entity.
        for (RailDto podRailPoint : podRailPoints) {
            PodRail podRail = new PodRail();
            podRail.setRailId(podRailPoint.getRailId());
            podRail.setRailName(podRailPoint.getRailName());
            podRail.setBuildId(Context.getBuildId());
            podRail.setFloorNo(podRailPoint.getFloorNo());
            podRail.setOpenAreaId(entity.getOpenAreaId());
            podRailDao.save(podRail);
        }
        return save;
    }

    /**
     * Rolls back on any Exception, including checked ones. Each of the three child lists is
     * replaced wholesale: existing rows for the area are deleted and, when the new JSON list is
     * non-empty, the parsed rows are saved. An empty or missing list clears that table for the
     * area.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void update(PodArea entity) {
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        Long id = entity.getId();
        // Optional.get throws NoSuchElementException when no row has this id, so an unknown id
        // aborts the transaction before anything is written.
        PodArea olderEntity = podAreaDao.findById(id).get();

        List<PodAreaPersonCharge> podAreaPersonCharges =
                JsonUtil.fromListJson(entity.getAreaPersonChargeJson(), PodAreaPersonCharge.class);
        // Non-empty list: delete what is stored, then save the new rows with the area id set. The
        // else branch below only deletes, so omitting the JSON clears the persons in charge.
        if (!CollectionUtils.isEmpty(podAreaPersonCharges)) {
            List<PodAreaPersonCharge> byAreaId = podAreaPersonChargeDao.findByAreaId(entity.getId());
            if (!CollectionUtils.isEmpty(byAreaId)) {
                podAreaPersonChargeDao.deleteByAreaId(entity.getId());
            }
            for (PodAreaPersonCharge e : podAreaPersonCharges) {
                e.setAreaId(entity.getId());
            }
            podAreaPersonChargeDao.saveAll(podAreaPersonCharges);
        } else {
            List<PodAreaPersonCharge> byAreaId = podAreaPersonChargeDao.findByAreaId(entity.getId());
            if (!CollectionUtils.isEmpty(byAreaId)) {
                podAreaPersonChargeDao.deleteByAreaId(entity.getId());
            }
        }
        //区域越界报警白名单
        List<PodAreaOverBoundaryAlarmWhitelist> podAreaOverBoundaryAlarmWhitelist =
                JsonUtil.fromListJson(entity.getOverBoundaryAlarmWhiteListJson(), PodAreaOverBoundaryAlarmWhitelist.class);
        // Same replace-all rule for the out-of-boundary alarm whitelist, but the delete runs
        // unconditionally in both branches without a lookup first.
        if (!CollectionUtils.isEmpty(podAreaOverBoundaryAlarmWhitelist)) {
            podAreaOverBoundaryAlarmWhitelist.forEach(item -> item.setAreaId(entity.getId()));
            podAreaOverBoundaryAlarmWhitelistDao.deleteByAreaId(entity.getId());
            podAreaOverBoundaryAlarmWhitelistDao.saveAll(podAreaOverBoundaryAlarmWhitelist);
        } else {
            podAreaOverBoundaryAlarmWhitelistDao.deleteByAreaId(entity.getId());
        }
        //区域超员报警白名单
        List<PodAreaOverNumWhitelist> podAreaOverNumWhitelist =
                JsonUtil.fromListJson(entity.getOverNumWhiteListJson(), PodAreaOverNumWhitelist.class);
        if (!CollectionUtils.isEmpty(podAreaOverNumWhitelist)) {
            podAreaOverNumWhitelist.forEach(item -> item.setAreaId(entity.getId()));
            podAreaOverNumWhitelistDao.deleteByAreaId(entity.getId());
            podAreaOverNumWhitelistDao.saveAll(podAreaOverNumWhitelist);
        }else{
            podAreaOverNumWhitelistDao.deleteByAreaId(entity.getId());
        }

        if (olderEntity != null) {
            // The old name has to be read before save: olderEntity is managed in this transaction,
            // and saving an entity with the same id merges the new state into it, so reading the
            // name afterwards would already return the new value.
            String oldName = olderEntity.getAreaName();
            entity.setDeleteFlag("0");
            podAreaDao.save(entity);
            String newName = entity.getAreaName();
            // Renames are propagated only when the name actually changed; for example, renaming
            // "Gate" to "Gate A" updates templates and area trees, while saving "Gate" again does
            // not.
            if (!oldName.equals(newName)) {
                updateAreaRefAreaName(olderEntity.getId(), newName);
            }
        }
    }

    /**
     * Pushes a new area name into the person templates and into every area tree node whose
     * reference points at this area id. The tree nodes are renamed in memory and written in one
     * batch; no batch call is made when none reference the area.
     */
    private void updateAreaRefAreaName(Long id, String newName) {
        podPersonTemplateService.updateAreaName(id, newName);
        List<PodAreaTree> areaTreeList = podAreaTreeService.findByRefAreaId(id);
        if (CollUtil.isNotEmpty(areaTreeList)) {
            areaTreeList.stream().forEach(t -> t.setAreaTreeName(newName));
            podAreaTreeService.updateBatch(areaTreeList);
        }
    }

    /**
     * Deletes the persons in charge, the area row and the open-platform area, then each rail
     * listed in the request: its PodRail row, its points and its remote rail. Rails come from the
     * DTO, not from the stored railFieldsJson, so stored rails left out of the request are kept.
     * Whitelists and role-area links are not touched here, unlike deleteSelective.
     */
    @Transactional
    @Override
    public void delete(AreaDeleteDto areaDeleteDto) {
        List<RailDto> railDtos = areaDeleteDto.getRailFieldsJson();
        Long id = areaDeleteDto.getId();
        List<PodAreaPersonCharge> byAreaId = podAreaPersonChargeDao.findByAreaId(areaDeleteDto.getId());
        if (!CollectionUtils.isEmpty(byAreaId)) {
            podAreaPersonChargeDao.deleteByAreaId(areaDeleteDto.getId());
            System.out.println("删除了关联表" + byAreaId);
        }
        podAreaDao.deleteById(id);
        // A failure thrown by a later remote call rolls back the local deletes, but remote
        // deletions already made are not undone by the database transaction.
        areaApi.delArea(Context.getJsOpenSysUser(), areaDeleteDto.getBuildId(), areaDeleteDto.getOpenAreaId());
        if (!CollectionUtils.isEmpty(railDtos)) {
            for (RailDto e : railDtos) {
                podRailDao.deleteByRailId(e.getRailId());
                podRailPointsService.deleteByRailId(e.getRailId());
                railApi.deleteRail(Context.getJsOpenSysUser(), areaDeleteDto.getBuildId(), e.getRailId());
            }
        }
    }

    /**
     * Delegates to the DAO lookup by exact area name.
     */
    @Override
    public PodArea findByAreaName(String areaName) {
        return podAreaDao.findByAreaName(areaName);
    }

    /**
     * Builds a JPA Specification from whichever filters are present and pages the result.
     * Predicates are joined with AND; with no filters, cb.and() of an empty array is a conjunction
     * that matches every row.
     */
    @Override
    public Page<PodArea> multiQuery(String buildId, String like, final Byte checkType, Pageable pageable) {
        Specification<PodArea> specification = new Specification<PodArea>() {
            @Override
            public Predicate toPredicate(Root<PodArea> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> list = new ArrayList<Predicate>();
                // The text filter is a substring match on either areaName or gateMachine; for
                // example, like = "east" matches "East Gate" only if the database collation
                // ignores case.
                if (!StringUtil.isEmpty(like)) {
                    list.add(cb.or(
                            cb.like(root.get("areaName"), "%" + like + "%"),
                            cb.like(root.get("gateMachine"), "%" + like + "%")
                            )
                    );
                }
                if (checkType != null) {
                    // A given checkType also admits rows whose checkType is 3; for example,
                    // checkType 1 returns rows with 1 or 3.
                    list.add(cb.or(
                            cb.equal(root.get("checkType"), checkType),
                            cb.equal(root.get("checkType"), 3)
                            )
                    );
                }
                if (!StringUtil.isEmpty(buildId)) {
                    list.add(cb.equal(root.get("buildId"), buildId));
                }
                Predicate[] p = new Predicate[list.size()];
                return cb.and(list.toArray(p));
            }
        };
        return podAreaDao.findAll(specification, pageable);
    }

    //在开放平台插入区域
    @Override
    public ResultBean addAreaToOpen(String client, ArrayList<String> railIdList, String buildId, String areaName) {
        // Registers an area on the open platform with its rail ids and returns the platform's area
        // id as the ResultBean data. addAreaAndRail reads that data back by casting it to String.
        JsAreaAddParam jsAreaAddParam = new JsAreaAddParam();
        jsAreaAddParam.setAreaName(areaName);
        jsAreaAddParam.setBuildId(buildId);
        jsAreaAddParam.setRailIds(railIdList);
        jsAreaAddParam.setUsername(client);
        String openAreaId = areaApi.addArea(jsAreaAddParam);
        return ResultBean.success(openAreaId, "区域插入开放平台,返回区域id");
    }

    //在开放平台更新区域 传区域id 区域名称 围栏id(一个区域id多个围栏)
    @Override
    public ResultBean editAreaToOpen(String areaRailId, String client, ArrayList<String> railIdList, String buildId, String areaName) {
        // Sends the area name and the complete rail id list for an existing open-platform area;
        // areaRailId is the open-platform area id. updateAreaAndRail passes every rail the area
        // keeps, both retained and newly created.
        JsAreaEditParam jsAreaEditParam = new JsAreaEditParam();
        jsAreaEditParam.setAreaId(areaRailId);
        jsAreaEditParam.setAreaName(areaName);
        jsAreaEditParam.setBuildId(buildId);
        jsAreaEditParam.setRailIds(railIdList);
        jsAreaEditParam.setUsername(client);
        areaApi.editArea(jsAreaEditParam);
        return ResultBean.success("更新区域成功");
    }

    /**
     * Converts incoming longitude/latitude rails into platform X/Y rails using the building's
     * transform. A null input gives an empty list. Id, name, floor and inOrOutSide are copied
     * unchanged, so a rail sent without an id keeps a null id, which updateAreaAndRail reads as a
     * new rail.
     */
    @Override
    public List<RailDto> convertLngLatRail2AltetorRail(List<PodAreaRailDTO> podRailLngLatPoints, String buildId) {
        List<RailDto> podRailPoints = Lists.newArrayList();
        if (podRailLngLatPoints != null) {
            podRailLngLatPoints.forEach(railDto -> {
                RailDto dto = new RailDto();
                List<PointDto> pList = Lists.newArrayList();
                railDto.getPointsList().forEach(p -> {
                    PointDto pdto = new PointDto();
                    AltetorCoord coord = podCoordService.transformLngLat2JsPoint(buildId, p.getX(), p.getY());
                    pdto.setX(coord.getX());
                    pdto.setY(coord.getY());
                    pList.add(pdto);
                });
                dto.setFloorNo(railDto.getFloorNo());
                dto.setRailId(railDto.getRailId());
                dto.setRailName(railDto.getRailName());
                dto.setInOrOutSide(railDto.getInOrOutSide());
                dto.setPointsList(pList);
                podRailPoints.add(dto);
            });
        }
        return podRailPoints;
    }

    /**
     * Reconciles the stored rails with the requested ones in three passes. Example: stored rails A
     * and B, request holds A plus one rail without an id. A is edited remotely and its points and
     * PodRail row are rewritten; the new rail is created remotely as, say, C and stored; B is
     * deleted locally and remotely. The remote area is then edited with rail ids [A, C]. The
     * entity is not saved here, so the new railFieldsJson reaches the database only if the caller
     * saves it.
     */
    @Transactional
    @Override
    public ResultBean updateAreaAndRail(PodArea entity, List<PodAreaRailDTO> railDtos) {
        //获取的数据进行处理 跟需要更新的数据进行对比
        Long id = entity.getId();
        String openAreaId = entity.getOpenAreaId();
        String buildId = entity.getBuildId();

        // New rails are converted to platform X/Y before comparison, so the JSON written back
        // later holds platform coordinates, not longitude/latitude.
        List<RailDto> newRailDtos = convertLngLatRail2AltetorRail(railDtos, entity.getBuildId());

        // Optional.get throws NoSuchElementException for an unknown area id, before any remote
        // call is made.
        PodArea oldEntity = podAreaDao.findById(id).get();
        String oldRailFieldsJson = oldEntity.getRailFieldsJson();
        List<RailDto> oldRailDtos = JsonUtil.fromListJson(oldRailFieldsJson, RailDto.class);
        // With no stored rails every requested rail without an id is created, and the deletion
        // pass finds nothing to remove.
        if (oldRailDtos == null) {
            oldRailDtos = new ArrayList<>();
        }

        //新的围栏id数组
        ArrayList<String> railIdList = new ArrayList<>();
        //旧的围栏id集合
        List<String> oldRailIdList = new ArrayList<>();
        //判断region中是否有保持不被删除的
        //1 看旧的数据中在新数据集合中是否找到对应的id 修改 找到修改 没找到删除
        for (RailDto e : oldRailDtos) {
            // Every stored id is recorded here so the deletion pass can subtract the ids that are
            // kept. Matching is by exact string equality against each requested rail, so the work
            // grows with the number of stored rails times the number of requested ones.
            String railId = e.getRailId();
            oldRailIdList.add(railId);
            for (RailDto i : newRailDtos) {
                // Rails with a null id cannot match a stored rail; they are handled as new in the
                // second pass.
                if (i.getRailId() == null) {
                    continue;
                }
                if (i.getRailId().equals(railId)) {
                    podRailPointsService.editRailToOpen(i.getRailId(), entity.getBuildId(), i.getFloorNo(),
                            i.getRailName(), entity.getRemark(), i.getPointsList());
                    //在数据库更新围栏数据
                    podRailPointsService.deleteByRailId(i.getRailId());
                    // Points are rewritten by deleting all points of the rail and inserting one
                    // PodRailPoints row per point, in request order; the PodRail row is likewise
                    // replaced rather than updated.
                    List<PointDto> pointsList = i.getPointsList();
                    for (PointDto p : pointsList) {
                        PodRailPoints railPoints = new PodRailPoints();
                        railPoints.setRailId(i.getRailId());
                        railPoints.setX(p.getX());
                        railPoints.setY(p.getY());
                        railPoints.setRailName(i.getRailName());
                        podRailPointsService.addRail(railPoints);
                    }
                    podRailDao.deleteByRailId(i.getRailId());
                    PodRail podRail = new PodRail(entity.getBuildId(), i.getFloorNo(), i.getRailId(), i.getRailName(), entity.getOpenAreaId());
                    podRailDao.save(podRail);
                }
            }
        }
        //2 新数据中是否有没有id的 有的话为插入
        List<String> newRailIdList = new ArrayList<>();
        // A non-empty id counts as kept and is listed for the remote area. A non-empty id that was
        // not among the stored rails is only listed; no points or PodRail row are written for it
        // here.
        for (RailDto e : newRailDtos) {
            String railId = e.getRailId();
            if (StringUtil.notEmpty(railId)) {
                newRailIdList.add(railId);
                railIdList.add(railId);
            }else{
                // An empty or null id marks a new rail: it is created on the open platform first,
                // because the returned id is needed for the points, the PodRail row and the area's
                // rail list.
                List<PointDto> pointsList = e.getPointsList();
                String backRailId = podRailPointsService.addRailToOpen(entity.getBuildId(), e.getFloorNo(), e.getRailName(), entity.getRemark(), pointsList);
                //需要向对应点返回的数据json中对应围栏id赋值
                e.setRailId(backRailId);
                // 插入id数组
                railIdList.add(backRailId);
                for (PointDto p : pointsList) {
                    PodRailPoints railPoints = new PodRailPoints();
                    railPoints.setRailId(e.getRailId());
                    railPoints.setX(p.getX());
                    railPoints.setY(p.getY());
                    railPoints.setRailName(e.getRailName());
                    podRailPointsService.addRail(railPoints);
                }
                PodRail podRail = new PodRail(entity.getBuildId(), e.getFloorNo(), e.getRailId(), e.getRailName(), entity.getOpenAreaId());
                podRailDao.save(podRail);
            }
        }
        //3 手动删除在旧的基础上去除新的元素 剩下的就是需要被删除的
        oldRailIdList.removeAll(newRailIdList);
        // At this point oldRailIdList holds only the stored ids absent from the request; for each
        // one, points, the PodRail row and the remote rail are removed.
        for (int i = 0; i < oldRailIdList.size(); i++) {
            String deleteRailId = oldRailIdList.get(i);
            podRailPointsService.deleteByRailId(deleteRailId);
            podRailDao.deleteByRailId(deleteRailId);
            railApi.deleteRail(Context.getJsOpenSysUser(), entity.getBuildId(), deleteRailId);
        }
        // 更新围栏字段
        String json = JsonUtil.toJson(newRailDtos);
        // The JSON is built from newRailDtos after the second pass, so the ids of rails created
        // there are included.
        entity.setRailFieldsJson(json);
        //在开放平台更新
        editAreaToOpen(openAreaId, Context.getJsOpenSysUser(), railIdList, buildId, entity.getAreaName());
        //刷新围栏区域并计算围栏在区域内或者区域外
        podPointAreaHandler.refreshPointInArea(entity, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        return ResultBean.success("更新成功");
    }

    //插入一个区域对应多个围栏
    @Transactional
    @Override
    public PodArea addAreaAndRail(PodArea entity, List<RailDto> podRailPoints) {
        // For each rail, creates it on the open platform, stores the returned id on the DTO and
        // saves its points; then creates the open-platform area with all rail ids. The entity
        // comes back with openAreaId and railFieldsJson set but unsaved, and no PodRail rows are
        // written here; add creates them from that JSON. An empty rail list creates a remote area
        // with no rails.
        String buildId = entity.getBuildId();

        //围栏id 组成一个数组 绑定到区域
        ArrayList<String> railIdList = new ArrayList<>();

        for (RailDto e : podRailPoints) {
            List<PointDto> railPointsList = e.getPointsList();
            //在开放平台插入围栏
            String railId = podRailPointsService.addRailToOpen(entity.getBuildId(), e.getFloorNo(), e.getRailName(), entity.getRemark(), railPointsList);
            //在数据库存围栏数据
            e.setRailId(railId);
            // One PodRailPoints row per point, each carrying the rail id and rail name.
            for (PointDto p : railPointsList) {
                PodRailPoints railPoints = new PodRailPoints();
                railPoints.setRailId(railId);
                railPoints.setX(p.getX());
                railPoints.setY(p.getY());
                railPoints.setRailName(e.getRailName());
                podRailPointsService.addRail(railPoints);
            }
            // 插入id数组
            railIdList.add(railId);
        }
        // The open-platform area is created only after all rails exist, since it is registered
        // with their ids.
        ResultBean resultBean = addAreaToOpen(Context.getJsOpenSysUser(), railIdList, buildId, entity.getAreaName());
        String openAreaId = (String) resultBean.getData();
        //向数据类保存开放平台返回的区域id 并返回给前端
        entity.setOpenAreaId(openAreaId);
        // Serialized after the loop so every DTO already carries the rail id assigned on the open
        // platform.
        String json = JsonUtil.toJson(podRailPoints);
        entity.setRailFieldsJson(json);
        return entity;
    }

    /**
     * A null or empty railFieldsJson is reported as a PodBizException, whereas queryRailsByAreaId
     * returns an empty list for the same case.
     */
    @Override
    public List<RailDto> queryRailsByOpenAreaId(String openAreaId){
        PodArea podArea = podAreaDao.findByOpenAreaId(openAreaId);
        String railFieldsJson = podArea.getRailFieldsJson();
        if (railFieldsJson != null && !"".equals(railFieldsJson)) {
            List<RailDto> railDtos = JsonUtil.fromListJson(railFieldsJson, RailDto.class);
            return railDtos;
        }else {
            throw new PodBizException("找不到关联的围栏");
        }
    }
    //查询区域对应的多个围栏
    @Override
    public List<RailDto> queryRailsByAreaId(Long id) {
        // An unknown area id or an empty railFieldsJson both yield an empty list instead of an
        // exception.
        Optional<PodArea> optional = podAreaDao.findById(id);
        if (!optional.isPresent()){
            return new ArrayList<>();
        }
        PodArea podArea = optional.get();
        String railFieldsJson = podArea.getRailFieldsJson();
        if(railFieldsJson != null && !"".equals(railFieldsJson)){
            List<RailDto> railDtos = JsonUtil.fromListJson(railFieldsJson, RailDto.class);
            return railDtos;
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * Maps an open-platform area id to the local id through a single DAO lookup.
     */
    @Override
    public Long queryAreaIdByOpenAreaId(String openAreaId) {
        PodArea podArea = podAreaDao.findByOpenAreaId(openAreaId);
        return podArea.getId();
    }

    /**
     * Optional.get throws NoSuchElementException for an unknown id, so getAreaSummaryByAreaId only
     * reaches its empty check when the row exists.
     */
    @Override
    public String queryOpenAreaIdByAreaId(Long id) {
        PodArea podArea = podAreaDao.findById(id).get();
        return ObjectUtil.isNotNull(podArea)?podArea.getOpenAreaId():null;
    }

    /**
     * Returns a copy so that converting railFieldsJson to longitude/latitude does not change the
     * managed entity, which a later flush could otherwise write back. BeanUtils.copyProperties
     * makes a shallow copy. Whitelist JSON fields are refilled from their tables only when rows
     * exist; otherwise the values copied from the entity stay. Returns null for an unknown id.
     */
    @Override
    public PodArea findById(Long id) {
        Optional<PodArea> optional = podAreaDao.findById(id);
        if (optional.isPresent()) {
            PodArea podArea = optional.get();
            PodArea copyArea = new PodArea();
            BeanUtils.copyProperties(podArea, copyArea);
            copyArea.setRailFieldsJson(convertRailFieldCoord(copyArea.getRailFieldsJson(), copyArea.getBuildId()));
            List<PodAreaOverBoundaryAlarmWhitelist> obalist = podAreaOverBoundaryAlarmWhitelistDao.getByAreaId(podArea.getId());
            if (!CollectionUtils.isEmpty(obalist)) {
                copyArea.setOverBoundaryAlarmWhiteListJson(JsonUtil.toJson(obalist));
            }

            List<PodAreaOverNumWhitelist> onalist = podAreaOverNumWhitelistDao.getByAreaId(copyArea.getId());
            if (!CollectionUtils.isEmpty(onalist)) {
                copyArea.setOverNumWhiteListJson(JsonUtil.toJson(onalist));
            }
            return copyArea;
        }
        return null;
    }

    /**
     * Turns stored platform X/Y rail JSON into longitude/latitude rail JSON for the building. Null
     * or unparsable-to-null input gives an empty list, serialized as an empty array. Each point's
     * longitude goes into x and latitude into y.
     */
    @Override
    public String convertRailFieldCoord(String json, String buildId) {
        String negativeFloor = "Floor-";
        List<RailDto> railDtoList = JSONArray.parseArray(json, RailDto.class);
        if (railDtoList == null) {
            railDtoList = new ArrayList<>();
        }
        List<PodAreaRailDTO> podAreaRailDTOS = new ArrayList<>();
        railDtoList.forEach(
                railDto -> {
                    List<PointDto> pointsList = railDto.getPointsList();
                    PodAreaRailDTO podAreaRailDTO = new PodAreaRailDTO();
                    List<PodAreaRailPointDTO> podAreaRailPointDTOS = new ArrayList<>();
                    pointsList.forEach(pointDto -> {
                        PodAreaRailPointDTO podAreaRailPointDTO = new PodAreaRailPointDTO();
                        LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(buildId, pointDto.getX(), pointDto.getY());
                        podAreaRailPointDTO.setX(lngLatCoord.getLng());
                        podAreaRailPointDTO.setY(lngLatCoord.getLat());
                        podAreaRailPointDTOS.add(podAreaRailPointDTO);
                    });
                    // Floor numbers containing "Floor-" have every "-" replaced with "B"; for
                    // example, "Floor-1" becomes "FloorB1", while "Floor1" is kept as is.
                    if (railDto.getFloorNo().contains(negativeFloor)) {
                        podAreaRailDTO.setFloorNo(railDto.getFloorNo().replaceAll("-", "B"));
                    } else {
                        podAreaRailDTO.setFloorNo(railDto.getFloorNo());
                    }

                    podAreaRailDTO.setRailId(railDto.getRailId());
                    podAreaRailDTO.setRailName(railDto.getRailName());
                    podAreaRailDTO.setInOrOutSide(railDto.getInOrOutSide());
                    podAreaRailDTO.setPointsList(podAreaRailPointDTOS);
                    podAreaRailDTOS.add(podAreaRailDTO);
                }
        );

        return JsonUtil.toJson(podAreaRailDTOS);
    }

    /**
     * Finds the open areas that have any PodRail row on the floor, loads those areas, and keeps
     * only the rails in each area's JSON whose floorNo equals the given one exactly. An area whose
     * JSON holds no such rail still appears with an empty list. Returns null, not an empty list,
     * when no rail is on the floor.
     */
    @Override
    public List<AreaIdAndRailInfoDto> findAreaIdAndRailByFloor(String floorNo) {
        //1 查询符合楼层的所有围栏对应的openAreaId集合
        List<String> openAreaIdList = podRailDao.findOpenAreaIdByFloorNo(floorNo);
        if (!CollectionUtils.isEmpty(openAreaIdList)) {
            //2 根据openAreaId集合查询所有拥有这些id的区域数据  AreaId关联的所有的围栏的id集合信息
            List<PodArea> list = podAreaDao.findByOpenAreaIds(openAreaIdList);
            List<AreaIdAndRailInfoDto> resultList = new ArrayList<>();
            for (PodArea podArea : list) {
                String railFieldsJson = podArea.getRailFieldsJson();
                List<RailDto> railDtos = JsonUtil.fromListJson(railFieldsJson, RailDto.class);
                //获取所有与此楼层有关的围栏信息
                List<RailDto> railDtoList = new ArrayList<>();
                for (RailDto railDto : railDtos) {
                    if (!StringUtil.isEmpty(railDto.getFloorNo()) && railDto.getFloorNo().equals(floorNo)) {
                        railDtoList.add(railDto);
                    }
                }
                AreaIdAndRailInfoDto areaIdAndRailInfoDto = new AreaIdAndRailInfoDto();
                areaIdAndRailInfoDto.setAreaId(podArea.getId());
                areaIdAndRailInfoDto.setRailDtoList(railDtoList);
                resultList.add(areaIdAndRailInfoDto);
            }
            return resultList;
        }
        return null;
    }

    /**
     * The building comes from the current Context; like is passed to the DAO query unchanged.
     */
    @Override
    public List<ScreenAreaDto> findScreenAreaDto(String like) {
        String buildId = Context.getBuildId();
        List<ScreenAreaDto> screenAreaDtoList = podAreaDao.findScreenAreaDto(like, buildId);
        return screenAreaDtoList;
    }

    @Override
    public ValidAlarmTimeResult findAlarmActiveTime(String jsOpenAreaId, Date date, PodAreaAlarmEventTypeEnums stayTimeout) {
        return null;
    }

    @Override
    public List<PodArea> findByOpenAreaIds(Set<String> openAreaIds) {
        return podAreaDao.findByOpenAreaIdIn(openAreaIds);
    }

    /**
     * Keeps only areas whose checkStill flag equals 1 among the given open ids.
     */
    @Override
    public List<PodArea> findCheckStaticByOpenAreaIds(ArrayList<String> openAreaIds) {
        return podAreaDao.findByCheckStillAndOpenAreaIdIn((byte) 1, openAreaIds);
    }

    /**
     * The merge function keeps the first open id when the query returns the same area id twice.
     * Collectors.toMap throws NullPointerException if any area has a null openAreaId.
     */
    @Override
    public Map<Long, String> findAreaIdAndOpenAreaIdMap(String orgCode, Long tenantId) {
        List<AreaIdAndOpenAreaIdDTO> areaIdAndOpenAreaIds = podAreaDao.findSimpeAreaIdAndOpenAreaId();
        Map<Long, String> map = areaIdAndOpenAreaIds.stream().collect(
                Collectors.toMap(AreaIdAndOpenAreaIdDTO::getId, AreaIdAndOpenAreaIdDTO::getOpenAreaId, (k1, k2) -> k1));
        return map;
    }

    @Override
    public List<PodArea> findAll(List<Long> idList) {
        List<PodArea> allById = podAreaDao.findAllById(idList);
        return allById;
    }

    @Override
    public PodArea findByOpenAreaId(String openAreaId) {
        return podAreaDao.findByOpenAreaId(openAreaId);
    }

    @Override
    public List<AreaIdAndNameDto> findOpenAreaIdAndName(String buildId) {
        List<AreaIdAndNameDto> podAreaList = podAreaDao.findOpenAreaIdAndName(buildId);
        return podAreaList;
    }

    /**
     * Unlike delete, the rails to remove come from the entity's own railFieldsJson, and afterwards
     * both whitelists and the role-area links for the open area id are cleared. Remote calls are
     * made between database writes, so a later failure rolls back local changes but not remote
     * deletions already done.
     */
    @Transactional
    @Override
    public void deleteSelective(PodArea entity) {
        Long id = entity.getId();
        String railFieldsJson = entity.getRailFieldsJson();
        List<PodAreaPersonCharge> byAreaId = podAreaPersonChargeDao.findByAreaId(entity.getId());
        if (!CollectionUtils.isEmpty(byAreaId)) {
            podAreaPersonChargeDao.deleteByAreaId(entity.getId());
            System.out.println("删除了关联表" + byAreaId);
        }
        podAreaDao.deleteById(id);
        areaApi.delArea(Context.getJsOpenSysUser(), entity.getBuildId(), entity.getOpenAreaId());
        List<RailDto> railDtos = JsonUtil.fromListJson(railFieldsJson, RailDto.class);
        if (!CollectionUtils.isEmpty(railDtos)) {
            for (RailDto e : railDtos) {
                podRailDao.deleteByRailId(e.getRailId());
                podRailPointsService.deleteByRailId(e.getRailId());
                railApi.deleteRail(Context.getJsOpenSysUser(), entity.getBuildId(), e.getRailId());
            }
        }

        //删除白名单
        podAreaOverBoundaryAlarmWhitelistDao.deleteByAreaId(entity.getId());
        //区域超员报警白名单
        podAreaOverNumWhitelistDao.deleteByAreaId(entity.getId());
        // 删除区域与角色权限的关联
        podRoleAreaAuthService.deleteByOpenAreaId(entity.getOpenAreaId());

    }

    /**
     * Converts each stored rail's X/Y points to longitude/latitude using the buildId passed in.
     * The null check covers JSON that parses to null; an unknown area gives an empty list.
     */
    @Override
    public List<RailLonLatDTO> queryLngLatRailsByAreaId(String buildId, Long areaId) {
        List<RailDto> railDtos = queryRailsByAreaId(areaId);

        List<RailLonLatDTO> result = Lists.newArrayList();
        if (railDtos != null) {
            railDtos.forEach(railDto -> {
                RailLonLatDTO railLonLatDTO = new RailLonLatDTO();
                railLonLatDTO.setRailName(railDto.getRailName());
                railLonLatDTO.setRailId(railDto.getRailId());
                railLonLatDTO.setFloorNo(railDto.getFloorNo());
                List<LngLatCoord> points = Lists.newArrayList();
                railDto.getPointsList().forEach(p -> {
                    LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(buildId, p.getX(), p.getY());
                    points.add(lngLatCoord);
                });
                railLonLatDTO.setPointsList(points);
                result.add(railLonLatDTO);
            });
        }
        return result;
    }

    /**
     * An empty filter uses the unfiltered query; otherwise the text is handed to the filtered DAO
     * query as is.
     */
    @Override
    public List<PodAreaRailInfo> queryAreaRailInfos(String like) {
        if (StringUtil.isEmpty(like)) {
            List<PodAreaRailInfo> list = podAreaDao.queryAreaRailInfos1();
            return list;
        } else {
            List<PodAreaRailInfo> list = podAreaDao.queryAreaRailInfos2(like);
            return list;
        }
    }

    /**
     * Returns an empty list for an unknown open id or a JSON array with no rails, but throws
     * PodBizException when railFieldsJson is null or empty. Points are converted with the building
     * from Context, not with the area's own buildId.
     */
    @Override
    public List<RailLonLatDTO> queryLonLatRailsByOpenAreaId(String openAreaId) {
        PodArea podArea = podAreaDao.findByOpenAreaId(openAreaId);
        if (podArea==null){
            return new ArrayList<>();
        }
        String railFieldsJson = podArea.getRailFieldsJson();
        if (railFieldsJson != null && !"".equals(railFieldsJson)) {
            List<RailDto> railDtos = JsonUtil.fromListJson(railFieldsJson, RailDto.class);
            if (railDtos != null && railDtos.size() != 0) {
                List<RailLonLatDTO> railLonLatDTOList = new ArrayList<>();
                railDtos.forEach(railDto -> {
                    RailLonLatDTO railLonLatDTO = new RailLonLatDTO();
                    railLonLatDTO.setFloorNo(railDto.getFloorNo());
                    railLonLatDTO.setRailId(railDto.getRailId());
                    railLonLatDTO.setRailName(railDto.getRailName());
                    List<LngLatCoord> pointsList = new ArrayList<>();
                    List<PointDto> points = railDto.getPointsList();
                    points.forEach(
                            pointDto -> {
                                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), pointDto.getX(), pointDto.getY());
                                pointsList.add(lngLatCoord);
                            }
                    );
                    railLonLatDTO.setPointsList(pointsList);
                    railLonLatDTOList.add(railLonLatDTO);
                });
                return railLonLatDTOList;
            } else {
                return new ArrayList<>();
            }
        } else {
            throw new PodBizException("找不到关联的围栏");
        }
    }

    @Override
    public List<PodArea> findAll(String orgCode, Long tenentId) {
        return podAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
    }

    /**
     * Renames a person in charge in two places: the PodAreaPersonCharge rows and the JSON copy
     * inside each area. Areas are found with a LIKE on the person id, which also matches longer
     * ids; for example, id 12 matches an area holding person 123. The exact long comparison then
     * renames only 12, though every area found is saved again. Areas whose JSON parses to null are
     * skipped.
     */
    @Override
    public void updateAreaChargePerson(Long personId, String name) {
        podAreaPersonChargeDao.updatePersonName(personId, name);
        List<PodArea> areas = podAreaDao.findByPersonIdLike("%" + personId + "%");
        areas.forEach(area -> {
            List<PodAreaPersonCharge> persons = JsonUtil.fromListJson(area.getAreaPersonChargeJson(), PodAreaPersonCharge.class);
            if (persons != null) {
                persons.forEach(p -> {
                    if (p.getPersonId().longValue() == personId.longValue()) {
                        p.setPersonName(name);
                    }
                });
                area.setAreaPersonChargeJson(JsonUtil.toJson(persons));
                podAreaDao.save(area);
            }
        });
    }

    /**
     * Returns early on an empty list so the DAO is never asked for an IN query with no values.
     */
    @Override
    public List<String> findOpenAreaIdsByAreaIds(List<Long> areaIds) {
        if (CollectionUtils.isEmpty(areaIds)) {
            return new ArrayList<>(0);
        }
        return podAreaDao.findOpenIdByIdIn(areaIds);
    }

    /**
     * Admins get every area. Other users get the areas their roles allow: open area ids from role
     * auth, converted to local ids, then loaded. Returns null, not an empty list, when the user
     * has no permitted areas.
     */
    @Override
    public List<PodArea> findAllAuthArea() {
        boolean flag = podAreaAlarmEventService.checkIsAdmin();
        if (flag) {
            final List<PodArea> all = podAreaDao.findAll();
            return all;
        } else {

            List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
            List<Long> areaIds = podAreaAlarmEventService.transformAreaIds(openAreaIds);
            if (!CollectionUtils.isEmpty(areaIds)) {
                List<PodArea> areas = podAreaDao.findByIdIn(areaIds);
                return areas;
            } else {
                return null;
            }
        }
    }

    /**
     * Throws PodBizException at the first reference found to any area in the list, so at most one
     * reason is reported per call. Screen configs are matched by open area id; alarm shields,
     * video links, area trees and templates are matched by local area id. Exceptions thrown inside
     * the forEach lambdas are unchecked and leave the whole method.
     */
    @Override
    public void checkAreaUsed(List<PodArea> podAreaList) throws Exception {
        //大屏区域数据校验
        List<String> openAreaIds = podAreaList.stream().map(PodArea::getOpenAreaId).collect(Collectors.toList());
        // Each reference source is loaded once in full before the loops and then scanned in memory
        // for every area.
        List<PodScreenConfig> configs = podScreenConfigService.findAllArea();
        //区域报警校验
        List<PodAreaAlarmShield> shields = podAreaAlarmShieldService.findAll();
        if (!CollectionUtils.isEmpty(openAreaIds)) {
            openAreaIds.forEach(
                    e -> {
                        if (!CollectionUtils.isEmpty(configs)) {
                            configs.forEach(
                                    r -> {
                                        // A screen config stores its open area ids as a JSON array
                                        // of strings; configs with an empty value are skipped.
                                        String configOpenIds = r.getOpenAreaIds();
                                        if (!StringUtil.isEmpty(configOpenIds)) {
                                            List<String> configOpenIdList = JsonUtil.fromListJson(configOpenIds, String.class);
                                            if (configOpenIdList.contains(e)) {
                                                throw new PodBizException("删除区域尚被投屏设置: " + r.getTitle() + " 关联,请取消关联后再删除");
                                            }
                                        }
                                    }
                            );
                        }
                    });
        }
        //视频联动校验
        List<Long> areaIds = podAreaList.stream().map(PodArea::getId).collect(Collectors.toList());
        // Video links are loaded for the current org and tenant from Context.
        List<BpSystemVideo> vedios = bpSystemVideoService.getAll(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        //区域树数据校验
        List<PodAreaTree> trees = podAreaTreeService.findAllTrees();
        //人员模板校验
        List<PodPersonTemplate> templates = podPersonTemplateService.findAll();
        if (!CollectionUtils.isEmpty(areaIds)) {
            areaIds.forEach(t -> {
                if (!CollectionUtils.isEmpty(shields)) {
                    shields.forEach(
                            y -> {
                                if (t.equals(y.getAreaId())) {
                                    throw new PodBizException("删除的区域尚被报警屏蔽关联,请取消关联后再删除");
                                }
                            }
                    );
                }

                if (!CollectionUtils.isEmpty(vedios)) {
                    vedios.forEach(u -> {
                        if (t.equals(u.getAreaId())) {
                            throw new PodBizException("删除的区域尚被视频监控关联,请取消关联后再删除");
                        }
                    });
                }
                if (!CollectionUtils.isEmpty(trees)) {
                    trees.forEach(
                            i -> {
                                // An area tree node lists its member area ids as a JSON array of
                                // numbers in areaRailRef; for example, "[5,9]" blocks deletion of
                                // area 9.
                                if (!StringUtil.isEmpty(i.getAreaRailRef())) {
                                    List<Long> longs = JsonUtil.fromListJson(i.getAreaRailRef(), Long.class);
                                    if (CollUtil.isNotEmpty(longs) && longs.contains(t)) {
                                        throw new PodBizException("删除的区域尚被区域统计: " + i.getAreaTreeName() + " 关联,请取消关联后再删除");
                                    }
                                }
                            }
                    );
                }
                if (!CollectionUtils.isEmpty(templates)) {
                    templates.forEach(
                            o -> {
                                // Each template is a JSON object that may hold up to six arrays of
                                // area entries: enter, leave and stay alarms for people, then
                                // out-of-boundary, over-speed and stay alarms for vehicles. Each
                                // entry's "id" is read through String.valueOf and Long.valueOf, so
                                // both 7 and "7" match area 7, while a non-numeric id throws
                                // NumberFormatException.
                                String templeString = o.getTemplate();
                                //人员模板区域报警
                                JSONArray enterAlarmAreas = JSONObject.parseObject(templeString).getJSONArray("enterAlarmAreas");
                                if (!CollectionUtils.isEmpty(enterAlarmAreas)) {
                                    for (Object enterAlarmArea : enterAlarmAreas) {
                                        JSONObject entity = (JSONObject) enterAlarmArea;
                                        Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                        if (t.equals(id)) {
                                            throw new PodBizException("删除的区域尚被人员报警模板 " + o.getName() + " 进入报警关联,请取消关联后再删除");
                                        }
                                    }
                                }

                                JSONArray leaveAlarmAreas = JSONObject.parseObject(templeString).getJSONArray("leaveAlarmAreas");
                                if (!CollectionUtils.isEmpty(leaveAlarmAreas)) {
                                    for (Object leaveAlarmArea : leaveAlarmAreas) {
                                        JSONObject entity = (JSONObject) leaveAlarmArea;
                                        Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                        if (t.equals(id)) {
                                            throw new PodBizException("删除的区域尚被人员报警模板 " + o.getName() + " 离开报警关联,请取消关联后再删除");
                                        }
                                    }
                                }

                                JSONArray stayAlarmAreas = JSONObject.parseObject(templeString).getJSONArray("stayAlarmAreas");
                                if (!CollectionUtils.isEmpty(stayAlarmAreas)) {
                                    for (Object stayAlarmArea : stayAlarmAreas) {
                                        JSONObject entity = (JSONObject) stayAlarmArea;
                                        Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                        if (t.equals(id)) {
                                            throw new PodBizException("删除的区域尚被人员报警模板 " + o.getName() + " 滞留报警关联,请取消关联后再删除");
                                        }
                                    }
                                }

                                //车辆报警模板区域
                                JSONArray outOfBoudaryAreas = JSONObject.parseObject(templeString).getJSONArray("outofboundaryAreas");
                                if (!CollectionUtils.isEmpty(outOfBoudaryAreas)) {
                                    for (Object outOfBoudaryArea : outOfBoudaryAreas) {
                                        JSONObject entity = (JSONObject) outOfBoudaryArea;
                                        Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                        if (t.equals(id)) {
                                            throw new PodBizException("删除的区域尚被车辆报警模板 " + o.getName() + " 越界报警关联,请取消关联后再删除");
                                        }
                                    }
                                }
                                JSONArray overSpeedAreas = JSONObject.parseObject(templeString).getJSONArray("overSpeedAreas");
                                if (!CollectionUtils.isEmpty(overSpeedAreas)) {
                                    for (Object overSpeedArea : overSpeedAreas) {
                                        JSONObject entity = (JSONObject) overSpeedArea;
                                        Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                        if (t.equals(id)) {
                                            throw new PodBizException("删除的区域尚被车辆报警模板 " + o.getName() + " 超速报警关联,请取消关联后再删除");
                                        }
                                    }
                                }
                                JSONArray stayAreas = JSONObject.parseObject(templeString).getJSONArray("stayAreas");
                                if (!CollectionUtils.isEmpty(stayAreas)) {
                                    for (Object stayArea : stayAreas) {
                                        JSONObject entity = (JSONObject) stayArea;
                                        Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                        if (t.equals(id)) {
                                            throw new PodBizException("删除的区域尚被车辆报警模板 " + o.getName() + " 滞留报警关联,请取消关联后再删除");
                                        }
                                    }
                                }
                            }
                    );
                }
            });
        }
    }

    @Override
    public List<PodArea> findAllByUniqueIds(List<Long> uniqueIds) {
        List<PodArea> areas = podAreaDao.findAllByUniqueIds(uniqueIds);
        return areas;
    }

    /**
     * 通过区域Id列表查询区域列表
     */
    @Override
    public List<PodArea> listByIds(List<Long> ids) {
        return podAreaDao.findByIdIn(ids);
    }

    /**
     * Lists who is currently in an area, grouped under three keys: internal staff, contractors and
     * visitors. It resolves the open area id, asks the in/out service for the label serial numbers
     * present in each category, drops labels for which checkLabelDisplay returns false, and builds
     * one PodUserVO per remaining person. Org and tenant come from the parameters, except for the
     * visitor lookup, which uses Context.
     */
    @Override
    public Map<String, Object> getAreaSummaryByAreaId(Long areaId, String orgCode, Long tenantId) {
        String openAreaId = queryOpenAreaIdByAreaId(areaId);
        if (StringUtil.isEmpty(openAreaId)) {
            throw new PodBizException(-90, "查询不到对应的区域");
        }
        HashSet<String> openAreaIdSet = Sets.newHashSet(openAreaId);
        //获取 人员 承包商 外来访客 label
        PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaInOutService.searchAreaLabel(openAreaIdSet);
        // Keys are the three category labels put below; each value is a list of PodUserVO.
        Map<String, Object> result = Maps.newHashMap();
        podAreaLabelSnDTO.getPerson().forEach(sn -> {
            boolean display = podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId);
            if(!display){
                return;
            }
        });
        //过滤打卡屏蔽的标签 sn
        List<String> personSnList = podAreaLabelSnDTO.getPerson().stream().filter(sn -> {
            podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId);
            return podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId);
        }).collect(Collectors.toList());
        // Visitor and contractor labels are filtered the same way as staff labels: an sn survives
        // only when checkLabelDisplay returns true for this org and tenant.
        List<String> visitorSnList = podAreaLabelSnDTO.getVisitor().stream().filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());
        List<String> contractorSnList = podAreaLabelSnDTO.getContractor().stream().filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());

        //内部员工
        List<PodSnJobDTO> snJobDTOS = baseUserService.findBySnSet(personSnList);
        // Contractor serial numbers are resolved separately from staff; the location map below is
        // built from staff serial numbers only.
        List<PodSnJobDTO> contractorSnJobDTOS = baseUserService.findBySnSet(contractorSnList);
        //员工人员 sn->BaseUserLocationSimpleBean
        Map<String, BaseUserLocationSimpleBean> userSimpleInfoMap = baseUserService.findUserSimpleInfoBySnList(orgCode, tenantId, personSnList);
        // Department and job name maps are loaded once for the org and tenant and read per person,
        // so a person whose department or job id is not in the maps gets a null name.
        Map<String, String> userRealNameMap = baseUserService.findAllHaveSnUserRealName(orgCode, tenantId);
        Map<Long,String> jobNameMap = bpJobService.getAllJobNameMap(orgCode,tenantId);
        Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(orgCode, tenantId);
        List<PodUserVO> internalPersons = Lists.newArrayList();
        // A staff entry needs both a location record and a BaseUser for the sn, and a
        // personnelType of null or 0. Department and job ids come from the location record, while
        // name and company come from BaseUser.
        snJobDTOS.forEach(dto -> {
            BaseUserLocationSimpleBean bean = userSimpleInfoMap.get(dto.getSn());
            String realName = userRealNameMap.get(dto.getSn());
            Optional<BaseUser> baseUserOptional = baseUserDao.findBySn(dto.getSn());
            if(baseUserOptional.isPresent()) {
                BaseUser baseUser =baseUserOptional.get();
                if (bean != null && baseUser !=null) {
                    if(baseUser.getPersonnelType() == null || baseUser.getPersonnelType() == 0) {
                        String departName = departIdAndNameMap.get(bean.getDepartId());
                        String jobName = jobNameMap.get(bean.getJobId());
                        PodUserVO p = new PodUserVO();
                        p.setId(bean.getId());
                        p.setName(baseUser.getRealName());
                        p.setDepartName(departName);
                        p.setJobName(jobName);
                        p.setDepartId(bean.getDepartId());
                        p.setJobId(bean.getJobId());
                        p.setSn(bean.getSn());
                        p.setPicId(dto.getIdCardImgId());
                        p.setIconId(bean.getIconId());
                        p.setWorkCompany(baseUser.getWorkCompany());
                        p.setWorkCompanyId(baseUser.getWorkCompanyId());
                        internalPersons.add(p);
                    }
                }
            }
        });
        result.put("内部员工",internalPersons);
        //承包商
        List<PodUserVO> contractorPersons=Lists.newArrayList();
        // A contractor entry needs only a BaseUser with personnelType 1; department, job, id and
        // icon all come from BaseUser, and the work company id is not set.
        contractorSnJobDTOS.forEach(dto -> {
            BaseUserLocationSimpleBean bean = userSimpleInfoMap.get(dto.getSn());
            String realName = userRealNameMap.get(dto.getSn());
            Optional<BaseUser> baseUserOptional = baseUserDao.findBySn(dto.getSn());
            if(baseUserOptional.isPresent()) {
                BaseUser baseUser =baseUserOptional.get();
                if(baseUser!=null) {
                    if(baseUser.getPersonnelType() != null && baseUser.getPersonnelType() == 1) {
                        String departName = departIdAndNameMap.get(baseUser.getDepartId());
                        String jobName = jobNameMap.get(baseUser.getJob());
                        PodUserVO p = new PodUserVO();
                        p.setId(baseUser.getId());
                        p.setName(baseUser.getRealName());
                        p.setDepartName(departName);
                        p.setJobName(jobName);
                        p.setDepartId(baseUser.getDepartId());
                        p.setJobId(baseUser.getJob());
                        p.setSn(baseUser.getSn());
                        p.setPicId(dto.getIdCardImgId());
                        p.setIconId(baseUser.getIconId());
                        p.setWorkCompany(baseUser.getWorkCompany());
                        contractorPersons.add(p);
                    }
                }
            }
        });
        result.put("承包商",contractorPersons);
        //外来访客
        //外来访客 visitSn->Entity
        List<PodUserVO> visitors =Lists.newArrayList();
        // Each visitor sn is looked up as a visitor-type binding; labels with no in/out record are
        // left out. Visitors get a fixed department label and are marked online.
        visitorSnList.forEach(sn->{
            PodVisitInOut podVisitInOut = podVisitInOutService.findBySn(LabelBindTypeEnum.visitor,sn, Context.getCurrentTenantId(),Context.getCurrentOrgCode());
            if(podVisitInOut!=null){
                PodUserVO vo =new PodUserVO();
                vo.setId(podVisitInOut.getId());
                vo.setDepartName("外来访客");
                vo.setName(podVisitInOut.getName());
                vo.setOnline(true);
                vo.setSn(podVisitInOut.getPersonSn());
                visitors.add(vo);
            }
        });
        result.put("外来访客",visitors);
        return result;
    }
}
