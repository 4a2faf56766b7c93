/*
 * Manages safety islands, each stored as an island row linked through rangeId to a pod area that
 * holds its fence rails. Add and update first require at least one rail list, then check the name
 * against the tenant and org's islands and against pod area names. Add writes the area and then
 * the island. Update rewrites the area's rails only when polygon rails are sent, then renames the
 * island. Detail rebuilds polygon DTOs from the area's rail JSON, and delete refuses while a
 * not-started rehearsal plan in the same building refers to the island.
 */
package com.altetor.wwyt.modular.emergency.api.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.modular.emergency.api.ISafetyIslandApiService;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandAddDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandInfoDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandListItemDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandPageQueryDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandUpdateDTO;
import com.altetor.wwyt.modular.emergency.convert.SafetyIslandConvert;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyRehearsePlanStatusEnum;
import com.altetor.wwyt.modular.emergency.service.EmergencyRehearseService;
import com.altetor.wwyt.modular.emergency.service.ISafetyIslandService;
import com.altetor.wwyt.modular.range.api.dto.PointCoordinateDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailDTO;
import com.altetor.wwyt.modular.tenant.api.constant.TenantErrorCodeConstants;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailPointDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.SAFETY_ISLAND_NAME_EXISTS;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.SAFETY_ISLAND_NOT_EXISTS;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.SAFETY_ISLAND_NOT_HAVE_RAIL;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.SAFETY_ISLAND_RELATED_NOT_STARTED_PLAN;
import static com.altetor.wwyt.modular.range.api.constant.RangeErrorCodeConstants.POLYGON_RAIL_POINT_NUM_LESS_THAN_3;
import static com.altetor.wwyt.modular.range.api.constant.RangeErrorCodeConstants.RANGE_NAME_EXIST;
import static com.altetor.wwyt.modular.range.api.constant.RangeErrorCodeConstants.RANGE_NOT_EXIST;

/**
 * <p>
 * 安全岛 服务类
 * </p>
 *
 */
@Service
public class SafetyIslandApiServiceImpl  implements ISafetyIslandApiService {

    /**
     * MyBatis-Plus style service for island rows; every list, page, count, save, update and remove
     * on islands goes through it.
     */
    @Autowired
    private ISafetyIslandService safetyIslandService;

    /**
     * Stores the area and rails behind each island; the island's rangeId is this area's id.
     */
    @Autowired
    private PodAreaService podAreaService;
    /**
     * Used only by add, to turn each longitude and latitude into building x and y.
     */
    @Autowired
    private PodCoordService podCoordService;
    /**
     * Used only by delete, to count rehearsal plans that still refer to the island.
     */
    @Autowired
    private EmergencyRehearseService emergencyRehearseService;


    /**
     * Both filters are always applied, unlike page, so an island matches only when tenant and org
     * code both equal the arguments; results are newest first.
     */
    @Override
    public List<SafetyIslandListItemDTO> listAll(Long tenantId,String orgCode) {
        LambdaQueryWrapper<SafetyIslandDO> lqw = new LambdaQueryWrapper<>();
        lqw.eq(SafetyIslandDO::getTenantId, tenantId);
        lqw.eq(SafetyIslandDO::getOrgCode,orgCode);
        lqw.orderByDesc (SafetyIslandDO::getCreateTime);
        return  SafetyIslandConvert.INSTANCE.convert ( safetyIslandService.list (lqw) );
    }

    /**
     * 根据大楼id 获取安全岛
     */
    @Override
    public List<SafetyIslandListItemDTO> listAll(String buildId) {
        // Filters by building alone, with no tenant or org condition, so islands of every tenant
        // in that building are returned.
        LambdaQueryWrapper<SafetyIslandDO> lqw = new LambdaQueryWrapper<>();
        lqw.eq(SafetyIslandDO::getBuildId, buildId);
        lqw.orderByDesc (SafetyIslandDO::getCreateTime);
        return  SafetyIslandConvert.INSTANCE.convert ( safetyIslandService.list (lqw) );
    }

