/*
 * Builds views of the latest reported positions of tracked labels in a building. Each query pulls
 * location reports for a time window from the remote location API and keeps only the requested
 * MACs. It can also keep only points inside every given fence, or only points within a radius on
 * one floor. Kept points are converted to longitude/latitude, marked online or offline by a
 * 25-minute rule, and enriched with label binding, user and area details. The summary groups those
 * results by person department, contractor and visitor, and recomputes status against the window
 * end.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.BindLabelBean;
import com.altetor.wwyt.pod.bean.BindLabelContainer;
import com.altetor.wwyt.pod.bean.PodAreaBean;
import com.altetor.wwyt.pod.core.response.dto.LocationDTO;
import com.altetor.wwyt.pod.dto.LocationReqDTO;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.openapi.JsLastLocationApi;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLastLocationService;
import com.altetor.wwyt.pod.subscribe.handler.PodPointAreaHandler;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodLastLocationDepartVO;
import com.altetor.wwyt.pod.vo.PodLastLocationSummaryVO;
import com.altetor.wwyt.pod.vo.PodLastLocationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 获取用户触点信息
 */
@Service
public class PodLastLocationServiceImpl implements PodLastLocationService {

    @Autowired
    private JsLastLocationApi jsLastLocationApi;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private PodPointAreaHandler podPointAreaHandler;
    /**
     * Source of the label binding map used by searchLabelInfo; reports whose label is not in that
     * map are dropped by every query here.
     */
    @Autowired
    private PodBigScreenService podBigScreenService;
    @Autowired
    private BaseUserService baseUserService;
    /**
     * Supplies the nearby-search radius read by findNearBy, which compares it with distances in
     * report coordinates.
     */
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private PodAreaService podAreaService;

    /**
     * 触点数据超时时间
     * 25 * 60 * 1000  单位毫秒
     */
    private static final long OFF_LINE_TIME = 25 * 60 * 1000;


