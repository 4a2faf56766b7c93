/*
 * Serves alarm counts, paged alarm lists and alarm handling for three alarm kinds, area, job and
 * vehicle, each backed by its own event DAO. Counts are read from all three DAOs and summed. List
 * methods fetch events with status 1, copy each into an ApiV3AlarmVo and attach rail geometry,
 * converting every rail point to a LngLatCoord through PodCoordService with the building id held
 * in Context. Handling passes the handle text, ids and tenant/org scope straight to the matching
 * DAO. Both count methods switch the Context tenant/org intercept flag off for the area query
 * only.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import com.altetor.wwyt.api.services.servicev3.ApiV3AlarmService;
import com.altetor.wwyt.api.vo.ApiV3AlarmVo;
import com.altetor.wwyt.api.vo.Rail;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.entity.PodVehicleAlarmEvent;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodJobAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodVehicleAlarmEventDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.util.LngLatCoord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApiV3AlarmServiceImpl implements ApiV3AlarmService {
    /**
     * Area alarm events: counted, paged and handled by the methods below, each with tenant and org
     * passed explicitly.
     */
    @Autowired
    private PodAreaAlarmEventDao aaed;
    @Autowired
    private PodJobAlarmEventDao jaed;
    @Autowired
    private PodVehicleAlarmEventDao vaed;
    /**
     * Used only to load the PodArea whose rail JSON gives area alarms their geometry.
     */
    @Autowired
    private PodAreaService as;
    /**
     * Converts every stored rail point to longitude and latitude in all three list methods.
     */
    @Autowired
    private PodCoordService cs;

    /**
     * 根据状态查询所有类型报警总数
     */
    @Override
    public Integer getAlarmNum(Integer status, Long tenentId, String orgCode) {
        // The area count runs with the intercept flag off, and the flag is set back on before the
        // job and vehicle counts, so only the area query sees it off; the tenant and org values
        // are still passed to every query.
        Context.setTenentIdOrgCodeIntercept(false);
        int areaAlarmNum = aaed.findByStatusCountAndTenentIdAndOrgCode(status, tenentId, orgCode);
        Context.setTenentIdOrgCodeIntercept(true);
        int jobAlarmNum = jaed.findByStatusAndTenentIdAndOrgCode(status, tenentId, orgCode);
        int VehAlarmNum = vaed.findByStatusAndTenentIdAndOrgCode(status, tenentId, orgCode);
        // Example: 2 area, 3 job and 0 vehicle alarms with the given status return 5.
        return areaAlarmNum + jobAlarmNum + VehAlarmNum;
    }

    //报警坐标转化
    //电子围栏报警(虚拟栅栏)
    @Override
    public List<ApiV3AlarmVo> getAreaAlarms(Integer page, Integer size, Long currentTenentId, String currentOrgCode) {
        // Pages are 1-based: page 2 with size 10 gives start 10, the offset handed to the query
        // along with size as the row limit. A null page or size throws NullPointerException when
        // unboxed here.
        int start = size * (page - 1);
        // The status is fixed at 1 here, whereas the count methods take status from the caller.
        List<PodAreaAlarmEvent> events = aaed.findByTenentIdAndOrgCodeAndStatus(currentTenentId, currentOrgCode, 1, start, size);
        // A null or empty result skips the mapping and falls through to the null return at the
        // end.
        if (events != null && events.size() != 0) {
            List<ApiV3AlarmVo> alarms = new ArrayList<>();
            events.forEach(e -> {
                ApiV3AlarmVo alarm = new ApiV3AlarmVo();
                alarm.setId(e.getId());
                alarm.setAlarmInfo(e.getAlarmInfo());
                alarm.setAlarmType(e.getAlarmType());
                alarm.setStatus(e.getStatus());
                // alarmTime must be non-null, since toString is called on it directly; the VO
                // receives that text form.
                alarm.setAlarmTime(e.getAlarmTime().toString());
                alarm.setBindType(e.getBindType());
                alarm.setPersonName(e.getName());
                alarm.setSn(e.getSn());
                alarm.setAreaName(e.getAreaName());
                // Area alarm rails come from the current PodArea definition found by the event's
                // open area id, not from data on the event; job and vehicle alarms instead parse
                // rail JSON stored on the event.
                PodArea area = as.findByOpenAreaId(e.getOpenAreaId());
                // Alarms whose area is missing or whose rail JSON is empty are still added, only
                // without rails.
                if (area != null && !area.getRailFieldsJson().isEmpty()) {
                    // The area JSON holds a list of rails, and each RailDto becomes one Rail, so
                    // an area with three rails yields three Rail entries.
                    List<RailDto> railDtos = JsonUtil.fromListJson(area.getRailFieldsJson(), RailDto.class);
                    List<Rail> rails = new ArrayList<>();
                    railDtos.forEach(r -> {
                        Rail rail = new Rail();
                        rail.setRailId(r.getRailId());
                        rail.setRailName(r.getRailName());
                        rail.setFloorNo(r.getFloorNo());
                        rail.setInOrOutSide(r.getInOrOutSide());
                        // The raw points are kept as jsPoints, and their converted copies go into
                        // points in the same order, so index i of one matches index i of the
                        // other.
                        rail.setJsPoints(r.getPointsList());
                        List<LngLatCoord> points = new ArrayList<>();
                        r.getPointsList().forEach(p -> {
                            // Conversion uses whatever building id Context holds when this runs,
                            // the same id for every point of every rail.
                            LngLatCoord lngLatCoord = cs.transformJsPoint2LngLatPoint(Context.getBuildId(), p.getX(), p.getY());
                            points.add(lngLatCoord);
                        });
                        rail.setPoints(points);
                        rails.add(rail);
                    });
                    alarm.setRails(rails);
                }
                alarms.add(alarm);
            });
            return alarms;
        }
        // Reached when no events match; callers get null, not an empty list.
        return null;
    }

    /**
     * Hands the handle text, ids and tenant/org scope to the area DAO inside one transaction.
     */
    @Override
    @Transactional
    public void handleAreaAlarm(String handleInfo, List<Long> ids, Long currentTenentId, String currentOrgCode) {
        aaed.handleByIds(handleInfo, ids, currentTenentId, currentOrgCode);
    }

    @Override
    @Transactional
    public void handleJobAlarm(String handleInfo, List<Long> ids, Long currentTenentId, String currentOrgCode) {
        // Same hand-off as the area handler, to the job event DAO.
        jaed.handleByIds(handleInfo, ids, currentTenentId, currentOrgCode);
    }

    @Override
    public void handleVehicleAlarm(String handleInfo, List<Long> ids, Long currentTenantId, String currentOrgCode) {
        // Same hand-off, to the vehicle event DAO.
        vaed.handleByIds(handleInfo, ids, currentTenantId, currentOrgCode);
    }

    /**
     * 获取作业轨迹(虚拟航线)报警
     *
     * @param currentOrgCode
     * @return
     */
    @Override
    public List<ApiV3AlarmVo> getJobAlarms(Integer page, Integer size, Long currentTenentId, String currentOrgCode) {
        // Same 1-based paging as getAreaAlarms, e.g. page 1 with size 20 gives start 0.
        int start = size * (page - 1);
        List<PodJobAlarmEvent> events = jaed.findByAlarmStatus(currentTenentId, currentOrgCode, 1, start, size);
        if (events != null && events.size() != 0) {
            List<ApiV3AlarmVo> alarms = new ArrayList<>();
            events.forEach(e -> {
                ApiV3AlarmVo alarm = new ApiV3AlarmVo();
                alarm.setId(e.getId());
                alarm.setAlarmInfo(e.getAlarmInfo());
                alarm.setAlarmType(e.getAlarmType());
                // Job events keep their state in alarmStatus, which fills the shared status field
                // of the VO.
                alarm.setStatus(e.getAlarmStatus());
                alarm.setAlarmTime(e.getAlarmTime().toString());
                alarm.setBindType(e.getBindType());
                alarm.setPersonName(e.getPersonName());
                alarm.setSn(e.getSn());
                // Rail data here is the areaInfo JSON stored on the event itself; events with null
                // or empty areaInfo get no rails.
                if (e.getAreaInfo() != null && !e.getAreaInfo().isEmpty()) {
                    // areaInfo is parsed as a single RailDto and wrapped in a one-element list, so
                    // the VO carries the same list shape as area alarms.
                    RailDto r = JsonUtil.fromJson(e.getAreaInfo(), RailDto.class);
                    List<Rail> rails = new ArrayList<>();
                    Rail rail = new Rail();
                    rail.setRailId(r.getRailId());
                    rail.setRailName(r.getRailName());
                    rail.setFloorNo(r.getFloorNo());
                    rail.setInOrOutSide(r.getInOrOutSide());
                    rail.setJsPoints(r.getPointsList());
                    List<LngLatCoord> points = new ArrayList<>();
                    r.getPointsList().forEach(p -> {
                        // Each point is converted with the building id from Context, as in the
                        // area list.
                        LngLatCoord lngLatCoord = cs.transformJsPoint2LngLatPoint(Context.getBuildId(), p.getX(), p.getY());
                        points.add(lngLatCoord);
                    });
                    rail.setPoints(points);
                    rails.add(rail);
                    alarm.setRails(rails);
                }
                alarms.add(alarm);
            });
            return alarms;
        }
        // No matching job events gives null, as with area alarms.
        return null;
    }

    /**
     * 获取应急车辆报警
     *
     * @param page
     * @param size
     * @param currentTenantId
     * @param currentOrgCode
     * @return
     */
    @Override
    public List<ApiV3AlarmVo> getVehicleAlarms(Integer page, Integer size, Long currentTenantId, String currentOrgCode) {
        // Same 1-based paging and fixed status 1 as the other list methods.
        int start = size * (page - 1);
        List<PodVehicleAlarmEvent> events = vaed.findByAlarmStatus(currentTenantId, currentOrgCode, 1, start, size);
        if (events != null && events.size() != 0) {
            List<ApiV3AlarmVo> alarms = new ArrayList<>();
            events.forEach(e -> {
                ApiV3AlarmVo alarm = new ApiV3AlarmVo();
                alarm.setId(e.getId());
                alarm.setAlarmInfo(e.getAlarmInfo());
                alarm.setAlarmType(e.getAlarmType());
                alarm.setStatus(e.getStatus());
                alarm.setAlarmTime(e.getAlarmTime().toString());
                alarm.setBindType(e.getBindType());
                // Vehicle alarms put the car number into the person name field and the vehicle sn
                // into sn, so these VO fields carry different data per alarm kind.
                alarm.setPersonName(e.getCarNumber());
                alarm.setSn(e.getVehicleSn());
                // As with job alarms, rails come only from the event's own areaInfo JSON, read as
                // one rail.
                if (e.getAreaInfo() != null && !e.getAreaInfo().isEmpty()) {
                    RailDto r = JsonUtil.fromJson(e.getAreaInfo(), RailDto.class);
                    List<Rail> rails = new ArrayList<>();
                    Rail rail = new Rail();
                    rail.setRailId(r.getRailId());
                    rail.setRailName(r.getRailName());
                    rail.setFloorNo(r.getFloorNo());
                    rail.setInOrOutSide(r.getInOrOutSide());
                    rail.setJsPoints(r.getPointsList());
                    List<LngLatCoord> points = new ArrayList<>();
                    r.getPointsList().forEach(p -> {
                        LngLatCoord lngLatCoord = cs.transformJsPoint2LngLatPoint(Context.getBuildId(), p.getX(), p.getY());
                        points.add(lngLatCoord);
                    });
                    rail.setPoints(points);
                    rails.add(rail);
                    alarm.setRails(rails);
                }
                alarms.add(alarm);
            });
            return alarms;
        }
        // No matching vehicle events gives null.
        return null;
    }

    /**
     * Returns the same three counts as getAlarmNum plus their sum, under the keys areaAlarmNum,
     * jobAlarmNum, VehAlarmNum (capital V as written) and totalAlarmNum.
     */
    @Override
    public Map<String, Integer> getEveryTypeAlarmNum(Integer status, Long tenentId, String orgCode) {
        Map<String, Integer> alarmMap = new HashMap<>();
        // Only the area count runs with the intercept flag off, matching getAlarmNum.
        Context.setTenentIdOrgCodeIntercept(false);
        int areaAlarmNum = aaed.findByStatusCountAndTenentIdAndOrgCode(status, tenentId, orgCode);
        alarmMap.put("areaAlarmNum", areaAlarmNum);
        Context.setTenentIdOrgCodeIntercept(true);
        int jobAlarmNum = jaed.findByStatusAndTenentIdAndOrgCode(status, tenentId, orgCode);
        alarmMap.put("jobAlarmNum", jobAlarmNum);
        int VehAlarmNum = vaed.findByStatusAndTenentIdAndOrgCode(status, tenentId, orgCode);
        alarmMap.put("VehAlarmNum", VehAlarmNum);
        // Example: counts 2, 3 and 0 give totalAlarmNum 5.
        alarmMap.put("totalAlarmNum", areaAlarmNum + jobAlarmNum + VehAlarmNum);
        return alarmMap;
    }
}