    @Override
    public PageResult<SafetyIslandListItemDTO> page(SafetyIslandPageQueryDTO pageReqDTO) {

        // Rejects a query that names no building, tenant or org code, so a page is never
        // unfiltered; any one of them is enough, e.g. buildId empty, tenantId 5 and orgCode null
        // passes and filters by tenant only.
        if(StrUtil.isEmpty(pageReqDTO.getBuildId()) &&ObjectUtil.isNull(pageReqDTO.getTenantId())&&StrUtil.isEmpty(pageReqDTO.getOrgCode())){
            throw exception(TenantErrorCodeConstants.LACK_TENANT);
        }

        LambdaQueryWrapper<SafetyIslandDO> lqw = new LambdaQueryWrapper<>();
        // The boolean first argument drops the clause when its value is missing, so only the
        // supplied filters are combined with AND.
        lqw.eq(StrUtil.isNotEmpty(pageReqDTO.getBuildId()), SafetyIslandDO::getBuildId, pageReqDTO.getBuildId());
        lqw.eq(ObjectUtil.isNotNull(pageReqDTO.getTenantId()), SafetyIslandDO::getTenantId, pageReqDTO.getTenantId());
        lqw.eq(StrUtil.isNotEmpty(pageReqDTO.getOrgCode()), SafetyIslandDO::getOrgCode, pageReqDTO.getOrgCode());
        lqw.orderByDesc (SafetyIslandDO::getCreateTime);
        // pageNo and pageSize must be non-null because both are unboxed here.
        IPage<SafetyIslandDO> pageResult = safetyIslandService.page(new Page<> (pageReqDTO.getPageNo().intValue(), pageReqDTO.getPageSize().intValue()), lqw);

        return SafetyIslandConvert.INSTANCE.convert(pageResult);
    }

    /**
     * Throws when the island or its linked area is missing; the area is found through the island's
     * rangeId.
     */
    @Override
    public SafetyIslandInfoDTO detail(@NotNull Long id) {
        // 查询安全岛主表
        SafetyIslandDO safetyIslandDO = safetyIslandService.getById(id);
        if (ObjectUtil.isNull(safetyIslandDO)) {
            throw exception(SAFETY_ISLAND_NOT_EXISTS);
        }
        SafetyIslandInfoDTO result = SafetyIslandConvert.INSTANCE.convert(safetyIslandDO);
        PodArea area = podAreaService.findById(safetyIslandDO.getRangeId());
        if (ObjectUtil.isNull(area)) {
            throw exception(RANGE_NOT_EXIST);
        }
        //填充围栏信息数据
        if (StrUtil.isNotEmpty(area.getRailFieldsJson())) {
            // When the area has no rail JSON, the polygon list is left as the converter produced
            // it.
            List<PodAreaRailDTO> railDtos = JSON.parseArray(area.getRailFieldsJson(), PodAreaRailDTO.class);
            List<PolygonRailDTO> polygonRailDTOS = Lists.newArrayList();
            railDtos.forEach(rail -> {
                PolygonRailDTO polygonRailDTO = new PolygonRailDTO();
                polygonRailDTO.setFloorNo(rail.getFloorNo());
                polygonRailDTO.setRailName(rail.getRailName());
                polygonRailDTO.setInOrOutSide(rail.getInOrOutSide());
                polygonRailDTO.setRailId(rail.getRailId());
                List<PointCoordinateDTO> pointCoordinateDTOS = Lists.newArrayList();
                rail.getPointsList().forEach(p -> {
                    // Stored x and y are copied through with no coordinate transform, and the
                    // first two constructor arguments stay null.
                    pointCoordinateDTOS.add(new PointCoordinateDTO(null,null, p.getX(), p.getY()));
                });
                polygonRailDTO.setPointsList(pointCoordinateDTOS);
                polygonRailDTOS.add(polygonRailDTO);
            });
            result.setPolygonRailList(polygonRailDTOS);
        }
        return result;

    }

