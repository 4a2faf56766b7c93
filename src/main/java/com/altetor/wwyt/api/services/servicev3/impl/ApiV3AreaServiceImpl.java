/*
 * Keeps areas and job zones in step between API v3 requests, the external open area API and the
 * local database. syncArea turns each lng/lat point into map coordinates. With no uniqueId it
 * creates a rail and an area remotely and stores both locally; with a uniqueId it rewrites an
 * existing area under the rail and open-area ids it already has. syncJobArea saves a job record
 * whose persons and security measures are resolved to internal user ids, and builds a rail from
 * the marker positions only for a new job. The deletes go through the area and job services by
 * uniqueId, and each public method is transactional.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AreaDetailReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3JobAreaDetailReq;
import com.altetor.wwyt.api.services.servicev3.ApiV3AreaService;
import com.altetor.wwyt.api.vo.ApiV3EnsurePersonEntity;
import com.altetor.wwyt.api.vo.ApiV3JobPerson;
import com.altetor.wwyt.api.vo.ApiV3Security;
import com.altetor.wwyt.api.vo.ApiV3SecurityEntity;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.JobPersonDto;
import com.altetor.wwyt.pod.dto.MarkerPostionDto;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.entity.PodRail;
import com.altetor.wwyt.pod.entity.PodRailPoints;
import com.altetor.wwyt.pod.openapi.JsAreaApi;
import com.altetor.wwyt.pod.openapi.bean.JsAreaAddParam;
import com.altetor.wwyt.pod.openapi.bean.JsAreaEditParam;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodRailDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.subscribe.handler.PodPointAreaHandler;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApiV3AreaServiceImpl implements ApiV3AreaService {

    @Autowired
    private PodRailPointsService podRailPointsService;
    @Autowired
    private JsAreaApi areaApi;
    @Autowired
    private PodAreaService pas;
    @Autowired
    private PodAreaDao podAreaDao;
    @Autowired
    private PodRailDao podRailDao;
    @Autowired
    private PodPointAreaHandler podPointAreaHandler;
    @Autowired
    private PodPersonTemplateService podPersonTemplateService;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private PodJobManageService podJobManageService;

    /**
     * One Snowflake generator, with worker and datacenter ids both 0, is shared by syncArea and
     * syncJobArea to mint the uniqueId returned for newly created records.
     */
    Snowflake flake = IdUtil.createSnowflake(0, 0);

    @Transactional
    @Override
    public Long syncArea(ApiV3AreaDetailReq req) throws Exception {

        String buildId = Context.getBuildId();
        // A rail needs at least three points to enclose a region. With fewer the method stores
        // nothing and returns null, so two points give null and four points go on to be saved.
        if (req.getPointsList().size() >= 3) {

            PodArea area = new PodArea();

            area.setBuildId(buildId);

            area.setAreaName(req.getAreaName());

            area.setFloorNo(req.getFloorNo());

            area.setTenentId(Context.getCurrentTenantId());

            area.setOrgCode(Context.getCurrentOrgCode());

            // The same fixed check type is written for every area synced through this API.
            area.setCheckType((byte) 3);

            RailDto rail = new RailDto();
            rail.setFloorNo(req.getFloorNo());
            rail.setInOrOutSide(req.getInOrOutSide());
            List<PointDto> pointList = new ArrayList<>();
            // Each request point is converted with the current buildId, so the stored x/y values
            // are map coordinates, not lng/lat; the list keeps the request's point order.
            req.getPointsList().forEach(point -> {
                // 转换经纬度为杰成地图坐标
                AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(buildId, point.getLng(),
                        point.getLat());
                PointDto pointDto = new PointDto();
                pointDto.setX(altetorCoord.getX());
                pointDto.setY(altetorCoord.getY());
                pointList.add(pointDto);
            });
            rail.setPointsList(pointList);
            // The rail name is derived from the area name plus a fixed suffix, so renaming the
            // area also renames its rail on the next sync.
            rail.setRailName(req.getAreaName() + "围栏");

            // A null uniqueId means create: a new Snowflake id is set on the area before saving
            // and returned to the caller. Any other value is treated as an existing area and
            // returned unchanged after the update.
            if (req.getUniqueId() == null) {
                long uniqueId = flake.nextId();
                area.setUniqueId(uniqueId);
                addAreaAndRail(area, rail);
                return uniqueId;
            }
            area.setUniqueId(req.getUniqueId());
            updateAreaAndRailByUniqueId(area, rail);
            return req.getUniqueId();
        }
        return null;
    }

    /**
     * Order matters here: the remote rail must exist first because its railId is written into
     * every local point, the remote area and the serialized rail JSON.
     */
    private void addAreaAndRail(PodArea area, RailDto rail) {
        String buildId = area.getBuildId();
        List<PointDto> railPointsList = rail.getPointsList();
        // 保存到open api
        String railId = podRailPointsService.addRailToOpen(area.getBuildId(), rail.getFloorNo(), rail.getRailName(), area.getRemark(),
                railPointsList);
        // Setting railId on the DTO before serialization is what puts the rail id into
        // railFieldsJson, which updateAreaAndRailByUniqueId later reads back.
        rail.setRailId(railId);
        // 将围栏的点坐标保存到自己数据库
        for (PointDto pointDto : railPointsList) {
            PodRailPoints point = new PodRailPoints();
            point.setRailId(railId);
            point.setX(pointDto.getX());
            point.setY(pointDto.getY());
            point.setRailName(rail.getRailName());
            podRailPointsService.addRail(point);
        }
        ArrayList<String> railIdList = new ArrayList<>();
        railIdList.add(railId);
        // 保存区域到open API
        String openAreaId = addAreaToOpen(Context.getJsOpenSysUser(), railIdList, buildId, area.getAreaName());
        area.setOpenAreaId(openAreaId);
        // 将区域保存到自己数据库，并带上围栏json字符串
        List<RailDto> railList = new ArrayList<>();
        railList.add(rail);
        // 将rail对象转换成json字符串，保存到railFieldsJson字段下
        String s = JsonUtil.toJson(railList);
        area.setRailFieldsJson(s);
        podAreaDao.save(area);
        PodRail podRail = new PodRail();
        podRail.setRailId(rail.getRailId());
        podRail.setRailName(rail.getRailName());
        podRail.setBuildId(Context.getBuildId());
        podRail.setFloorNo(rail.getFloorNo());
        podRail.setOpenAreaId(area.getOpenAreaId());
        // The PodRail row links the railId to the openAreaId, so it is saved only after the remote
        // area has returned its id.
        podRailDao.save(podRail);
    }

    /**
     * Expects an area with this uniqueId to exist and its railFieldsJson to hold at least one
     * rail. The old railId and openAreaId are reused, so the remote rail and area are edited in
     * place rather than recreated.
     */
    private void updateAreaAndRailByUniqueId(PodArea area, RailDto rail) {
        PodArea oldArea = podAreaDao.findByUniqueId(area.getUniqueId());
        List<RailDto> railList = JsonUtil.fromListJson(oldArea.getRailFieldsJson(), RailDto.class);
        RailDto oldRailDto = railList.get(0);
        rail.setRailId(oldRailDto.getRailId());
        // 修改open围栏及坐标
        podRailPointsService.editRailToOpen(oldRailDto.getRailId(), area.getBuildId(), rail.getFloorNo(), rail.getRailName(),
                area.getRemark(), rail.getPointsList());
        // 删除并重新保存自己库的围栏及坐标
        podRailPointsService.deleteByRailId(oldRailDto.getRailId());
        List<PodRailPoints> points = new ArrayList<>();
        rail.getPointsList().forEach(pointDto -> {
            PodRailPoints point = new PodRailPoints();
            point.setRailId(oldRailDto.getRailId());
            point.setX(pointDto.getX());
            point.setY(pointDto.getY());
            point.setRailName(rail.getRailName());
            points.add(point);
        });
        podRailPointsService.addRails(points);
        // The PodRail row is also deleted and saved again, keeping the railId and the openAreaId
        // of the old area.
        podRailDao.deleteByRailId(oldRailDto.getRailId());
        PodRail podRail = new PodRail(area.getBuildId(), rail.getFloorNo(), oldRailDto.getRailId(), rail.getRailName(),
                oldArea.getOpenAreaId());
        podRailDao.save(podRail);
        List<String> railIdList = new ArrayList<>();
        railIdList.add(oldRailDto.getRailId());
        // 更新区域
        editAreaToOpen(oldArea.getOpenAreaId(), Context.getJsOpenSysUser(), railIdList, area.getBuildId(), area.getAreaName());
        List<RailDto> railLists = new ArrayList<>();
        railLists.add(rail);
        // The new rail JSON is set before the refresh below, so the handler sees the updated
        // shape.
        area.setRailFieldsJson(JsonUtil.toJson(railLists));
        // 刷新区域内的点位
        podPointAreaHandler.refreshPointInArea(area, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        // Copying the old id, openAreaId and a deleteFlag of "0" onto the new object makes the
        // save write to the existing record instead of inserting a new one.
        area.setId(oldArea.getId());
        area.setDeleteFlag("0");
        area.setOpenAreaId(oldArea.getOpenAreaId());
        podAreaDao.save(area);
        // The person template service is told only when the name actually changed, keyed by the
        // area's internal id.
        if (!oldArea.getAreaName().equals(area.getAreaName())) {
            podPersonTemplateService.updateAreaName(oldArea.getId(), area.getAreaName());
        }
    }


    /**
     * Builds the remote add request and returns the area id the open API assigns; the caller
     * stores it as openAreaId.
     */
    private String addAreaToOpen(String client, ArrayList<String> railIdList, String buildId, String areaName) {
        JsAreaAddParam jsAreaAddParam = new JsAreaAddParam();
        jsAreaAddParam.setAreaName(areaName);
        jsAreaAddParam.setBuildId(buildId);
        jsAreaAddParam.setRailIds(railIdList);
        jsAreaAddParam.setUsername(client);
        String openAreaId = areaApi.addArea(jsAreaAddParam);
        return openAreaId;
    }


    /**
     * Takes the remote area id as its first argument and replaces that area's name, building and
     * rail list on the open API; nothing is returned.
     */
    private void editAreaToOpen(String areaRailId, String client, List<String> railIdList, String buildId, String areaName) {
        JsAreaEditParam jsAreaEditParam = new JsAreaEditParam();

        jsAreaEditParam.setAreaId(areaRailId);

        jsAreaEditParam.setAreaName(areaName);

        jsAreaEditParam.setBuildId(buildId);

        jsAreaEditParam.setRailIds(railIdList);

        jsAreaEditParam.setUsername(client);

        areaApi.editArea(jsAreaEditParam);
    }

    @Transactional
    @Override
    public void deleteAreas(List<Long> uniqueIds) throws Exception {
        List<PodArea> podAreaList = pas.findAllByUniqueIds(uniqueIds);
        // The usage check runs on the whole list before any single delete, so deleting starts only
        // after every found area has been checked.
        pas.checkAreaUsed(podAreaList);
        for (PodArea podArea : podAreaList) {
            pas.deleteSelective(podArea);
        }
    }

    @Transactional
    @Override
    public Long syncJobArea(ApiV3JobAreaDetailReq req ) {

        // An empty marker string skips all work and returns null.
        if (!req.getMarkerPostion().isEmpty()) {

            PodJobManage job = new PodJobManage();
            job.setBuildId(req.getBuildId());
            job.setUniqueId(req.getUniqueId());
            job.setJobName(req.getJobName());
            job.setJobLevel(req.getJobLevel());
            job.setJobNumber(req.getJobNumber());
            job.setApplicationUnit(req.getApplicationUnit());
            job.setApplicationPerson(req.getApplicationPerson());
            // The applicant's uniqueId is mapped to the internal user id only when present;
            // otherwise applicationPersonId stays unset.
            if (req.getApplicationPersonUniqueId() != null) {
                job.setApplicationPersonId(baseUserDao.findByUniqueId(req.getApplicationPersonUniqueId()).getId());
            }
            job.setJobContent(req.getJobContent());
            job.setMarkerPostion(req.getMarkerPostion());

            // Each job person's uniqueId is looked up twice, once for the internal id and once for
            // the bind type. The stored JSON therefore holds internal ids, not request uniqueIds.
            List<ApiV3JobPerson> persons = JsonUtil.fromListJson(req.getJobPersonJson(),ApiV3JobPerson.class);
            if(persons != null) {
                List<JobPersonDto> personDtos = new ArrayList<>();

                persons.forEach(jobPerson -> {
                    JobPersonDto person = new JobPersonDto();
                    person.setName(jobPerson.getName());
                    person.setId(baseUserDao.findByUniqueId(jobPerson.getUniqueId()).getId());
                    person.setBindedType(baseUserDao.findBindtypeByUniqueId(jobPerson.getUniqueId()));
                    personDtos.add(person);
                });

                job.setJobPersonJson(JsonUtil.toJson(personDtos));
            }

            job.setCheckJobPersonOut(req.getCheckJobPersonOut());
            job.setCheckOtherPersonIn(req.getCheckOtherPersonIn());

            // Each security measure keeps its text, while its ensure person is rewritten with the
            // internal user id in place of the uniqueId.
            List<ApiV3Security> securitys = JsonUtil.fromListJson(req.getSecurityJson(),ApiV3Security.class);
            if(securitys != null) {
                List<ApiV3SecurityEntity> securityList = new ArrayList<>();

                securitys.forEach(security -> {
                    ApiV3SecurityEntity securityEntity = new ApiV3SecurityEntity();
                    securityEntity.setSecurityMeasures(security.getSecurityMeasures());

                    ApiV3EnsurePersonEntity ensurePersonEntity = new ApiV3EnsurePersonEntity();
                    ensurePersonEntity.setId(baseUserDao.findByUniqueId(security.getEnsurePerson().getUniqueId()).getId());
                    ensurePersonEntity.setName(security.getEnsurePerson().getName());
                    securityEntity.setEnsurePerson(ensurePersonEntity);
                    securityList.add(securityEntity);
                });

                job.setSecurityJson(JsonUtil.toJson(securityList));
            }

            // An empty start or end string is replaced by a fixed default time. Otherwise the text
            // must be in the form Timestamp.valueOf accepts, such as a date and time separated by
            // a space with seconds, or it throws IllegalArgumentException.
            job.setJobStartTime(req.getJobStartTime().isEmpty() ? Timestamp.valueOf("2000-01-01 00:00:00"): Timestamp.valueOf(req.getJobStartTime()));
            job.setJobEndTime(req.getJobEndTime().isEmpty() ? Timestamp.valueOf("3000-01-01 00:00:00"): Timestamp.valueOf(req.getJobEndTime()));
            job.setTenentId(Context.getCurrentTenantId());
            job.setOrgCode(Context.getCurrentOrgCode());

            // A given uniqueId means update: only the job record is updated, and no rail is built
            // or sent to the open API.
            if (req.getUniqueId() != null) {
                job.setUniqueId(req.getUniqueId());
                podJobManageService.update(job);
                return req.getUniqueId();
            }

            // A new job is created only when no job has this job number; if one exists the method
            // returns null and saves nothing.
            if (podJobManageService.findByJobNumber(req.getJobNumber()) == null)  {

                List <MarkerPostionDto> markerPostionDtos = JsonUtil.fromListJson(req.getMarkerPostion(),MarkerPostionDto.class);

                // Floor and inside/outside flags come only from the first marker, so the rest of
                // the markers contribute only their coordinates.
                MarkerPostionDto markerPostionDto = markerPostionDtos.get(0);
                // 根据第一个点的楼层作整个marker的楼层，根据第一个点的内外作整个marker的内外
                String floorNo = markerPostionDto.getFloorNo();
                String inOutSide = markerPostionDto.getInOrOutSide();

                RailDto railDto = new RailDto();
                List<PointDto> pointList = new ArrayList<>();

                markerPostionDtos.forEach(postion -> {

                    AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(req.getBuildId(), postion.getLng(), postion.getLat());
                    PointDto pointDto = new PointDto();
                    pointDto.setX(altetorCoord.getX());
                    pointDto.setY(altetorCoord.getY());
                    pointList.add(pointDto);
                });

                // 将marker作为围栏
                railDto.setRailName(req.getJobName());
                railDto.setFloorNo(floorNo);
                railDto.setInOrOutSide(inOutSide);
                railDto.setPointsList(pointList);

                // 保存到OPEN API
                String railId = podRailPointsService.addRailToOpen(req.getBuildId(), floorNo, req.getJobNumber(), "危险作业围栏", pointList);
                railDto.setRailId(railId);

                // Unlike areas, the job stores a single rail object rather than a one-element
                // list, with the remote railId already set.
                String railDtoJson = JsonUtil.toJson(railDto);
                job.setRailDtoJson(railDtoJson);

                Long uniqueId = flake.nextId();
                job.setUniqueId(uniqueId);
                podJobManageService.add(job);

                return uniqueId;
            }
        }
        return null;
    }

    @Transactional
    @Override
    public void deleteJobAreas(List<Long> uniqueIds) {
        // Request uniqueIds are translated to internal ids first, since the batch delete works on
        // internal ids.
        List<Long> ids = podJobManageService.findIdsByUniqueIds(uniqueIds);
        podJobManageService.deleteBatch(ids);
    }
}
