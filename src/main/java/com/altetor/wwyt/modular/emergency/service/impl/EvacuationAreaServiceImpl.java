/*
 * Manages evacuation areas. Each area is stored as its own row, linked by areaId to a positioning
 * area (PodArea) that holds the name, the fence rails and the stay-time settings. Saving checks
 * the name and the rails, converts longitude/latitude fence points into 3D model coordinates,
 * creates the positioning area and then inserts the evacuation row; updating rewrites the linked
 * area and then the row. Deletion resolves the linked areas and refuses if screen configs, alarm
 * shields, videos, area trees or person templates still reference any of them; only then does it
 * remove areas and rows. Reads are scoped by the current org code, tenant id or build id taken
 * from Context, and the transactional methods roll back on any Exception.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.altetor.wwyt.bp.service.BpSystemVideoService;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.SnowflakeIdUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaGetResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaListReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaPageResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaSaveReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.convert.EvacuationAreaConvert;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.EvacuationAreaMapper;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.model.EvacuationAreaDTO;
import com.altetor.wwyt.modular.emergency.service.EvacuationAreaService;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailPointDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmShield;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.entity.PodScreenConfig;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodAreaAlarmShieldService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.service.PodScreenConfigService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 疏散区域服务类
 */
@Service
public class EvacuationAreaServiceImpl extends ServiceImpl<EvacuationAreaMapper, EvacuationAreaDO> implements EvacuationAreaService {

    private static final Logger log = LoggerFactory.getLogger(EvacuationAreaServiceImpl.class);

    /**
     * Owns the positioning areas and rails that every evacuation row points to through areaId.
     */
    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private EvacuationAreaMapper evacuationAreaMapper;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodScreenConfigService podScreenConfigService;

    @Autowired
    private PodAreaAlarmShieldService podAreaAlarmShieldService;

    @Autowired
    private BpSystemVideoService bpSystemVideoService;

    @Autowired
    private PodAreaTreeService podAreaTreeService;

    @Autowired
    private PodPersonTemplateService podPersonTemplateService;

    /**
     * All three conditions must match, so an area with the same planId but another emergency type
     * or build is not returned.
     */
    @Override
    public List<EvacuationAreaDO> listByRehearsePlan(Long buildId, Long planId) {
        LambdaQueryWrapper<EvacuationAreaDO> evacuationAreaLqw = new QueryWrapper<EvacuationAreaDO>().lambda()
                .eq(EvacuationAreaDO::getBuildId, buildId)
                .eq(EvacuationAreaDO::getEmergencyType, EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode())
                .eq(EvacuationAreaDO::getEmergencyId, planId);
        return this.list(evacuationAreaLqw);
    }