    /**
     * Runs in one transaction rolled back on any exception, so a failure after the area is written
     * also undoes the area write.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long addSafetyIsLand(SafetyIslandAddDTO addDTO) {
        // 1、校验
        //验证有效性
        if (CollUtil.isEmpty(addDTO.getPolygonRailList()) && CollUtil.isEmpty(addDTO.getCircleRailList())) {
            // Passes if either polygon or circle rails are present; only polygon rails are
            // converted below. The whole request is attached as JSON detail.
            throw  ServiceExceptionUtil.exception (SAFETY_ISLAND_NOT_HAVE_RAIL).setDetailMessage(JSON.toJSONString(addDTO));
        }
        //验证本地安全岛名字是否重复
        LambdaQueryWrapper<SafetyIslandDO> lqw = new LambdaQueryWrapper<>();
        // Island names must be unique within one tenant and org code; the same name under another
        // org is allowed.
        lqw.eq(SafetyIslandDO::getTenantId, addDTO.getTenantId());
        lqw.eq(SafetyIslandDO::getOrgCode,addDTO.getOrgCode());
        lqw.eq(SafetyIslandDO::getName,addDTO.getName());
        if(safetyIslandService.count(lqw) >0){
            throw exception (SAFETY_ISLAND_NAME_EXISTS,addDTO.getName());
        }
        //验证公共围栏区域名字是否重复
        PodArea byAreaName = podAreaService.findByAreaName(addDTO.getName());
        // The area is looked up by name only, so a name already used by any area fails even when
        // no island in this tenant has it.
        if(ObjectUtil.isNotNull(byAreaName)){
            throw exception (RANGE_NAME_EXIST,addDTO.getName());
        }
        // 2、保存
        //公共区域
        PodArea podArea = new PodArea();
        //公共区域
        podArea.setBuildId(addDTO.getBuildId());
        podArea.setTenentId(addDTO.getTenantId());
        podArea.setOrgCode(addDTO.getOrgCode());
        podArea.setAreaName(addDTO.getName());
        // 区域检查类型：安全岛
        podArea.setCheckType((byte) 3);
        List<RailDto> railDtos = Lists.newArrayList();
        //有存在多边形
        if (CollUtil.isNotEmpty(addDTO.getPolygonRailList())) {
            addDTO.getPolygonRailList().forEach(rail -> {
                // Each polygon needs at least three points. One short rail aborts the add before
                // anything is saved, even if earlier rails were valid.
                if (CollUtil.isEmpty(rail.getPointsList()) || rail.getPointsList().size() < 3) {
                    throw exception (POLYGON_RAIL_POINT_NUM_LESS_THAN_3);
                }else{
                    RailDto railDto = new RailDto();
                    railDto.setFloorNo(rail.getFloorNo());
                    railDto.setRailName(rail.getRailName());
                    railDto.setInOrOutSide(rail.getInOrOutSide());
                    List<PointDto> pointDtos = Lists.newArrayList();
                    rail.getPointsList().forEach(p -> {
                        // Each point is converted from longitude and latitude into the building's
                        // x and y, and these x and y values are what detail later returns.
                        AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(addDTO.getBuildId(), p.getLng(), p.getLat());
                        pointDtos.add(new PointDto(altetorCoord.getX(), altetorCoord.getY()));
                    });
                    railDto.setPointsList(pointDtos);
                    railDtos.add(railDto);
                }
            });
        }
        // The area returned here replaces the local one and is then saved. The island below reads
        // its rangeId from it, so the island must be built after these two calls.
        podArea= podAreaService.addAreaAndRail(podArea, railDtos);
        podAreaService.add(podArea);
        //保存安全岛
        SafetyIslandDO safetyIslandDO = SafetyIslandDO.builder()
                .buildId(addDTO.getBuildId())
                .tenantId(addDTO.getTenantId())
                .orgCode(addDTO.getOrgCode())
                .createBy(addDTO.getCreateBy())
                .name(addDTO.getName())
                .rangeId(podArea.getId())
                .build();
        // The id filled in by save is returned as the new island's id.
        safetyIslandService.save(safetyIslandDO);
        return safetyIslandDO.getId();

    }

    /**
     * Same transactional rule as add: any exception rolls back all the writes made here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateSafetyIsLand(SafetyIslandUpdateDTO updateDTO) {
        //1、校验
        if (CollUtil.isEmpty(updateDTO.getPolygonRailList()) && CollUtil.isEmpty(updateDTO.getCircleRailList())) {
            throw  ServiceExceptionUtil.exception (SAFETY_ISLAND_NOT_HAVE_RAIL).setDetailMessage(JSON.toJSONString(updateDTO));
        }
        //验证本地安全岛名字是否重复
        LambdaQueryWrapper<SafetyIslandDO> lqw = new LambdaQueryWrapper<>();
        lqw.eq(SafetyIslandDO::getTenantId, updateDTO.getTenantId());
        lqw.eq(SafetyIslandDO::getOrgCode,updateDTO.getOrgCode());
        lqw.eq(SafetyIslandDO::getName,updateDTO.getName());
        // The island's own id is excluded, so keeping an unchanged name does not count as a clash.
        lqw.ne(SafetyIslandDO::getId,updateDTO.getId());
        if(safetyIslandService.count(lqw) >0){
            throw exception (SAFETY_ISLAND_NAME_EXISTS,updateDTO.getName());
        }
        // 查询安全岛主表
        SafetyIslandDO oldSafetyIsland = safetyIslandService.getById(updateDTO.getId());
        // The old row supplies rangeId, which both the area name check and the area lookup below
        // need.
        if (ObjectUtil.isNull(oldSafetyIsland)) {
            throw exception(SAFETY_ISLAND_NOT_EXISTS);
        }
        //验证公共围栏区域名字是否重复
        PodArea byAreaName = podAreaService.findByAreaName(updateDTO.getName());
        // A name found on this island's own area is allowed; only an area with a different id
        // conflicts, e.g. rangeId 7 against a found area 9 fails.
        if(ObjectUtil.isNotNull(byAreaName) && !  byAreaName.getId().equals(oldSafetyIsland.getRangeId())){
            throw exception (RANGE_NAME_EXIST,updateDTO.getName());
        }
        //查询旧公共区域
        PodArea podArea = podAreaService.findById(oldSafetyIsland.getRangeId());
        // The new name reaches the stored area only through the calls below, which run only when
        // polygon rails were sent.
        podArea.setAreaName(updateDTO.getName());
        // 2、更新
        List<PodAreaRailDTO> railDtos = Lists.newArrayList();
        //有存在多边形
        if (CollUtil.isNotEmpty(updateDTO.getPolygonRailList())) {
            updateDTO.getPolygonRailList().forEach(rail -> {
                // The same three-point minimum as add; a short rail aborts the update before any
                // write.
                if (CollUtil.isEmpty(rail.getPointsList()) || rail.getPointsList().size() < 3) {
                    throw exception (POLYGON_RAIL_POINT_NUM_LESS_THAN_3);
                }else{
                    PodAreaRailDTO railDto = new PodAreaRailDTO();
                    railDto.setFloorNo(rail.getFloorNo());
                    railDto.setRailName(rail.getRailName());
                    railDto.setInOrOutSide(rail.getInOrOutSide());
                    List<PodAreaRailPointDTO> pointDtos = Lists.newArrayList();
                    rail.getPointsList().forEach(p -> {
                        // Points are passed as raw longitude and latitude, without the transform
                        // that add applies.
                        pointDtos.add(new PodAreaRailPointDTO(p.getLng(),p.getLat()));
                    });
                    railDto.setPointsList(pointDtos);
                    railDtos.add(railDto);
                }
            });
            // Rails are replaced through updateAreaAndRail before the area row itself is updated.
            podAreaService.updateAreaAndRail(podArea, railDtos);
            podAreaService.update(podArea);
        }
        //更新安全岛
        SafetyIslandDO safetyIslandDO = SafetyIslandDO.builder()
                .id(updateDTO.getId())
                .name(updateDTO.getName())
                .updateBy(updateDTO.getUpdateBy())
                .build();
        // Only id, name and updateBy are set, so building, tenant, org and rangeId are not
        // supplied by this update.
        safetyIslandService.updateById(safetyIslandDO);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(@NotNull Long id) {
        // 安全岛
        SafetyIslandDO safetyIslandDO = safetyIslandService.getById(id);
        // Deleting a missing id throws rather than doing nothing.
        if (ObjectUtil.isNull(safetyIslandDO)) {
            throw exception(SAFETY_ISLAND_NOT_EXISTS);
        }
        //判断是否存在关联的未开始的演练计划
        int count = emergencyRehearseService.count(new QueryWrapper<RehearsePlanDo>().lambda()
                .eq(RehearsePlanDo::getBuildId, safetyIslandDO.getBuildId())
                .eq(RehearsePlanDo::getPlanStatus, EmergencyRehearsePlanStatusEnum.NOT_START.getCode())
                .like(RehearsePlanDo::getSafetyIslandIds,id)
        );
        // A plan blocks deletion only if it is in the same building, has not started, and its
        // safetyIslandIds text contains the id as a substring, e.g. id 1 also matches a stored
        // value of 12.
        if(count > 0){
            throw exception(SAFETY_ISLAND_RELATED_NOT_STARTED_PLAN);
        }
        // 1、删除安全岛
        this.safetyIslandService.removeById(id);
        //2、删除围栏
        PodArea podArea = podAreaService.findById(safetyIslandDO.getRangeId());
        // The area is found through the rangeId read before the island row was removed; a missing
        // area is skipped here, whereas detail throws.
        if (ObjectUtil.isNotNull(podArea)) {
            podAreaService.deleteSelective(podArea);
        }
    }
}
