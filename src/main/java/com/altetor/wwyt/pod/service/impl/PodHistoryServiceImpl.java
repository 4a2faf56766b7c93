/*
 * Answers three kinds of positioning request for the current org and tenant: a time-bounded
 * history path, a tag's live position with nearby cameras, and a keyword search over people and
 * vehicles that can carry tags. searchUserPath checks its inputs, fetches path groups from the
 * open-platform client and hands them to searchMonitor, which drops empty groups, converts points
 * to longitude/latitude and chains each group's time window onto the previous one. employeeTrack
 * converts the current location and builds area, floor and video maps that searchMonitorByPoint
 * uses to find cameras whose area rails contain the point. findHistoryPathBindList returns a map
 * keyed by category label, each hit carrying an online flag.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.bp.service.BpSystemVideoService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.DateUtil;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.request.UserPathRequest;
import com.altetor.wwyt.pod.core.response.UserPathResponse;
import com.altetor.wwyt.pod.core.response.dto.UserPathGroup;
import com.altetor.wwyt.pod.core.response.dto.UserPathGroupPoint;
import com.altetor.wwyt.pod.dto.InformationDTO;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodVehicleEntityDao;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodHistoryService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.pod.service.PodMapService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.RailUtil;
import com.altetor.wwyt.pod.vo.PodEmployeeTrackVO;
import com.altetor.wwyt.pod.vo.PodHistoryPathGroupVO;
import com.altetor.wwyt.pod.vo.PodHistoryPathVO;
import com.altetor.wwyt.pod.vo.PodLocationVO;
import com.altetor.wwyt.pod.vo.PodMonitorVO;
import com.altetor.wwyt.pod.vo.PodUserPathGroupPointVO;
import com.altetor.wwyt.pod.vo.PodUserVO;
import com.altetor.wwyt.pod.vo.PodVehicleVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring singleton whose fields are only injected collaborators; no method writes a field, so
 * calls share no mutable state of their own.
 */
@Service
public class PodHistoryServiceImpl implements PodHistoryService {

    private static final Logger log = LoggerFactory.getLogger(PodHistoryServiceImpl.class);

    /**
     * Supplies the open-platform client; searchUserPath picks one by the current context's
     * open-system user name.
     */
    @Autowired
    private OpenApiClientManage openApiClientManage;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private BpSystemVideoService bpSystemVideoService;

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private PodLocationService podLocationService;

    @Autowired
    private PodAreaInOutService podAreaInOutService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BpJobService bpJobService;

    /**
     * Gives the online flag for every search hit, from a tag sn plus that record's own org code
     * and tenant id.
     */
    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private PodVehicleEntityDao podVehicleEntityDao;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private PodVisitInOutDao podVisitInOutDao;

    @Autowired
    private PodMapService podMapService;

    @Autowired
    private PodSysConfigService podSysConfigService;

    @Override
    public ResultBean searchUserPath(String buildId, String sn, String startTime, String endTime) {
        // The client is fetched before any input check, so it is obtained even for requests that
        // are then rejected.
        AltetorClient client = openApiClientManage.getClientByUserName(Context.getJsOpenSysUser());

        // Each time string is parsed twice, once to test for null and once to read the epoch
        // milliseconds; an unparseable value becomes null and is rejected below.
        Long startTimeTs = DateUtil.parseDateTime(startTime) == null ? null : DateUtil.parseDateTime(startTime).getTime();
        Long endTimeTs = DateUtil.parseDateTime(endTime) == null ? null : DateUtil.parseDateTime(endTime).getTime();

        // Checks run in a fixed order, start time (20002), end time (20003), then buildId (20004),
        // so a request with several bad inputs reports only the first one.
        if (startTimeTs == null) {
            return ResultBean.fail(20002, "开始时间错误");
        }

        if (endTimeTs == null) {
            return ResultBean.fail(20003, "结束时间错误");
        }

        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(20004, "buildId不能为空");
        }