    /**
     * 添加疏散区域
     *
     * @param evacuationAreaDto dto
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(EvacuationAreaSaveReqDTO evacuationAreaDto) {
        // 转化应急疏散区域 DTO
        EvacuationAreaDTO evacuationAreaDTO = EvacuationAreaConvert.INSTANCE.evacuationAreaSaveReqDTOToEvacuationAreaDto(evacuationAreaDto);

        // A missing stay time becomes 0 before conversion, so the PodArea and the evacuation row
        // built from this DTO both carry 0 rather than null.
        if (evacuationAreaDTO.getStillTime() == null) {
            evacuationAreaDTO.setStillTime(0);
        }
        PodArea podArea = EvacuationAreaConvert.INSTANCE.evacuationAreaConvertToPodArea(evacuationAreaDTO);
        // The build id comes from Context, not the request, and the same value is used below for
        // coordinate transformation and for the evacuation row.
        podArea.setBuildId(Context.getBuildId());
        //根据DTO中的区域名称去pod 查询区域
        PodArea areaName = podAreaService.findByAreaName( evacuationAreaDto.getAreaName());
        // Spring's StringUtils.isEmpty(Object) is true only for null or an empty string, so any
        // PodArea found under this name counts as a duplicate.
        if (!StringUtils.isEmpty(areaName)) {
            throw new ServiceException(90002L, "该区域名称已存在!");
        }

        //区域位置点合法性校验
        List<PodAreaRailDTO> podRailLngLatPoints = checkPoint(podArea.getRailFieldsJson());
        //将经纬度位置点转换成3D模型的位置点
        List<RailDto> podRailPoints= Lists.newArrayList();
        // Each rail keeps its floor, id, name and inside/outside flag, and only its points are
        // rewritten. There is one transformLngLat2JsPoint call per point in the current build's
        // coordinate system, so a rail of 4 points yields 4 model points in the same order.
        if(podRailLngLatPoints!=null) {
            podRailLngLatPoints.forEach(railDto -> {
                RailDto dto = new RailDto();
                List<PointDto> pList = Lists.newArrayList();
                railDto.getPointsList().forEach(p -> {
                    PointDto pDto = new PointDto();
                    AltetorCoord coord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), p.getX(), p.getY());
                    pDto.setX(coord.getX());
                    pDto.setY(coord.getY());
                    pList.add(pDto);
                });
                dto.setFloorNo(railDto.getFloorNo());
                dto.setRailId(railDto.getRailId());
                dto.setRailName(railDto.getRailName());
                dto.setInOrOutSide(railDto.getInOrOutSide());
                dto.setPointsList(pList);
                podRailPoints.add(dto);
            });
        }

        // Creation takes two steps: addAreaAndRail returns the area built with the converted
        // rails, and add persists it. Any exception from add becomes ServiceException 90000, and
        // rollbackFor Exception rolls the transaction back.
        PodArea openArea = podAreaService.addAreaAndRail(podArea,podRailPoints);
        PodArea area = null;
        try {
            area = podAreaService.add(openArea);
        } catch (Exception e) {
            throw new ServiceException(90000L, "创建失败");
        }
        // A null result from add ends the save without an evacuation row; isEmpty serves here as a
        // null check.
        if (StringUtils.isEmpty(area)) {
            return;
        }
        EvacuationAreaDO areaDo = EvacuationAreaConvert.INSTANCE.evacuationAreaDtoToEvacuationAreaDo(evacuationAreaDTO);
        // The row gets a fresh snowflake id, links to the created positioning area through areaId,
        // and takes its name from the request.
        areaDo.setId(SnowflakeIdUtil.generateId());
        areaDo.setAreaId(area.getId());
        areaDo.setName(evacuationAreaDto.getAreaName());
        areaDo.setBuildId(Context.getBuildId());
        evacuationAreaMapper.insert(areaDo);
    }
    /**
     * 位置点校验
     *
     * @param railFieldsJson
     */
    private List<PodAreaRailDTO> checkPoint(String railFieldsJson) {
        // Every rail is checked before failing, so all rails that are too small are reported
        // together. Example: rail A with 2 points and rail B with 1 point give 围栏 : A 的点位少于3个, 围栏
        // : B 的点位少于3个, because every square bracket is stripped from the list's toString. Rails
        // with 3 or more points pass, and the parsed list is returned for the caller to convert or
        // store.
        List<PodAreaRailDTO> podRailPoints = JsonUtil.fromListJson(railFieldsJson, PodAreaRailDTO.class);
        List<String> errorList = new ArrayList<>(0);
        for (PodAreaRailDTO e : podRailPoints) {
            List<PodAreaRailPointDTO> pointsList = e.getPointsList();
            if (pointsList.size() < 3) {
                errorList.add("围栏 : " + e.getRailName() + " 的点位少于3个");
            }
        }
        if (errorList.size() > 0) {
            throw new ServiceException(-90L, errorList.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
        }
        return podRailPoints;
    }

    /**
     * Ids, emergency id and type come from the evacuation row, while name, rail JSON, checkStill
     * and stillTime come from its linked PodArea; both ids are returned as strings. The row and
     * its area must both exist, since their getters are called directly on the lookup results.
     */
    @Override
    public EvacuationAreaGetResDTO getEvacuationArea(Long id) {
        //1、通过应急疏散区域id 查询evacuationArea 应急疏散区域 表 获取 对应的PodArea id
        EvacuationAreaDO evacuationAreaDO = evacuationAreaMapper.selectById(id);
        //2、通过PodArea id 去 pod_area 表中获取对应的 对象信息返回
        PodArea byId = podAreaService.findById(evacuationAreaDO.getAreaId());

        EvacuationAreaGetResDTO getResDTO = EvacuationAreaGetResDTO.builder().id(evacuationAreaDO.getId().toString())
                .emergencyId(evacuationAreaDO.getEmergencyId().toString())
                .emergencyType(evacuationAreaDO.getEmergencyType())
                .areaName(byId.getAreaName())
                .railFieldsJson(byId.getRailFieldsJson())
                .checkStill(byId.getCheckStill())
                .stillTime(byId.getStillTime())
                .build();
        return getResDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(EvacuationAreaUpdateReqDTO evacuationAreaUpdateReqDTO) {

        // Request fields are copied into a fresh PodArea by matching property names, so fields the
        // request lacks stay unset.
        PodArea podArea = new PodArea();

        //快速赋值
        BeanUtils.copyProperties(evacuationAreaUpdateReqDTO, podArea);
        //2、通过应急疏散区域 id 查询eva 查询 evacuationArea
        EvacuationAreaDO evaDO = evacuationAreaMapper.selectById(evacuationAreaUpdateReqDTO.getId());
        // The request id names the evacuation row, so it is used to find the linked area id, and
        // openAreaId is taken from the stored area.
        Long areaId = evaDO.getAreaId();
        String openAreaId = podAreaService.findById(areaId).getOpenAreaId();

        // This overwrites any id copied from the request, which is the evacuation id, with the
        // positioning area id, so the updates below target the linked area. The alarm, type and
        // stay checks are forced to 1 on every update.
        podArea.setId(areaId);
        podArea.setOpenAreaId(openAreaId);
        podArea.setCheckAlarm((byte) 1);
        podArea.setCheckType((byte) 1);
        podArea.setCheckStill((byte) 1);

        //根据apk 区域名称去查询pod 区域 判断 区域是否重复
        PodArea byAreaName = podAreaService.findByAreaName(podArea.getAreaName());
        // A name match counts as a duplicate only when it belongs to another area, so keeping the
        // area's current name passes.
        if (!(byAreaName==null) && !byAreaName.getId().equals(podArea.getId())) {
            throw new ServiceException(90002L, "该区域名称已存在!");
        }
        // 修改疏散区域
        podArea.setBuildId(Context.getBuildId());
        //区域位置点合法性校验
        List<PodAreaRailDTO> podAreaRailDTOS = checkPoint(podArea.getRailFieldsJson());
        //修改区域围栏
        podAreaService.updateAreaAndRail(podArea, podAreaRailDTOS);

        podAreaService.update(podArea);

        //更新疏散区域
        EvacuationAreaDO areaDo = EvacuationAreaConvert.INSTANCE.evacuationAreaDtoToEvacuationAreaDo(evacuationAreaUpdateReqDTO);
        // The evacuation row converted from the request is written by id, with its name synced to
        // the positioning area name.
        areaDo.setName(podArea.getAreaName());
        evacuationAreaMapper.updateById(areaDo);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteAreaId(Long id) {
        // Delegates to the mapper's update statement, passing the current org code and tenant id
        // alongside the id.
        this.evacuationAreaMapper.update(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(List<Long> ids) {

        // Maps each evacuation id to its linked area id, so each id must exist. An empty ids list
        // leaves areaIds empty, and the method only logs and returns.
        List<Long> areaIds = Lists.newArrayList();
        ids.forEach(id -> {
            EvacuationAreaDO areaDo = evacuationAreaMapper.selectById(id);
            areaIds.add(areaDo.getAreaId());
        });
        if (CollectionUtils.isEmpty(areaIds)) {
            log.info("区域id集合为空 {}", areaIds);
            return;
        }

        List<PodArea> podAreaList = podAreaService.findAll(areaIds);
        // All references are checked before anything is deleted, so one referenced area stops the
        // whole batch.
        checkAreaUse(podAreaList);
        // 删除疏散区域
        for (PodArea podArea : podAreaList) {
            // A failed area deletion is logged and rethrown as ServiceException 90000, which rolls
            // the transaction back.
            try {
                podAreaService.deleteSelective(podArea);

            } catch (Exception e) {
                log.error("删除区域",e);
                throw new ServiceException(90000L, "删除失败");
            }
        }
        // Evacuation rows are removed last, by the original ids, after every linked area is gone.
        this.evacuationAreaMapper.deleteBatchIds(ids);
    }

    /**
     * Throws PodBizException at the first reference found to any given area. Screen configs match
     * by openAreaId; alarm shields, videos, area trees and person templates match by the
     * positioning area id. Each reference list is loaded once, before any loop.
     */
    private void checkAreaUse(List<PodArea> podAreaList) {
        List<String> openAreaIds = podAreaList.stream().map(PodArea::getOpenAreaId).collect(Collectors.toList());
        //2 判断是否被投屏设置关联
        List<PodScreenConfig> configs = podScreenConfigService.findAllArea();
        //判断是否被报警屏蔽关联
        List<PodAreaAlarmShield> shields = podAreaAlarmShieldService.findAll();
        if (!CollectionUtils.isEmpty(openAreaIds)) {
            openAreaIds.forEach(e -> {
                if (!CollectionUtils.isEmpty(configs)) {
                    configs.forEach(r ->
                    {
                        String configOpenIds = r.getOpenAreaIds();
                        if (!StringUtil.isEmpty(configOpenIds)) {
                            // A config's openAreaIds holds a JSON string array; if it contains the
                            // area's openAreaId, deletion is blocked and the config title is
                            // named.
                            List<String> configOpenIdList = JsonUtil.fromListJson(configOpenIds, String.class);
                            if (configOpenIdList.contains(e)) {
                                throw new PodBizException("删除区域尚被投屏设置: " + r.getTitle() + " 关联,请取消关联后再删除");
                            }
                        }
                    });
                }


            });
        }
        //3 判断是否被视频管理关联
        List<Long> areaIds = podAreaList.stream().map(PodArea::getId).collect(Collectors.toList());
        //视频监控
        List<BpSystemVideo> vedios = bpSystemVideoService.getAll(Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        //4 判断是否被区域统计管理关联
        List<PodAreaTree> trees = podAreaTreeService.findAllTrees();

        //5 判断是否被人员定位模板中关联
        List<PodPersonTemplate> templates = podPersonTemplateService.findAll();
        if (!CollectionUtils.isEmpty(areaIds)) {
            areaIds.forEach(t -> {
                if (!CollectionUtils.isEmpty(shields)) {
                    shields.forEach(y -> {
                        if (t.equals(y.getAreaId())) {
                            throw new PodBizException("删除的区域尚被报警屏蔽关联,请取消关联后再删除");
                        }
                    });
                }

                if (!CollectionUtils.isEmpty(vedios)) {
                    vedios.forEach(u -> {
                        if (t.equals(u.getAreaId())) {
                            throw new PodBizException("删除的区域尚被视频监控关联,请取消关联后再删除");
                        }
                    });
                }

                if (!CollectionUtils.isEmpty(trees)) {
                    trees.forEach(i -> {
                        if (!StringUtil.isEmpty(i.getAreaRailRef())) {
                            // areaRailRef holds a JSON list of area ids, and a tree whose list
                            // contains the area blocks deletion.
                            List<Long> longs = JsonUtil.fromListJson(i.getAreaRailRef(), Long.class);
                            if (longs.contains(t)) {
                                throw new PodBizException("删除的区域尚被区域统计: " + i.getAreaTreeName() + " 关联,请取消关联后再删除");
                            }
                        }
                    });
                }
                if (!CollectionUtils.isEmpty(templates)) {
                    templates.forEach(o -> {
                        String templeString = o.getTemplate();
                        // Each template's JSON is searched under enterAlarmAreas, leaveAlarmAreas
                        // and stayAlarmAreas. Each entry id goes through String and then Long, so
                        // {"id":12} and {"id":"12"} both match area 12.
                        JSONArray enterAlarmAreas = JSONObject.parseObject(templeString).getJSONArray("enterAlarmAreas");
                        if (!CollectionUtils.isEmpty(enterAlarmAreas)) {
                            for (Object enterAlarmArea : enterAlarmAreas) {
                                JSONObject entity = (JSONObject) enterAlarmArea;
                                Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                if (t.equals(id)) {
                                    throw new PodBizException("删除的区域尚被报警模板 " + o.getName() + " 进入报警关联,请取消关联后再删除");
                                }
                            }
                        }
                        JSONArray leaveAlarmAreas = JSONObject.parseObject(templeString).getJSONArray("leaveAlarmAreas");
                        if (!CollectionUtils.isEmpty(leaveAlarmAreas)) {
                            for (Object leaveAlarmArea : leaveAlarmAreas) {
                                JSONObject entity = (JSONObject) leaveAlarmArea;
                                Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                if (t.equals(id)) {
                                    throw new PodBizException("删除的区域尚被报警模板 " + o.getName() + " 离开报警关联,请取消关联后再删除");
                                }
                            }
                        }
                        JSONArray stayAlarmAreas = JSONObject.parseObject(templeString).getJSONArray("stayAlarmAreas");
                        if (!CollectionUtils.isEmpty(stayAlarmAreas)) {
                            for (Object stayAlarmArea : stayAlarmAreas) {
                                JSONObject entity = (JSONObject) stayAlarmArea;
                                Long id = Long.valueOf(String.valueOf(entity.get("id")));
                                if (t.equals(id)) {
                                    throw new PodBizException("删除的区域尚被报警模板 " + o.getName() + " 滞留报警关联,请取消关联后再删除");
                                }
                            }
                        }
                    });
                }
            });
        }
    }


    @Override
    public PageResult<EvacuationAreaPageResDTO> listEvacuationArea(EvacuationAreaListReqDTO reqDTO) {

        // pageNo is passed minus one, so page 1 reaches the mapper as 0; only the list is set on
        // the result.
        List<EvacuationAreaPageResDTO> listsArea = this.evacuationAreaMapper.listPage(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), reqDTO.getPageNo().intValue() - 1, reqDTO.getPageSize(), reqDTO.getId());
        PageResult<EvacuationAreaPageResDTO> pageResult = new PageResult<EvacuationAreaPageResDTO>();
        pageResult.setList(listsArea);
        return pageResult;
    }

    @Override
    public List<EvacuationAreaPageResDTO> listBigScreenEvacuationArea(Long id) {

        // Each row is rebuilt with only id, name, stay time and rail JSON, with the rail
        // coordinates converted by convertRailFieldCoord for the current build.
        List<EvacuationAreaPageResDTO> listsArea = this.evacuationAreaMapper.lists(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), id);
        ArrayList<EvacuationAreaPageResDTO> res = new ArrayList<EvacuationAreaPageResDTO>(0);
        listsArea.forEach(l -> {
            EvacuationAreaPageResDTO ev = EvacuationAreaPageResDTO.builder().id(l.getId())
                    .areaName(l.getAreaName())
                    .railFieldsJson(podAreaService.convertRailFieldCoord(l.getRailFieldsJson(),Context.getBuildId()))
                    .stillTime(l.getStillTime())
                    .build();
            res.add(ev);
        });
        return res;
    }

}
