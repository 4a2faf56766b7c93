/*
 * Keeps stored label positions and answers location queries about them. getLocation and
 * findLocation read rows from the location DAO and copy chosen fields into view objects.
 * refreshLocation fills a missing row by asking the open API for the label's position, converting
 * its millimetre coordinates to longitude and latitude, and upserting it. deleteLocation removes a
 * stored row and tells websocket clients. checkSnInRail converts rail polygons from longitude and
 * latitude into the plane coordinates of the stored x and y, then passes each stored label's floor
 * and x/y to the rail check.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiCheckSnInRailResult;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiLocationVO;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.request.BltLocationRequest;
import com.altetor.wwyt.pod.core.response.BltLocationResponse;
import com.altetor.wwyt.pod.core.response.dto.BltLocationDTO;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.openapi.JsClientService;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.pod.service.PodLocationWebSocketService;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.vo.PodLocationVO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodLocationServiceImpl implements PodLocationService {

    private static final Logger log = LoggerFactory.getLogger(PodLocationServiceImpl.class);


    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private JsClientService jsClientService;

    @Autowired
    private PodLocationWebSocketService podLocationWebSocketService;

    @Autowired
    private PodCoordService podCoordService;

    @Override
    public PodLocationVO getLocation(String sn) {
        // A missing row still yields a non-null VO with every field unset, so callers get an empty
        // VO rather than null.
        PodLabelLocation dbLocation = podLabelLocationDao.findBySn(sn);
        PodLocationVO resultVo = new PodLocationVO();

        if(dbLocation != null) {
            resultVo.setSn(sn);
            resultVo.setFloorNo(dbLocation.getFloorNo());
            resultVo.setX(dbLocation.getX());
            resultVo.setY(dbLocation.getY());
            resultVo.setBindType(dbLocation.getBindType());
            resultVo.setTime(dbLocation.getTime());
            resultVo.setBuildId(dbLocation.getBuildId());
            resultVo.setZ(dbLocation.getZ());
            resultVo.setPointProperties(dbLocation.getPointProperties());
        }
        return resultVo;
    }

    @Override
    public void refreshLocation(String jsOpenUser, String sn, String buildId, int bindType, Long tenentId, String orgCode) {

        PodLabelLocation dbLocation = podLabelLocationDao.findBySn(sn);

        // Only a label with no stored row is fetched; an existing row is left as it is, so this
        // method never updates a known position.
        if(dbLocation == null) {

            // The client is chosen per open-API user.
            AltetorClient client = jsClientService.getClient(jsOpenUser); //获取客户端

            // The request asks for this single sn, so only the first entry of the response is
            // used.
            AltetorRequest<BltLocationResponse> locationRequest = new BltLocationRequest(Lists.newArrayList(sn));

            try {
                BltLocationResponse resp = client.execute(locationRequest);

                // A null response, null or empty data, or a first entry without x or y millimetres
                // ends the call without storing anything.
                if(resp == null || resp.getData() == null) {
                    return;
                }

                List<BltLocationDTO> data = resp.getData();

                if(data.size() <= 0 ) {
                    return;
                }

                if(data.get(0).getxMillimeter() == null || data.get(0).getyMillimeter() == null) {
                    return;
                }

                dbLocation = new PodLabelLocation();
                dbLocation.setTenentId(tenentId);
                dbLocation.setOrgCode(orgCode);
                dbLocation.setFloorNo(data.get(0).getFloorNo());
                dbLocation.setBindType(bindType);
                dbLocation.setBuildId(buildId);
                dbLocation.setSn(sn);
                dbLocation.setTime(data.get(0).getTimestampMillisecond());
                dbLocation.setX(data.get(0).getxMillimeter());
                dbLocation.setY(data.get(0).getyMillimeter());
                dbLocation.setZ(data.get(0).getZ());
                dbLocation.setPointProperties(data.get(0).getPointProperties());
                // The millimetre coordinates are converted relative to buildId into longitude and
                // latitude, which are stored next to the raw x and y that the rail check later
                // uses.
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(buildId,data.get(0).getxMillimeter(),
                        data.get(0).getyMillimeter());
                dbLocation.setLng(lngLatCoord.getLng());
                dbLocation.setLat(lngLatCoord.getLat());

                // New rows start with status 0.
                dbLocation.setStatus(0);

                podLabelLocationDao.upsert(dbLocation);
            } catch (ApiException e) {
               log.error("call open api locations exception:",e);
            }
        }
    }

    @Override
    public void deleteLocation(String sn) {
        // The row is read before deleting so that its org and tenant are still at hand for the
        // websocket message; an unknown sn deletes and sends nothing.
        PodLabelLocation loca = podLabelLocationDao.findBySn(sn);
        if( loca != null ){
            podLabelLocationDao.delete(sn);
            // websocket 发布sn
            podLocationWebSocketService.sendDeleteLocation2Client(sn,loca.getOrgCode(),loca.getTenentId());
        }
    }

    @Override
    public List<ApiLocationVO> findLocation(@NotBlank(message = "buildId不能是空") String buildId, List<String> snList) {
        List<ApiLocationVO> result = Lists.newArrayList();

        // Labels without a stored row are absent from the result, so it can be shorter than
        // snList.
        podLabelLocationDao.findBySnList(snList).forEach( location -> {

            ApiLocationVO vo = new ApiLocationVO();

            vo.setFloorNo(location.getFloorNo());
            vo.setLat(location.getLat());
            vo.setLng(location.getLng());
            vo.setSn(location.getSn());
            vo.setTime(location.getTime());
            result.add(vo);
        });

        return result;
    }

    @Override
    public List<ApiCheckSnInRailResult> checkSnInRail(@NotBlank(message = "buildId不能是空") String buildId, List<String> snList, List<PodAreaRailDTO> rails) {
        // Keyed by sn; Collectors.toMap throws IllegalStateException if the DAO returns two rows
        // with the same sn.
        Map<String, PodLabelLocation> locationVOMap = podLabelLocationDao.findBySnList(snList).stream().collect(Collectors.toMap(PodLabelLocation::getSn, (vo) -> vo));

        List<ApiCheckSnInRailResult> result = Lists.newArrayList();

        List<RailDto> podRailList = Lists.newArrayList();

        // A null rail list leaves podRailList empty.
        if(rails != null) {
            rails.forEach( railDto -> {
                RailDto dto = new RailDto();
                List<PointDto> pList = Lists.newArrayList();
                railDto.getPointsList().forEach( p -> {
                    PointDto pdto = new PointDto();
                    // Rail vertices arrive as longitude and latitude in x and y and are converted
                    // to plane coordinates for buildId, matching the stored x and y tested below.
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
                podRailList.add(dto);
            });
        }

        // Results follow snList order, but an sn with no stored location is left out entirely
        // rather than reported as outside.
        snList.forEach( sn ->  {
            ApiCheckSnInRailResult r = new ApiCheckSnInRailResult();
            r.setSn(sn);

            PodLabelLocation location = locationVOMap.get(sn);

            if(location != null) {
                ApiLocationVO locationVO = new ApiLocationVO();
                locationVO.setLng(location.getLng());
                locationVO.setLat(location.getLat());
                locationVO.setSn(location.getSn());
                locationVO.setTime(location.getTime());
                locationVO.setFloorNo(location.getFloorNo());
                r.setLocation(locationVO);

                // The check uses the stored plane x and y, not the longitude and latitude copied
                // into the VO.
                boolean inRail = PodRailCalHandler.pointInRails(podRailList, location.getFloorNo(), location.getX(), location.getY());
                r.setInRail(inRail);
                result.add(r);
            }
        });

        return result;
    }
}