        // sn is passed on without any check here, unlike employeeTrack, which requires a
        // MAC-formatted sn.
        AltetorRequest<UserPathResponse> historyPathRequest = new UserPathRequest(buildId, sn, startTimeTs, endTimeTs);
        try {
            long openApiBegin = System.currentTimeMillis();
            UserPathResponse resp = client.execute(historyPathRequest);

            // A null response or a non-zero error code both map to code 20001 with the remote
            // message appended; an ApiException thrown by the call also gives 20001 but without a
            // message.
            if (resp == null || resp.getErrorCode() != 0) {
                log.error("pod search user path from js open response error: {}", resp == null ? null : resp.getErrorMsg());
                return ResultBean.fail(20001, "开发平台查询历史轨迹失败，错误信息 " + (resp == null ? null : resp.getErrorMsg()) + "");
            }

            List<UserPathGroup> data = resp.getData();
            // The end mark is taken after reading the data, so the two timing logs split elapsed
            // time between the remote call and local conversion in searchMonitor.
            long openApiEnd = System.currentTimeMillis();

            log.info("轨迹：开发平台接口使用时间" + (openApiEnd - openApiBegin));

            PodHistoryPathVO vo = searchMonitor(data, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            log.info("轨迹：应用平台使用时间" + (System.currentTimeMillis() - openApiEnd));

            ResultBean resultBean = ResultBean.defaultSuccessResult();
            resultBean.setData(vo);
            return resultBean;

        } catch (ApiException e) {
            log.error("pod search user path from js open error", e);

            return ResultBean.fail(20001, "开发平台查询历史轨迹失败");
        }
    }

