/*
 * Creates, updates, reads and deletes patrol areas, each of which pairs one fence (rail) with a
 * set of patrol points. On add and update, the fence JSON is validated and its floor numbers are
 * rewritten, and the fences are registered through the point service before the area row is
 * written. Each listed point is then re-linked to the area, and the area record keeps the parsed
 * point list. On reads, the stored fence points are converted to longitude and latitude for the
 * building in the current context. Deletion and the department-scoped lookups check bindings to
 * patrol paths and the caller's authority scope first.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolAreaFindDto;
import com.altetor.wwyt.pod.dto.PatrolAreaListDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailPointDTO;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodPatrolAreaDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.repository.PodPatrolPointDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodPatrolAreaService;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.pod.util.LngLatCoord;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class PodPatrolAreaServiceImpl implements PodPatrolAreaService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolAreaServiceImpl.class);
    @Autowired private PodPatrolAreaDao dao;
    /**
     * Registers fences through addRailsToOpen or editRailsToOpen and returns the RailDto list
     * whose first element is stored on the area.
     */
    @Autowired private PodPatrolPointServiceImpl pointService;
    @Autowired private PodPatrolPointDao pointDao;
    /**
     * Converts stored fence coordinates into longitude and latitude when an area is read back.
     */
    @Autowired private PodCoordService podCoordService;
    /**
     * Used to refuse deleting areas that a path still references, and to push area changes into
     * the paths that embed them.
     */
    @Autowired private PodPatrolPathDao pathDao;
    @Autowired private AuthorityScopeComponent authorityScopeComponent;

    @Override
    public List<PodPatrolArea> findAreaByName(PodPatrolArea patrolArea) {
        List<PodPatrolArea> list = dao.findAreaByName(patrolArea);
        return list;
    }

    @Override
    public void add(PodPatrolArea patrolArea, String patrolAreaRailJson, String patrolPointJson) {
        // A floor number counts as a basement floor when it contains this marker. Every hyphen in
        // it is then replaced with "B", so "Floor-1" becomes "FloorB1" and "Floor-1-2" becomes
        // "FloorB1B2".
        final String negativeFloor = "Floor-";

        //入库围栏点位
        List<PodAreaRailDTO> rails = checkRailJson(patrolAreaRailJson);
        List<PodAreaRailDTO> listRailDTOS = new ArrayList<>();
        rails.forEach(p -> {
            if (StringUtils.hasText(p.getFloorNo()) && p.getFloorNo().contains(negativeFloor)) {
                p.setFloorNo(p.getFloorNo().replaceAll("-", "B"));
            } else {
                p.setFloorNo(p.getFloorNo());
            }
            listRailDTOS.add(p);
        });
        // The fences are registered before the area is inserted, because the area row stores the
        // resulting RailDto. Only the element at index 0 of the returned list is kept, so an empty
        // list makes get(0) throw before any insert.
        List<RailDto> railDtoList = pointService.addRailsToOpen(patrolArea.getRemark(), listRailDTOS);
        patrolArea.setRailDto(railDtoList.get(0));

        //入库区域数据
        patrolArea.setTenentId(Context.getCurrentTenantId());
        patrolArea.setOrgCode(Context.getCurrentOrgCode());
        patrolArea.setCreateTime(LocalDateTime.now());
        patrolArea.setDeleteFlag(0);
        // The id on the inserted entity is what each patrol point is linked to below, so points
        // can only be linked after this insert.
        PodPatrolArea insert = dao.insert(patrolArea);

        //入库点位数据
        List<PodPatrolPoint> podPatrolPoints = JsonUtil.fromListJson(patrolPointJson, PodPatrolPoint.class);
        podPatrolPoints.forEach(e -> {
            e.setPatrolAreaId(insert.getId());
            List<RailDto> patrolPointRails = e.getPatrolPointRails();
            if (!CollectionUtils.isEmpty(patrolPointRails)) {
                // Rails attached to each point get the same basement rewrite as the area fence, so
                // "Floor-2" is stored as "FloorB2" before the point is saved.
                patrolPointRails.stream().filter(f -> StringUtils.hasText(f.getFloorNo()) && f.getFloorNo().contains(negativeFloor)).collect(Collectors.toList())
                        .forEach(f -> f.setFloorNo(f.getFloorNo().replaceAll("-", "B")));
            }
            pointDao.updateAreaId(e);
        });
        patrolArea.setPodPatrolPoints(podPatrolPoints);
        // The area record is written a second time, now carrying the parsed point list, after
        // every point has been linked through pointDao.
        dao.updateAreaPoint(patrolArea);
    }

    @Override
    public void update(PodPatrolArea patrolArea, String patrolAreaRailJson, String patrolPointJson) {
        final String negativeFloor = "Floor-";

        //入库围栏点位
        List<PodAreaRailDTO> rails = checkRailJson(patrolAreaRailJson);
        List<PodAreaRailDTO> listRailDTOS = new ArrayList<>();
        rails.forEach(p -> {
            if (StringUtils.hasText(p.getFloorNo()) && p.getFloorNo().contains(negativeFloor)) {
                p.setFloorNo(p.getFloorNo().replaceAll("-", "B"));
            } else {
                p.setFloorNo(p.getFloorNo());
            }
            listRailDTOS.add(p);
        });
        // The first fence decides the path for the whole list: without a railId it is registered
        // as new, otherwise it is edited. Only the first returned RailDto is stored either way.
        PodAreaRailDTO podAreaRailDTO = listRailDTOS.get(0);
        if (StringUtil.isEmpty(podAreaRailDTO.getRailId())) {
            List<RailDto> newRailDtoList = pointService.addRailsToOpen(patrolArea.getRemark(), listRailDTOS);
            patrolArea.setRailDto(newRailDtoList.get(0));
        } else {
            List<RailDto> editRailDtoList = pointService.editRailsToOpen(patrolArea.getRemark(), listRailDTOS);
            patrolArea.setRailDto(editRailDtoList.get(0));
        }

        //入库点位数据
        List<PodPatrolPoint> podPatrolPoints = JsonUtil.fromListJson(patrolPointJson, PodPatrolPoint.class);
        // Every point is detached from this area first, so points left out of the new JSON stop
        // pointing at it, and only the listed ones are linked again below.
        pointDao.removeAreaId(patrolArea.getId());

        //入库点位数据
        podPatrolPoints.forEach(e -> {
            e.setPatrolAreaId(patrolArea.getId());
            List<RailDto> patrolPointRails = e.getPatrolPointRails();
            if (!CollectionUtils.isEmpty(patrolPointRails)) {
                patrolPointRails.stream().filter(f -> StringUtils.hasText(f.getFloorNo()) && f.getFloorNo().contains(negativeFloor)).collect(Collectors.toList())
                        .forEach(f -> f.setFloorNo(f.getFloorNo().replaceAll("-", "B")));
            }
            pointDao.updateAreaId(e);
        });
        patrolArea.setPodPatrolPoints(podPatrolPoints);
        dao.update(patrolArea);
        // Runs after the area row is updated so that paths referencing this area receive the new
        // fence and point data.
        cascadUpdatePathAreas(patrolArea);
    }

    private void cascadUpdatePathAreas(PodPatrolArea patrolArea) {
        pathDao.updatePathAreas(patrolArea);
    }

    @Override
    public PatrolAreaFindDto findAll(CommonQueryDto queryDto) {
        PatrolAreaFindDto list = dao.findAll(queryDto);
        return list;
    }

    @Override
    public PodPatrolAreaVO findOne(String id) {
        PodPatrolArea one = dao.findOne(id);
        if (one == null) {
            // An unknown id yields null rather than an exception, so callers must handle an absent
            // area.
            return null;
        }
        RailDto railDto = one.getRailDto();
        //围栏转换坐标系
        List<PodAreaRailPointDTO> fixedPoint = railDto.getPointsList().stream().map(e -> {
            PodAreaRailPointDTO podAreaRailPointDTO = new PodAreaRailPointDTO();
            LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), e.getX(), e.getY());
            podAreaRailPointDTO.setX(lngLatCoord.getLng());
            podAreaRailPointDTO.setY(lngLatCoord.getLat());
            return podAreaRailPointDTO;
        }).collect(Collectors.toList());

        PodAreaRailDTO podAreaRailDTO = new PodAreaRailDTO();
        podAreaRailDTO.setRailName(railDto.getRailName());
        podAreaRailDTO.setInOrOutSide(railDto.getInOrOutSide());
        podAreaRailDTO.setRailId(railDto.getRailId());
        podAreaRailDTO.setFloorNo(railDto.getFloorNo());
        podAreaRailDTO.setPointsList(fixedPoint);

        PodPatrolAreaVO podPatrolAreaVo = new PodPatrolAreaVO();
        // All matching properties are copied from the entity, then fixedRail is set afterwards so
        // that it holds the converted coordinates.
        BeanUtils.copyProperties(one, podPatrolAreaVo);
        podPatrolAreaVo.setFixedRail(podAreaRailDTO);
        return podPatrolAreaVo;
    }

    @Override
    public void delete(List<String> ids) {
        // Every id is checked before anything is deleted, so one area still bound to a path aborts
        // the whole batch. The message names the area and the first binding path found.
        ids.forEach(e -> {
            PodPatrolArea one = dao.findOne(e);
            List<PodPatrolPath> pathList = pathDao.findAreaUsed(e);
            if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(pathList)) {
                throw new PodBizException("巡更区域 [" + one.getPatrolAreaName() + "] 尚被巡更路线 [" + pathList.get(0).getPatrolPathName() + "] 绑定,不予删除!");
            }
        });
        dao.delete(ids);
    }

    @Override
    public PatrolAreaListDto findByDepartId(CommonQueryDto queryDto, Long departId) {
        PatrolAreaFindDto list = dao.findByDeprtId(queryDto, departId);
        List<PodPatrolArea> areaList = list.getList();
        // Each area on the page is converted the same way as in findOne: fence points become
        // longitude and latitude for the current building.
        List<PodPatrolAreaVO> collect = areaList.stream().map(f -> {
            RailDto railDto = f.getRailDto();
            List<PodAreaRailPointDTO> fixedPoint = railDto.getPointsList().stream().map(e -> {
                PodAreaRailPointDTO podAreaRailPointDTO = new PodAreaRailPointDTO();
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), e.getX(), e.getY());
                podAreaRailPointDTO.setX(lngLatCoord.getLng());
                podAreaRailPointDTO.setY(lngLatCoord.getLat());
                return podAreaRailPointDTO;
            }).collect(Collectors.toList());
            PodAreaRailDTO podAreaRailDTO = new PodAreaRailDTO();
            podAreaRailDTO.setRailName(railDto.getRailName());
            podAreaRailDTO.setInOrOutSide(railDto.getInOrOutSide());
            podAreaRailDTO.setRailId(railDto.getRailId());
            podAreaRailDTO.setFloorNo(railDto.getFloorNo());
            podAreaRailDTO.setPointsList(fixedPoint);
            PodPatrolAreaVO podPatrolAreaVo = new PodPatrolAreaVO();
            BeanUtils.copyProperties(f, podPatrolAreaVo);
            podPatrolAreaVo.setFixedRail(podAreaRailDTO);
            return podPatrolAreaVo;
        }).collect(Collectors.toList());
        PatrolAreaListDto patrolAreaListDto = new PatrolAreaListDto();
        patrolAreaListDto.setList(collect);
        // The total is taken from the DAO result, not from the size of the converted page, so
        // paging counts stay correct.
        patrolAreaListDto.setTotalSize(list.getTotalSize());
        return patrolAreaListDto;
    }

    @Override
    public List<PodPatrolArea> getAllAreaIdAndName(List<Long> departIdList) {
        // Each AssertUtil.isTrue call here is given the failing condition along with its message.
        // A non-null but empty scope means no visible departments. A null scope skips both
        // department checks.
        Set<Long> departIds = authorityScopeComponent.authorityScopeData();
        AssertUtil.isTrue(departIds != null && departIds.size() == 0, "没有权限查看该数据");
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(departIdList)) {
            departIdList.forEach(departId -> {
                // Every requested department must lie in the caller's scope. With scope {1, 2}, a
                // request for [3] fails and a request for [2] passes.
                AssertUtil.isTrue(departIds != null && !departIds.contains(departId), "没有权限查看该部门数据");
            });
        }
        // With no department filter and a known scope, the whole scope is used. Scope {1, 2} with
        // a null list queries departments [1, 2]. An empty, non-null list is passed through
        // unchanged.
        if (departIdList == null && departIds != null) {
            departIdList = Lists.newArrayList(departIds);
        }
        List<PodPatrolArea> list = dao.findAllAreas(departIdList);
        return list;
    }

    @Override
    public PatrolAreaFindDto findUsedByPatrolPathPage(String orgCode, Long tenentId, Integer pageNum, Integer pageSize, List<Long> departIdList) {
        // An empty but non-null department list returns an empty page with total 0 without calling
        // the DAO. A null list goes to the DAO unfiltered.
        if (departIdList != null && departIdList.size() == 0) {
            PatrolAreaFindDto patrolAreaFindDto = new PatrolAreaFindDto();
            patrolAreaFindDto.setTotalSize(0);
            patrolAreaFindDto.setList(new ArrayList<>(0));
            return patrolAreaFindDto;
        }
        return dao.findUsedByPatrolPathPage(orgCode, tenentId, pageNum, pageSize, departIdList);
    }

    private List<PodAreaRailDTO> checkRailJson(String patrolAreaRailJson) {
        // Blank fence JSON fails with the prompt to set an area. Each fence must have at least
        // three points to form a polygon, and the failure message names the fence.
        AssertUtil.isTrue(com.altetor.wwyt.common.util.StringUtil.isEmpty(patrolAreaRailJson), "请设置区域");
        List<PodAreaRailDTO> podRailLngLatPoints = JsonUtil.fromListJson(patrolAreaRailJson, PodAreaRailDTO.class);
        podRailLngLatPoints
                .forEach(e -> AssertUtil.isTrue(e.getPointsList().size() < 3, "围栏点位少于三个:" + e.getRailName()));
        return podRailLngLatPoints;
    }
}
