/*
 * Creates, edits, reads and deletes patrol points of two kinds: electronic fences (type 0) and
 * iBeacon sets (type 1). For fences, the rail JSON is parsed and checked, "Floor-" floor numbers
 * are rewritten, and each rail's points are converted through PodCoordService. Each rail is then
 * registered or updated through PodRailPointsService, and the resulting RailDto list is stored on
 * the entity. For beacons, the JSON is parsed, capped at 20, deduplicated, and each beacon is
 * checked for existence in the current building and for binding to another point. After a save the
 * beacon scan subscription is renewed, and an edit also pushes the point into its areas and paths.
 * Deletion is refused while an area still uses a point.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPointVO;
import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolPointQueryDto;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.PointFindDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodPatrolAreaDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.repository.PodPatrolPointDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodIBeaconService;
import com.altetor.wwyt.pod.service.PodPatrolPointService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.subscribe.handler.SubscribeIBeaconHandler;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.common.util.StringUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class PodPatrolPointServiceImpl implements PodPatrolPointService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolPointServiceImpl.class);
    @Autowired
    private PodPatrolPointDao dao;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private PodRailPointsService podRailPointsService;
    @Autowired
    private PodIBeaconService iBeaconService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodPatrolAreaDao patrolAreaDao;
    @Autowired
    private PodPatrolPathDao pathDao;

    @Autowired
    private SubscribeIBeaconHandler subscribeIBeaconHandler;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(PodPatrolPoint entity, String patrolPointRailJson, String beaconJson) {
        // Floor numbers containing this prefix have every hyphen replaced by "B", so "Floor-1"
        // becomes "FloorB1".
        String negativeFloor = "Floor-";
        if (entity.getPatrolPointType() == 0) {// 巡检点为电子围栏
            List<PodAreaRailDTO> podRailLngLatPoints = checkRailJson(patrolPointRailJson);
            List<PodAreaRailDTO> listRailDTOS=new ArrayList<>();
            podRailLngLatPoints.forEach(p ->{
                if (StringUtils.hasText(p.getFloorNo()) && p.getFloorNo().contains(negativeFloor)){
                    p.setFloorNo(p.getFloorNo().replaceAll("-","B"));
                }else {
                    p.setFloorNo(p.getFloorNo());
                }
                listRailDTOS.add(p);
            });
            // Each rail is registered remotely before the entity is inserted, and the returned
            // rail ids are kept on the stored RailDto list.
            List<RailDto> railDtoList = addRailsToOpen(entity.getRemark(), listRailDTOS);
            entity.setPatrolPointRails(railDtoList);
        } else if (entity.getPatrolPointType() == 1) {// 巡检点为Ibeacon

            // AssertUtil is given the failing condition, as its messages show, so an empty beacon
            // JSON is rejected here.
            AssertUtil.isTrue(StringUtil.isEmpty(beaconJson), "请设置beacon");
            List<BeaconDTO> beaconDTOS = JsonUtil.fromListJson(beaconJson, BeaconDTO.class);
            List<BeaconDTO> beaconChecked = checkBeacon(entity, beaconDTOS);
            entity.setBeaconDTOS(beaconChecked);
        }

        // Tenant and org code come from the request Context, not from the caller's entity.
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        entity.setCreateTime(LocalDateTime.now());
        entity.setDeleteFlag(0);
        dao.insert(entity);
        // Only beacon points renew the scan subscription, and only after the insert has been
        // issued.
        if (entity.getPatrolPointType() ==1){
            subscribeIBeaconHandler.subscribeScanIbeacon(Context.getJsOpenSysUser(),Context.getBuildId());
        }
    }

    /**
     * 校验beacon在不在
     */
    private List<BeaconDTO> checkBeacon(PodPatrolPoint entity, List<BeaconDTO> beaconDTOS) {
        // The limit is checked before duplicates are removed. For example, 21 entries holding 16
        // distinct beacons are still rejected.
        if (!CollectionUtils.isEmpty(beaconDTOS)) {
            // 新增Ibeacon大于20个
            if (beaconDTOS.size() > 20) {
                throw new PodBizException("IBeacon数量超过20个,请减少数量!");
            }
            //   去重 避免重复
            HashSet<BeaconDTO> beaconSet = new HashSet<>(beaconDTOS);
            // The caller's list is cleared and refilled in place, and that same list object is
            // returned.
            beaconDTOS.clear();
            beaconDTOS.addAll(beaconSet);
            beaconDTOS.forEach(e -> {

                checkBeaconExist(e);// 校验beacon在不在

                // The point's own id is passed with the beacon's uuid, major and minor, so the DAO
                // can tell other points' bindings apart from this one.
                checkBeaconHasBinded(entity.getId(), e); // 校验是否已绑定
            });
            return beaconDTOS;
        } else {
            throw new PodBizException("请选择IBeacon");
        }
    }

    /**
     * 校验是否已绑定
     */
    private void checkBeaconHasBinded(String id, BeaconDTO e) {
        // Any point returned by the DAO counts as a conflict and fails the check.
        List<PodPatrolPoint> points = dao.checkBeaconBinded(id, e.getDeviceUuid(), e.getMajor(), e.getMinor());
        AssertUtil.isTrue(!CollectionUtils.isEmpty(points), "IBeacon "
                + "" + "已被其他巡检点绑定 major: " + e.getMajor() + "  minor: " + e.getMinor());
    }

    /**
     * 校验在不在
     */
    private void checkBeaconExist(BeaconDTO e) {
        // Existence is checked only within the building taken from the Context.
        boolean b = iBeaconService.checkIbeaconExisted(e.getDeviceUuid(), e.getMajor(), e.getMinor(), Context.getBuildId());
        AssertUtil.isTrue(!b, "IBeacon " + "在该建筑中不存在" + " major: " + e.getMajor() + " minor: " + e.getMinor());
    }

    /**
     * 校验围栏，并转换对象
     */
    private List<PodAreaRailDTO> checkRailJson(String patrolPointRailJson) {
        AssertUtil.isTrue(StringUtil.isEmpty(patrolPointRailJson), "请设置围栏");
        List<PodAreaRailDTO> podRailLngLatPoints = JsonUtil.fromListJson(patrolPointRailJson, PodAreaRailDTO.class);
        // Each rail needs at least three points to form an area; the message names the first rail
        // that has fewer.
        podRailLngLatPoints.forEach(e -> AssertUtil.isTrue(e.getPointsList().size() < 3,"围栏点位少于三个:"+e.getRailName()));
        return podRailLngLatPoints;
    }

    public List<RailDto> addRailsToOpen(String remark,List<PodAreaRailDTO> podRailLngLatPoints) {

        // Rails are handled in input order, with one remote registration per rail, so the output
        // list matches the input order.
        List<RailDto> railDtoList = podRailLngLatPoints.stream().map(e -> {
            List<PointDto> pointDtoList = e.getPointsList().stream().map(p -> {
                PointDto pdto = new PointDto();
                // Each longitude/latitude pair is converted into the building's coordinate system
                // before it is sent or stored.
                AltetorCoord coord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), p.getX(), p.getY());
                pdto.setX(coord.getX());
                pdto.setY(coord.getY());
                return pdto;
            }).collect(Collectors.toList());
            RailDto dto = new RailDto();
            dto.setRailName(e.getRailName());
            dto.setPointsList(pointDtoList);
            dto.setFloorNo(e.getFloorNo());
            dto.setInOrOutSide(e.getInOrOutSide());

            // addRailToOpen returns the new rail's id, and that id becomes the RailDto's railId.
            dto.setRailId(podRailPointsService.addRailToOpen(Context.getBuildId(), e.getFloorNo(), e.getRailName(),
                                                             "巡更模块添加的围栏", pointDtoList));
            return dto;
        }).collect(Collectors.toList());

        return railDtoList;
    }

    @Override
    public List<PodPatrolPoint> chenckNameRep(PodPatrolPoint entity) {
        List<PodPatrolPoint> byName = dao.findByName(Context.getCurrentTenantId(),Context.getCurrentOrgCode(),entity);
        return byName;
    }

    @Override
    public PointFindDto list(CommonQueryDto queryDto) {
        PointFindDto pointFindDto = dao.listPage(Context.getCurrentTenantId(),Context.getCurrentOrgCode(),queryDto);
        return pointFindDto;
    }

    @Override
    public void edit(PodPatrolPoint entity, String patrolPointRailJson, String beaconJson) {

        String negativeFloor = "Floor-";
        if (entity.getPatrolPointType() == 0) {// 巡检点为电子围栏
            List<PodAreaRailDTO> podRailLngLatPoints = checkRailJson(patrolPointRailJson);
            // Same floor rewrite as in add, applied in place to the parsed objects so both
            // filtered lists below see it.
            podRailLngLatPoints.stream().filter(f -> StringUtils.hasText(f.getFloorNo()) && f.getFloorNo().contains(negativeFloor)).collect(Collectors.toList()).forEach(e-> e.setFloorNo(e.getFloorNo().replaceAll("-", "B")));
            // Rails without an id are new and get registered; rails with an id already exist and
            // are updated.
            List<PodAreaRailDTO> newRails = podRailLngLatPoints.stream().filter(e -> com.altetor.wwyt.common.util.StringUtil.isEmpty(e.getRailId())).collect(Collectors.toList());
            List<RailDto> railDtoList = addRailsToOpen(entity.getRemark(), newRails);//有轨道id的不要
            List<PodAreaRailDTO> editRails = podRailLngLatPoints.stream().filter(e -> com.altetor.wwyt.common.util.StringUtil.notEmpty(e.getRailId())).collect(Collectors.toList());
            List<RailDto> editedRails = editRailsToOpen(entity.getRemark(), editRails);
            // New rails come first, then edited ones. For example, input [A with id, B without] is
            // stored as [B, A].
            railDtoList.addAll(editedRails);
            entity.setPatrolPointRails(railDtoList);
        } else if (entity.getPatrolPointType() == 1) {// 巡检点为Ibeacon

            AssertUtil.isTrue(StringUtil.isEmpty(beaconJson), "请设置beacon");
            List<BeaconDTO> beaconDTOS = JsonUtil.fromListJson(beaconJson, BeaconDTO.class);
            List<BeaconDTO> beaconChecked = checkBeacon(entity, beaconDTOS);
            entity.setBeaconDTOS(beaconChecked);
        }

        entity.setUpdateTime(LocalDateTime.now());
        dao.upsert(entity);

        // After the point is saved, areas that contain it are refreshed. Every area using the
        // point is pushed to the paths.
        cascadUpdateAreaAndPath(entity);
        // Unlike add, the subscription is renewed on every edit, whatever the point type.
        subscribeIBeaconHandler.subscribeScanIbeacon(Context.getJsOpenSysUser(),Context.getBuildId());

    }

    private void cascadUpdateAreaAndPath(PodPatrolPoint entity) {
      patrolAreaDao.updateAreaSinglePoint(entity);
      List<PodPatrolArea> pointIdUsed =  patrolAreaDao.findPointIdUsed(entity.getId());
      if (!CollectionUtils.isEmpty(pointIdUsed)){
          for (PodPatrolArea podPatrolArea : pointIdUsed) {
              pathDao.updatePathAreas(podPatrolArea);
          }
      }
    }

    /**
     * 删除巡检点
     */
    @Override
    public void delete(List<String> ids) {
        // Every id is checked before anything is deleted, so one bound point aborts the whole
        // batch and the message names only the first area using it.
        ids.forEach(e -> {
            PodPatrolPoint onePoint = dao.findId(e);
            List<PodPatrolArea> areaList = patrolAreaDao.findPointIdUsed(e);
            if (!CollectionUtils.isEmpty(areaList)){
                throw new PodBizException("该巡更点 [" + onePoint.getPatrolPointName()
                        + "] "+"尚被巡更区域 ["+ areaList.get(0).getPatrolAreaName() +"] 绑定,不予删除!");
            }
        });
        dao.delete(ids);
    }

    @Override
    public PointFindDto getPointByDepartId(PatrolPointQueryDto dto) {
        PointFindDto findDto = dao.findByDepartIdAndTenentIdAndOrgcode(dto);
        return findDto;
    }

    @Override
    public PodPatrolPointVO getOnePoint(String id) {
        PodPatrolPoint point = dao.findId(id);
        String coordJson = null;
        // Only fence points get converted rail coordinates; beacon points leave converRails null.
        if (point.getPatrolPointType() == 0) {//电子围栏
            List<RailDto> patrolPointRails = point.getPatrolPointRails();
            coordJson = podAreaService.convertRailFieldCoord(JsonUtil.toJson(patrolPointRails), Context.getBuildId());
        }
        PodPatrolPointVO podPatrolPointVo = new PodPatrolPointVO();
        BeanUtils.copyProperties(point, podPatrolPointVo);
        podPatrolPointVo.setConverRails(coordJson); // 转换后的围栏
        return podPatrolPointVo;
    }

    /**
     * Mirrors addRailsToOpen but keeps each rail's existing id and updates the remote rail instead
     * of creating one.
     */
    public List<RailDto> editRailsToOpen(String remark,List<PodAreaRailDTO> editRails) {

        List<RailDto> railDtoList = editRails.stream().map(e -> {
            List<PointDto> points = e.getPointsList().stream().map(p -> {
                PointDto pdto = new PointDto();
                AltetorCoord coord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), p.getX(), p.getY());
                pdto.setX(coord.getX());
                pdto.setY(coord.getY());
                return pdto;
            }).collect(Collectors.toList());
            RailDto railDto = new RailDto();
            railDto.setRailId(e.getRailId());
            railDto.setFloorNo(e.getFloorNo());
            railDto.setPointsList(points);
            railDto.setRailName(e.getRailName());
            railDto.setInOrOutSide(e.getInOrOutSide());
            podRailPointsService.editRailToOpen(e.getRailId(),Context.getBuildId(), e.getFloorNo(), e.getRailName(), "巡更区域编辑过的围栏",points);
            return railDto;
        }).collect(Collectors.toList());
        return railDtoList;
    }

}