    @Override
    public ResultBean employeeTrack(@NotNull String sn) {
        // A malformed sn returns an error result rather than throwing; only the later not-moving
        // case throws.
        if (!Validators.validateMac(sn)) {
            return ResultBean.wrapErrorResultDefault("sn格式不对");
        }
        // Upper-casing happens after validation, so the location lookup and the returned sn always
        // use the upper-case form.
        sn = sn.toUpperCase();
        PodLocationVO location = podLocationService.getLocation(sn);
        PodEmployeeTrackVO vo = new PodEmployeeTrackVO();
        // An unknown tag is a success with an empty view object: no coordinates and no monitors.
        if (location == null) {
            ResultBean resultBean = ResultBean.defaultSuccessResult();
            resultBean.setData(vo);
            return resultBean;
        }

        // A location without x is treated as a tag that is not moving, and the request fails with
        // a PodBizException.
        if (location.getX() == null) {
            throw new PodBizException("该定位标签不是运动状态,无法跟踪!");
        }

        // The building id selects the conversion from positioning coordinates to
        // longitude/latitude for the response, while the camera search below keeps the raw x and
        // y.
        LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(location.getBuildId(), location.getX(),
                location.getY());

        vo.setLat(lngLatCoord.getLat());
        vo.setLng(lngLatCoord.getLng());
        vo.setFloorNo(location.getFloorNo());
        vo.setSn(sn);
        vo.setTime(location.getTime());
        vo.setZ(location.getZ());
        vo.setPointProperties(location.getPointProperties());

        // Three lookups are built together: area id to its rails, floor number to area ids, and
        // area id to camera; searchMonitorByPoint relies on every area in the floor map also being
        // in the other two.
        Map<Long, List<RailDto>> areaPointMap = Maps.newHashMap();
        // 楼层和区域关联map
        Map<String, Set<Long>> floorAreaMap = Maps.newHashMap();
        // Every camera of the org and tenant is loaded on each call, and cameras with no area are
        // dropped next.
        List<BpSystemVideo> videos = bpSystemVideoService
                .getAll(Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        // 过滤没有设置区域的监控
        videos = videos.stream().filter(v -> v.getAreaId() != null).collect(Collectors.toList());

        // When several cameras share an area, the later one replaces the earlier here, so at most
        // one camera per area can be reported.
        Map<Long, BpSystemVideo> videoMap = Maps.newHashMap();
        videos.forEach(video -> {
            List<RailDto> railDtos = podAreaService.queryRailsByAreaId(video.getAreaId());
            // A null rail list skips the camera entirely, which keeps the three maps consistent;
            // an empty list registers the area and camera but adds it to no floor.
            if (railDtos != null) {
                areaPointMap.put(video.getAreaId(), railDtos);
                railDtos.forEach(rail -> {
                    // Get-or-create of the floor's area set; an area with rails on two floors is
                    // listed under both floors.
                    Set<Long> floorAreaIds = floorAreaMap.get(rail.getFloorNo());
                    if (floorAreaIds == null) {
                        floorAreaIds = Sets.newHashSet();
                    }
                    floorAreaIds.add(video.getAreaId());
                    floorAreaMap.put(rail.getFloorNo(), floorAreaIds);
                });
                videoMap.put(video.getAreaId(), video);
            }
        });

        // Only x and y are copied into the point, since the rail test uses nothing else.
        UserPathGroupPoint point = new UserPathGroupPoint();
        point.setX(location.getX());
        point.setY(location.getY());
        List<PodMonitorVO> monitorVOS = searchMonitorByPoint(point, location.getFloorNo(), areaPointMap, floorAreaMap,
                videoMap);
        vo.setMonitors(monitorVOS);

        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @Override
    public Map<String, Object> findHistoryPathBindList(String keyword) {
        // Keys are category labels; vehicle and visitor keys are present only when they have hits,
        // while both user keys appear whenever any user matched, even with an empty list.
        Map<String, Object> map = new HashMap<>();

        // 内部员工查询
        List<PodUserVO> result = new ArrayList<>();
        // One user query feeds two passes: personnelType null or 0 counts as internal staff, 1 as
        // contractor, and any other value appears in neither list.
        List<BaseUser> baseUsers = baseUserService.searchByKeyWord(keyword);
        // Department and job names are loaded once for the tenant; an id missing from these maps
        // leaves the name null.
        Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(Context.getCurrentOrgCode(),
                Context.getCurrentTenantId());

        Map<Long, String> allJobNameMap = bpJobService.getAllJobNameMap(Context.getCurrentOrgCode(),
                Context.getCurrentTenantId());
        if (!CollectionUtils.isEmpty(baseUsers)) {
            baseUsers.forEach(user -> {
                // The online check runs for every user before the type filter, so each pass calls
                // it once per user, including users it then skips.
                boolean display = podAreaCountService.checkLabelDisplay(user.getSn(), user.getOrgCode(),
                        user.getTenentId());
                // Spring's isEmpty(Object) is true only for null or an empty string, so for a
                // BaseUser this acts as a null check.
                if (!StringUtils.isEmpty(user)) {
                    if (user.getPersonnelType() == null || user.getPersonnelType() == 0) {
                        PodUserVO vo = new PodUserVO();
                        vo.setId(user.getId());
                        vo.setPicId(user.getIdCardImgId());
                        vo.setName(user.getRealName());
                        vo.setOnline(display);
                        vo.setSn(user.getSn());
                        vo.setDepartId(user.getDepartId());
                        vo.setDepartName(departIdAndNameMap.get(user.getDepartId()));
                        // 职位
                        vo.setJobId(user.getJob());
                        vo.setJobName(allJobNameMap.get(user.getJob()));
                        vo.setOnline(display);
                        vo.setIconId(user.getIconId());
                        result.add(vo);
                    }
                }
            });
            map.put("内部员工", result);
        }
        // 承包商
        List<PodUserVO> contractorPersonnel = new ArrayList<>();
        if (!CollectionUtils.isEmpty(baseUsers)) {
            baseUsers.forEach(user -> {
                boolean display = podAreaCountService.checkLabelDisplay(user.getSn(), user.getOrgCode(),
                        user.getTenentId());
                if (!StringUtils.isEmpty(user)) {
                    // Contractors carry the same fields as internal staff plus their work company
                    // id and name.
                    if (user.getPersonnelType() != null && user.getPersonnelType() == 1) {
                        PodUserVO vo = new PodUserVO();
                        vo.setId(user.getId());
                        vo.setPicId(user.getIdCardImgId());
                        vo.setName(user.getRealName());
                        vo.setOnline(display);
                        vo.setSn(user.getSn());
                        vo.setDepartId(user.getDepartId());
                        vo.setDepartName(departIdAndNameMap.get(user.getDepartId()));
                        // 职位
                        vo.setJobId(user.getJob());
                        vo.setJobName(allJobNameMap.get(user.getJob()));
                        vo.setOnline(display);
                        vo.setIconId(user.getIconId());
                        vo.setWorkCompanyId(user.getWorkCompanyId());
                        vo.setWorkCompany(user.getWorkCompany());
                        contractorPersonnel.add(vo);
                    }
                }
            });
            map.put("承包商", contractorPersonnel);
        }

        // 内部车辆
        List<PodVehicleEntity> vehicle = podVehicleEntityDao.findByKeyWord("%" + keyword + "%");
        if (!CollectionUtils.isEmpty(vehicle)) {
            List<PodVehicleVo> vehicleVoList = Lists.newArrayList();
            vehicle.forEach(v -> {
                boolean online = podAreaCountService.checkLabelDisplay(v.getVehicleSn(), v.getOrgCode(), v.getTenentId());
                PodVehicleVo vo = new PodVehicleVo();
                vo.setOnline(online);
                vo.setId(v.getId());
                vo.setType("内部车辆");
                vo.setVehicleSn(v.getVehicleSn());
                vo.setDriverSn(v.getDriverSn());
                // The driver name comes from the driver's tag binding, and only when the driver sn
                // is non-empty and a tag with that sn exists.
                if (!com.altetor.wwyt.common.util.StringUtil.isEmpty(v.getDriverSn())) {
                    PodLocationLable bySn = podLocationLableService.findBySn(v.getDriverSn());
                    if (bySn != null) {
                        vo.setDriverName(bySn.getBindName());
                    }
                }
                vo.setCarNum(v.getCarNumber());

                // The vehicle's extra fields are stored as a JSON list; the bill number is the
                // value whose field name is waybillNumber, and if several match, the last one
                // wins.
                List<InformationDTO> informationDTOS = JsonUtil
                        .fromListJson(v.getVehicleInformation(), InformationDTO.class);
                if (!CollectionUtils.isEmpty(informationDTOS)) {
                    informationDTOS.forEach(i -> {
                        if ("waybillNumber".equals(i.getFieldName())) {
                            vo.setBillNum(i.getFieldValue());
                        }
                    });
                }
                vehicleVoList.add(vo);
            });
            map.put("内部车辆", vehicleVoList);
        }

        // 外来访客
        List<PodVisitInOut> visitsPerson = podVisitInOutDao.findPersonByKeyWord("%" + keyword + "%", "进入");
        if (!CollectionUtils.isEmpty(visitsPerson)) {
            List<PodUserVO> visitPersonList = Lists.newArrayList();
            visitsPerson.forEach(v -> {
                boolean online = podAreaCountService.checkLabelDisplay(v.getPersonSn(), v.getOrgCode(), v.getTenentId());
                PodUserVO vo = new PodUserVO();
                vo.setId(v.getId());
                vo.setPicId(v.getPic());
                // Visitors have no department, so a fixed visitor label is shown in its place.
                vo.setDepartName("外来访客");
                vo.setName(v.getName());
                vo.setOnline(online);
                vo.setSn(v.getPersonSn());
                visitPersonList.add(vo);
            });
            map.put("外来访客", visitPersonList);
        }

        // 外来车辆
        List<PodVisitInOut> visitVehicle = podVisitInOutDao.findVehicleByKeyWord("%" + keyword + "%", "进入");
        if (!CollectionUtils.isEmpty(visitVehicle)) {
            List<PodVehicleVo> visitVehicleList = Lists.newArrayList();
            visitVehicle.forEach(v -> {
                boolean online = podAreaCountService.checkLabelDisplay(v.getVehicleSn(), v.getOrgCode(), v.getTenentId());
                PodVehicleVo vo = new PodVehicleVo();
                vo.setOnline(online);
                vo.setPicId(v.getPic());
                vo.setCarNum(v.getCarNumber());
                vo.setId(v.getId());
                // On a visit record the person's name and sn stand for the vehicle's driver.
                vo.setDriverName(v.getName());
                vo.setDriverSn(v.getPersonSn());
                vo.setType("外来车辆");
                vo.setVehicleSn(v.getVehicleSn());
                vo.setBillNum(v.getTrackingNumber());
                visitVehicleList.add(vo);
            });
            map.put("外来车辆", visitVehicleList);
        }

        return map;
    }

    // 过滤空轨迹组，将轨迹点转换为经纬度并计算各组起止时间
    private PodHistoryPathVO searchMonitor(List<UserPathGroup> groups, String orgCode, Long tenentId) {

        // Groups with null or empty point lists are dropped here, which the window loop below
        // depends on, since it reads each group's first and last point.
        List<UserPathGroup> data = Lists.newArrayList();
        if (groups != null) {
            groups.forEach(d -> {
                if (org.springframework.util.CollectionUtils.isEmpty(d.getPoints())) {
                    return;
                }
                data.add(d);
            });
        }

        PodHistoryPathVO vo = new PodHistoryPathVO();
        List<PodMonitorVO> monitorVOS = Lists.newArrayList();

        // 楼层和区域关联map
        Map<String, Set<Long>> floorAreaMap = Maps.newHashMap();
        Map<Long, List<RailDto>> areaPointMap = Maps.newHashMap();
        Map<Long, BpSystemVideo> videoMap = Maps.newHashMap();

        List<PodHistoryPathGroupVO> groupVOList = Lists.newArrayList();
        data.forEach(group -> {
            PodHistoryPathGroupVO groupVO = new PodHistoryPathGroupVO();
            List<PodUserPathGroupPointVO> groupPoints = Lists.newArrayList();
            group.getPoints().forEach(point -> {
                // Each point gets its own new index list, which this method leaves empty.
                List<Integer> indexs = Lists.newArrayList();
                PodUserPathGroupPointVO pointVO = new PodUserPathGroupPointVO();

                // The point's own longitude/latitude is used only when both are present and
                // non-zero; otherwise x and y are converted using the group's building.
                if (point.getLongitude() != null && point.getLatitude() != null
                        && point.getLongitude() != 0 && point.getLatitude() != 0) {
                    pointVO.setX(point.getLongitude());
                    pointVO.setY(point.getLatitude());
                } else {
                    LngLatCoord lngLatCoord = podCoordService
                            .transformJsPoint2LngLatPoint(group.getBuildId(), point.getX(), point.getY());
                    pointVO.setX(lngLatCoord.getLng());
                    pointVO.setY(lngLatCoord.getLat());
                }

                // 取到秒
                pointVO.setTime(point.getTime() / 1000 * 1000);

                pointVO.setIndexs(indexs);
                pointVO.setFloorId(group.getFloorId());
                pointVO.setZ(point.getZ());
                pointVO.setPointProperties(point.getPointProperties());
                groupPoints.add(pointVO);
            });
            groupVO.setPoints(groupPoints);
            groupVO.setFloorId(group.getFloorId());
            groupVO.setBuildId(group.getBuildId());
            groupVOList.add(groupVO);
        });

        // 计算每组的起止时间
        int size = groupVOList.size();
        // The first group starts at its first point's time; each later group starts 1 ms after the
        // previous group's end, whatever its own first point is, and ends at its last point.
        // Example: points 1000–5000 then 7000–9000 give windows [1000,5000] and [5001,9000], so
        // the windows never overlap or leave gaps.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                List<PodUserPathGroupPointVO> points = groupVOList.get(i).getPoints();
                groupVOList.get(i).setT0(points.get(0).getTime());
                groupVOList.get(i).setT1(points.get(points.size() - 1).getTime());
            } else {
                List<PodUserPathGroupPointVO> points = groupVOList.get(i).getPoints();
                groupVOList.get(i).setT0(groupVOList.get(i - 1).getT1() + 1);
                groupVOList.get(i).setT1(points.get(points.size() - 1).getTime());
            }
        }

        vo.setAllMonitors(monitorVOS);
        vo.setUserPathGroupDTOList(groupVOList);

        return vo;
    }