    /**
     * 查找最新位置信息
     *
     * 触点坐标，触点最后上报时间
     *
     * 如果存在电子围栏，在电子围栏的轨迹信息（电子围栏内部范围之内）， 不存在的话，都返回 触点信息
     *  电子围栏  一个或则多个 电子围栏的交集
     * @param lngLatRails 电子围栏信息
     * @param startTime  毫秒时间戳 最近时间
     * @return 返回最新在的标识坐标信息
     */
    @Override
    public List<PodLastLocationVO> findLastLocations(String buildId, List<PodAreaRailDTO> lngLatRails, List<String> macs, long startTime, long endTime){
        // Keys of this map are label serial numbers and are matched against each report's userId;
        // a miss later drops the report.
        Map<String, BindLabelBean> labelData = searchLabelInfo();
        List<PodLastLocationVO> result = Lists.newArrayList();
        //根据时间从触点服务中查询最新位置信息
        String orgCode = Context.getCurrentOrgCode();
        Long tenantId = Context.getCurrentTenantId();
        // The API is queried with the build id from Context, while the buildId parameter is only
        // used for coordinate and fence conversion.
        List<LocationDTO> locations = jsLastLocationApi.findLastLocation(Context.getJsOpenSysUser(), Context.getBuildId(), startTime,endTime,null);
        // Fence vertices are converted into the same coordinate system as the reports, so
        // checkInRails compares like with like. A null or empty rails argument selects the
        // unfiltered branch.
        List<RailDto> railDtos = this.transformLngLat2Altetor(buildId, lngLatRails);
        // Areas for the current org and tenant are loaded once per call and reused for every
        // report's area lookup.
        List<PodAreaBean> podAreaBeans = PodRailCalHandler.convertPodArea2PodAreaBean(podAreaService.findAll(orgCode, tenantId));
        long currentTimeMillis = System.currentTimeMillis();
        // Both branches build the same VO, but only the second filters by fence, and the two
        // measure the offline gap from different reference times.
        if(CollectionUtils.isEmpty(railDtos)){//若无围栏信息，则直接返回所有触点信息
            locations.forEach(locationDTO -> {
                //只处理指定的标签
                if(!CollectionUtils.isEmpty(macs)){
                    // A null or empty macs list means no MAC filtering; otherwise reports whose
                    // userId is not listed are skipped.
                    if(!macs.contains(locationDTO.getUserId())){
                        return;
                    }
                }
                //转换坐标转换
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(buildId, locationDTO.getX(), locationDTO.getY());
                PodLastLocationVO locationVO = new PodLastLocationVO();
                locationVO.setFloorNo(locationDTO.getFloorNo());
                locationVO.setLng(lngLatCoord.getLng());
                locationVO.setLat(lngLatCoord.getLat());
                locationVO.setSn(locationDTO.getUserId());
                // Status here is measured against endTime. For example, with endTime 10,000,000
                // and a report at 8,400,000, the gap is 1,600,000, which exceeds 1,500,000, so the
                // status is 0. A gap of exactly 1,500,000 stays online.
                locationVO.setTime(locationDTO.getTimestampMillisend());
                //如果触点上报时间 > 25分钟
                if(endTime - locationDTO.getTimestampMillisend() > OFF_LINE_TIME){
                    //离线
                    locationVO.setStatus(0);
                }else{
                    // 在线
                    locationVO.setStatus(1);
                }
                // Returning inside the forEach lambda only skips this report. Reports with no
                // binding never reach the result, even though their coordinates were already
                // converted.
                BindLabelBean bindLabelBean = labelData.get(locationDTO.getUserId());
                if(bindLabelBean == null){
                    //未绑定触点直接不处理.
                    return;
                }else{
                    locationVO.setName(bindLabelBean.getBinderName());
                    locationVO.setBindType(bindLabelBean.getBindType());
                    locationVO.setIconId(bindLabelBean.getIconId());
                    locationVO.setPicId(bindLabelBean.getPicId());
                    // User details are fetched only for person and contractor bindings, keyed by
                    // the label sn; if findBySn returns null those fields stay unset.
                    if(locationVO.getBindType() == LabelBindTypeEnum.person.ordinal() || locationVO.getBindType() == LabelBindTypeEnum.contractor.ordinal()) {
                        BaseUserLocationBean locationBean = baseUserService.findBySn(locationVO.getSn());
                        if (locationBean != null) {
                            locationVO.setJobName(locationBean.getJobName());
                            locationVO.setDepartName(locationBean.getDepartName());
                            locationVO.setGender(locationBean.getGender());
                            locationVO.setWorkCompany(locationBean.getWorkCompany());
                        }
                    }
                }
                //根据初端位置信息，得到触点所在区域信息
                String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, locationDTO.getFloorNo(), locationDTO.getX(), locationDTO.getY());
                locationVO.setAreaName(areaName);
                //添加对象
                result.add(locationVO);
            });
        }else{
            //开始位置信息处理.
            //获得电子围栏 true 值位置信息
            locations.forEach(locationDTO -> {
                //只处理指定的标签
                if(!CollectionUtils.isEmpty(macs)){
                    if(!macs.contains(locationDTO.getUserId())){
                        return;
                    }
                }
                // The fence check runs before coordinate conversion, so reports outside the fences
                // skip the conversion call.
                boolean inRail = this.checkInRails(railDtos, locationDTO.getFloorNo(), locationDTO.getX(), locationDTO.getY());
                //不在电子围栏内.
                if (!inRail) {
                    return;
                }
                //转换坐标转换
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(buildId, locationDTO.getX(), locationDTO.getY());
                PodLastLocationVO locationVO = new PodLastLocationVO();
                locationVO.setFloorNo(locationDTO.getFloorNo());
                locationVO.setLng(lngLatCoord.getLng());
                locationVO.setLat(lngLatCoord.getLat());
                locationVO.setSn(locationDTO.getUserId());
                // In this branch the offline gap is measured against the time captured at the
                // start of the call, not against endTime.
                locationVO.setTime(locationDTO.getTimestampMillisend());
                //如果触点上报时间 > 25分钟-  判断上报时间
                if(currentTimeMillis - locationDTO.getTimestampMillisend() > OFF_LINE_TIME){
                    //离线
                    locationVO.setStatus(0);
                }else{
                    // 在线
                    locationVO.setStatus(1);
                }
                BindLabelBean bindLabelBean = labelData.get(locationDTO.getUserId());
                if(bindLabelBean == null){
                    //未绑定触点直接不处理.
                    return;
                }else{
                    if(bindLabelBean.getBindType() == LabelBindTypeEnum.person.ordinal()
                            || bindLabelBean.getBindType() == LabelBindTypeEnum.contractor.ordinal() ){
                        // Here the user lookup key is the sn stored on the binding rather than the
                        // report's userId, which was the key for the binding lookup.
                        BaseUserLocationBean locationBean = baseUserService.findBySn(bindLabelBean.getSn());
                        if(locationBean!= null){
                            locationVO.setJobName(locationBean.getJobName());
                            locationVO.setDepartName(locationBean.getDepartName());
                            locationVO.setGender(locationBean.getGender());
                            locationVO.setWorkCompany(locationBean.getWorkCompany());
                        }
                    }
                    locationVO.setName(bindLabelBean.getBinderName());
                    locationVO.setBindType(bindLabelBean.getBindType());
                    locationVO.setIconId(bindLabelBean.getIconId());
                }
                //根据初端位置信息，得到触点所在区域信息
                String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, locationDTO.getFloorNo(), locationDTO.getX(), locationDTO.getY());
                locationVO.setAreaName(areaName);
                //添加对象
                result.add(locationVO);
            });
        }
        // Result order follows the order of reports returned by the API, minus skipped ones.
        return result;
    }

    /**
     * 最后在线人员摘要信息查询
     */
    @Override
    public PodLastLocationSummaryVO findLastLocationSummary(String buildId, List<PodAreaRailDTO> rails, List<String> macs, Long startTime, Long endTime){
        // searchLastTimePerson calls findLastLocations itself, so the API is queried twice. The
        // grouped entries come from the first call, while the map below holds VOs from the second
        // call.
        PodLastLocationSummaryVO summaryVO = searchLastTimePerson(buildId, rails, macs, startTime, endTime);
        List<PodLastLocationVO> startTimeLocations = findLastLocations(buildId, rails, macs, startTime, endTime);
        // Keyed by sn for lookup by group entries; Collectors.toMap throws IllegalStateException
        // if two results share an sn.
        Map<String, PodLastLocationVO> startTimeLocationMap = startTimeLocations.stream().collect(Collectors.toMap(PodLastLocationVO::getSn, p -> p));
        if(summaryVO.getContractors() != null){
            summaryVO.getContractors().forEach(p -> {
                // A contractor whose sn is absent from the second query's results gets status 0.
                PodLastLocationVO locationVO = startTimeLocationMap.get(p.getSn());
                // Status is recomputed against endTime, overriding the status set in
                // findLastLocations; no matching location means offline.
                p.setStatus(locationVO == null ? 0: endTime - locationVO.getTime() > OFF_LINE_TIME ? 0: 1);
                //重新设置在线状态
                if(locationVO != null) {
                    // Writing the recomputed status back keeps the locations list and the group
                    // entries consistent for the same sn.
                    locationVO.setStatus(p.getStatus());
                }
            });
        }
        if(summaryVO.getVisitors() != null){
            summaryVO.getVisitors().forEach(p -> {
                PodLastLocationVO locationVO = startTimeLocationMap.get(p.getSn());
                p.setStatus(locationVO == null ? 0: endTime - locationVO.getTime() > OFF_LINE_TIME ? 0: 1);
                //重新设置在线状态
                if(locationVO != null) {
                    locationVO.setStatus(p.getStatus());
                }
            });
        }
        // personData maps department name to entries; a null entry list is skipped rather than
        // failing.
        if(summaryVO.getPersonData() != null){
            summaryVO.getPersonData().forEach((key, personData) -> {
                if(personData != null){
                    personData.forEach(p -> {
                        PodLastLocationVO locationVO = startTimeLocationMap.get(p.getSn());
                        p.setStatus(locationVO == null ? 0: endTime - locationVO.getTime() > OFF_LINE_TIME ? 0: 1);
                        //重新设置在线状态
                        if(locationVO != null) {
                            locationVO.setStatus(p.getStatus());
                        }
                    });
                }
            });
        }
        // The earlier locations list is replaced by a copy of the map's values, which carry the
        // recomputed statuses; order follows map iteration, not API order.
        summaryVO.setLocations(Lists.newArrayList(startTimeLocationMap.values() == null ? new ArrayList<>() : startTimeLocationMap.values()));
        return summaryVO;
    }

    /**
     * 获得最近多少分钟人员数据
     */
    private PodLastLocationSummaryVO searchLastTimePerson(String buildId, List<PodAreaRailDTO> rails, List<String> macs, Long startTime, Long endTime){
        // These results carry statuses from findLastLocations, which findLastLocationSummary then
        // overwrites.
        List<PodLastLocationVO> lastLocations = findLastLocations(buildId,rails,macs, startTime, endTime);
        PodLastLocationSummaryVO result = new PodLastLocationSummaryVO();
        result.setLocations(lastLocations);
        //按人员分组信息
        // 人员按部门分组, 承包商、访客 单独处理分组
        Map<String,List<PodLastLocationDepartVO>> personData = Maps.newHashMap();
        List<PodLastLocationDepartVO> contractors = Lists.newArrayList();
        List<PodLastLocationDepartVO> visitors = Lists.newArrayList();
        lastLocations.forEach(loca -> {
            // Each location is copied into a flat department VO, so later status changes on it do
            // not touch the location VO.
            PodLastLocationDepartVO vo = new PodLastLocationDepartVO();
            vo.setBindType(loca.getBindType());
            vo.setStatus(loca.getStatus());
            vo.setName(loca.getName());
            vo.setDepartName(loca.getDepartName());
            vo.setJobName(loca.getJobName());
            vo.setSn(loca.getSn());
            vo.setGender(loca.getGender());
            vo.setWorkCompany(loca.getWorkCompany());
            // bindType is an int compared against enum ordinals, so the stored values depend on
            // the declaration order of LabelBindTypeEnum.
            if( LabelBindTypeEnum.person.ordinal() == loca.getBindType()){
                List<PodLastLocationDepartVO> podLastLocationDepartVOS = personData.get(loca.getDepartName());
                if(podLastLocationDepartVOS == null){
                    podLastLocationDepartVOS = Lists.newArrayList();
                    //添加当前部门待处理
                    podLastLocationDepartVOS.add(vo);
                    // When StringUtil.isEmpty reports the department name empty, the new group is
                    // stored under the empty-string key.
                    if(!StringUtil.isEmpty(loca.getDepartName())){
                        personData.put(loca.getDepartName(),podLastLocationDepartVOS);
                    }else{
                        personData.put("",podLastLocationDepartVOS);
                    }
                }else{
                    podLastLocationDepartVOS.add(vo);
                }
            }else if(LabelBindTypeEnum.contractor.ordinal() == loca.getBindType()){
                // Bind types other than person, contractor and visitor stay in locations but land
                // in no group.
                contractors.add(vo);
            }else if(LabelBindTypeEnum.visitor.ordinal() == loca.getBindType()){
                visitors.add(vo);
            }
        });
        result.setPersonData(personData);
        result.setContractors(contractors);
        result.setVisitors(visitors);
        return result;
    }


    /**
     * 获取附近人员
     *
     * @param lngLatRails 电子围栏坐标信息
     * @return 返回最新在的标识坐标信息
     */
    @Override
    public List<PodLastLocationVO> findNearBy(String buildId,List<PodAreaRailDTO> lngLatRails, List<String> macs, Long startTime, Long endTime, LocationReqDTO lngLatCoord){
        Map<String, BindLabelBean> labelData = searchLabelInfo();
        List<PodLastLocationVO> result = Lists.newArrayList();
        //根据时间从触点服务中查询最新位置信息
        List<LocationDTO> locations = jsLastLocationApi.findLastLocation(Context.getJsOpenSysUser(), Context.getBuildId(), startTime,endTime,null);
        // Fences here are optional filters applied after the radius test, and are not the main
        // selection as in findLastLocations.
        List<RailDto> railDtos = this.transformLngLat2Altetor(buildId,lngLatRails);
        //转换坐标坐标
        AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(buildId,lngLatCoord.getLng(),lngLatCoord.getLat());

        long currentTimeMillis = System.currentTimeMillis();
        //获得搜索半径（毫米）
        int radiusMillimetre = serverConfig.getNearbyRadiusMillimetre();
        locations.forEach(locationDTO -> {
            //只处理指定的标签
            if(!CollectionUtils.isEmpty(macs)){
                if(!macs.contains(locationDTO.getUserId())){
                    return;
                }
            }
            //同楼层搜索,不同楼层不处理
            if(!locationDTO.getFloorNo().equals(lngLatCoord.getFloorNo())){
                // Only reports on the same floor as the request's floorNo are considered; other
                // floors are skipped before any distance math.
                return;
            }
            //在指定范围内
            Double distance = ( locationDTO.getX() - altetorCoord.getX()) * 1.0 * (locationDTO.getX() - altetorCoord.getX())
                    + (locationDTO.getY() - altetorCoord.getY()) * 1.0 * (locationDTO.getY() - altetorCoord.getY());
            //从半径欧式距离值(毫米)
            if(distance > Math.pow(radiusMillimetre ,2)){
                // Squared distance is compared with the squared radius, which avoids a square
                // root. With radius 5000, dx 3000 and dy 4000, the sum is 9,000,000 + 16,000,000 =
                // 25,000,000, equal to 5000², so the point is kept. The * 1.0 makes each product a
                // double, so large differences are not multiplied as ints.
                return;
            }
            if(!CollectionUtils.isEmpty(railDtos)){
                // When fences are given, the point must lie inside every one of them.
                boolean inRail = this.checkInRails(railDtos, locationDTO.getFloorNo(), locationDTO.getX(), locationDTO.getY());
                //不在电子围栏内.
                if (!inRail) {
                    return;
                }
            }
            PodLastLocationVO locationVO = new PodLastLocationVO();
            locationVO.setFloorNo(locationDTO.getFloorNo());
            //转换坐标转换
            LngLatCoord tagLngLat = podCoordService.transformJsPoint2LngLatPoint(buildId, locationDTO.getX(), locationDTO.getY());
            locationVO.setLng(tagLngLat.getLng());
            locationVO.setLat(tagLngLat.getLat());
            locationVO.setSn(locationDTO.getUserId());
            // As in the fenced branch of findLastLocations, status is measured against the call's
            // start time, not endTime.
            locationVO.setTime(locationDTO.getTimestampMillisend());
            //如果触点上报时间 > 25分钟-  判断上报时间
            if(currentTimeMillis - locationDTO.getTimestampMillisend() > OFF_LINE_TIME){
                //离线
                locationVO.setStatus(0);
            }else{
                // 在线
                locationVO.setStatus(1);
            }
            BindLabelBean bindLabelBean = labelData.get(locationDTO.getUserId());
            if(bindLabelBean == null){
                //未绑定触点直接不处理.
                return;
            }else{
                if(bindLabelBean.getBindType() == LabelBindTypeEnum.person.ordinal()
                        || bindLabelBean.getBindType() == LabelBindTypeEnum.contractor.ordinal() ){
                    // User details are keyed by the report's userId, which is also the key that
                    // matched the binding.
                    BaseUserLocationBean locationBean = baseUserService.findBySn(locationVO.getSn());
                    if( locationBean != null ){
                        locationVO.setJobName(locationBean.getJobName());
                        locationVO.setDepartName(locationBean.getDepartName());
                        locationVO.setGender(locationBean.getGender());
                        locationVO.setWorkCompany(locationBean.getWorkCompany());
                    }
                }
                locationVO.setName(bindLabelBean.getBinderName());
                locationVO.setBindType(bindLabelBean.getBindType());
                locationVO.setIconId(bindLabelBean.getIconId());
            }
            //添加对象
            result.add(locationVO);
        });
        // Unlike findLastLocations, these results carry no area name.
        return result;
    }

    /**
     * Fetches the label binding map fresh on each query call; the map is not cached between calls.
     */
    private Map<String, BindLabelBean> searchLabelInfo() {
        //得到用户信息
        BindLabelContainer allLabelInfo = podBigScreenService.findAllLabelInfo();
        Map<String, BindLabelBean> labelData = allLabelInfo.getData();
        //触点信息查询服务处理
        if(labelData == null){
            // A zero-capacity empty map makes every lookup return null, so all reports are dropped
            // instead of failing on a null map.
            labelData = new HashMap<>(0);
        }
        return labelData;
    }

    /**
     * 校验是否在电子围栏
     */
    private boolean checkInRails(List<RailDto> railDtos ,String floorNo, int x, int y) {
        // The point must fall inside every fence, which gives the intersection of the fences. The
        // loop stops at the first fence that excludes it, and an empty list yields true.
        for (RailDto railDto : railDtos) { //迭代所有电子围栏
            boolean inRail = podPointAreaHandler.calPointInRail(railDto, floorNo, x, y); //判断点是否在围栏内
            if (!inRail) {
                return false;
            }
        }
        return true;
    }


    /**
     * 经纬度坐标转jscoord
     */
    private List<RailDto> transformLngLat2Altetor(String buildId, List<PodAreaRailDTO> rails){
        List<RailDto> railList = Lists.newArrayList();
        // Null input returns null while an empty list returns an empty list; callers treat both as
        // "no fences" through CollectionUtils.isEmpty.
        if(rails == null){
            return null;
        }
        //电子围栏数据
        rails.forEach(railDto -> {
            RailDto rail = new RailDto();
            rail.setFloorNo(railDto.getFloorNo());
            rail.setRailId(railDto.getRailId());
            rail.setRailName(railDto.getRailName());
            List<PointDto> points = Lists.newArrayList();
            // Each vertex's x is passed as longitude and y as latitude, and each is converted to a
            // report-coordinate point in the original vertex order.
            railDto.getPointsList().forEach(p -> {
                AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(buildId, p.getX(), p.getY());
                PointDto pointDto = new PointDto();
                pointDto.setX(altetorCoord.getX());
                pointDto.setY(altetorCoord.getY());
                points.add(pointDto);
            });
            rail.setPointsList(points);
            railList.add(rail);
        });
        // The floor, id and name of each fence are copied unchanged; only the vertex coordinates
        // are converted.
        return railList;
    }
}