    /**
     * Returns the cameras whose area rails contain the point on the given floor, using the maps
     * built by employeeTrack.
     */
    private List<PodMonitorVO> searchMonitorByPoint(UserPathGroupPoint point, String floorNo,
            Map<Long, List<RailDto>> areaPointMap, Map<String, Set<Long>> floorAreaMap,
            Map<Long, BpSystemVideo> videoMap) {
        List<PodMonitorVO> list = Lists.newArrayList();
        // A floor with no registered areas yields an empty list.
        Set<Long> areaIds = floorAreaMap.get(floorNo);

        if (areaIds == null) {
            return Lists.newArrayList();
        }

        Set<Long> videoIdExistsSet = Sets.newHashSet();
        Set<Long> areaIdExistsSet = Sets.newHashSet();
        for (Long areaId : areaIds) {
            if (areaIdExistsSet.contains(areaId)) {
                continue;
            }
            List<RailDto> railDtos = areaPointMap.get(areaId);
            for (RailDto railDto : railDtos) {
                List<PointDto> pointsList = railDto.getPointsList();
                // The rail vertices are copied into parallel x and y arrays, the form the polygon
                // test takes.
                double[] xarr = new double[pointsList.size()];
                double[] yarr = new double[pointsList.size()];
                int size = pointsList.size();
                for (int i = 0; i < size; i++) {
                    xarr[i] = pointsList.get(i).getX();
                    yarr[i] = pointsList.get(i).getY();
                }
                // The point's coordinates are truncated, not rounded, to int before testing, e.g.
                // 12.9 becomes 12; both floor numbers are passed so the test can compare them.
                boolean pointInRail = RailUtil
                        .judgePointInRail(floorNo, point.getX().intValue(), point.getY().intValue(),
                                railDto.getFloorNo(), xarr, yarr);
                if (pointInRail) {
                    PodMonitorVO podMonitorVO = new PodMonitorVO();
                    // The camera lookup cannot miss here, because employeeTrack adds an area to
                    // the floor map only in the same branch that puts its camera in videoMap.
                    BpSystemVideo bpSystemVideo = videoMap.get(areaId);
                    podMonitorVO.setId(bpSystemVideo.getId());
                    podMonitorVO.setHistoryRtspUrl(bpSystemVideo.getHistorySite());
                    podMonitorVO.setRealRtspUrl(bpSystemVideo.getRealTimeSite());
                    podMonitorVO.setName(bpSystemVideo.getName());
                    String dateFormat = bpSystemVideo.getDateFormat();
                    String timeFormat = bpSystemVideo.getTimeFormat();
                    String channelNo = bpSystemVideo.getChannelNo();
                    podMonitorVO.setRtspDateFormat(dateFormat);
                    podMonitorVO.setRtspTimeFormat(timeFormat);
                    podMonitorVO.setChannelNo(channelNo);
                    // A camera is added once even if several rails of its area contain the point;
                    // after the first match, later matching rails build a view object that is then
                    // discarded.
                    if (!videoIdExistsSet.contains(bpSystemVideo.getId())) {
                        list.add(podMonitorVO);
                        videoIdExistsSet.add(bpSystemVideo.getId());
                        areaIdExistsSet.add(areaId);
                    }
                }

            }
        }

        return list;
    }

}
