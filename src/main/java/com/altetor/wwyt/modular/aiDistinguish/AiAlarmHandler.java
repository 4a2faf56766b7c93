/*
 * Every 10 seconds, pulls the alarms of the last ten seconds from each configured AI alarm server
 * and turns each new one into a saved and published area alarm event. A Redis atomic counter lets
 * only the instance whose increment returns 1 do the pull in a round. Account and password are
 * read per server entry for that entry's org and tenant. Each alarm is skipped if its id already
 * exists. Otherwise it is mapped to an area through the camera IP, labelled by its rule name,
 * stamped with the names of the people in the area, then saved and passed to the alarm publisher.
 */
package com.altetor.wwyt.modular.aiDistinguish;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.bp.repository.BpSystemVideoDao;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.subscribe.AlarmEventPublisher;
import com.altetor.wwyt.pod.core.util.HttpUtils;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodSysConfig;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodSysConfigDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.vo.PodUserVO;
import com.google.common.collect.Lists;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class AiAlarmHandler {

    @Autowired
    private PodSysConfigDao sysConfigDao;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private BpSystemVideoDao bpSystemVideoDao;

    @Autowired
    private PodAreaDao areaDao;

    @Autowired
    private AlarmEventPublisher alarmEventPublisher;

    @Autowired
    private PodAreaAlarmEventService alarmEventService;

    @Autowired
    private PodBigScreenService podBigScreenService;

    @Autowired
    private PodAreaService podAreaService;

    /**
     * Shared Redis key whose counter decides which instance pulls in a given round.
     */
    public static final String AI_COUNTER_KEY = "ai-alarm-server-counter";

    /**
     * The 10-second rate matches the 10-second query window built in getApiParams, so consecutive
     * rounds cover adjacent spans.
     */
    @Scheduled(fixedRate = 10000)
    public void aiAlarmTimer() {

        // Each row is one server IP for one org and tenant. With no rows, the counter is never
        // touched.
        List<PodSysConfig> configs = sysConfigDao.findByCode("ai.alarm.server.ip");

        if (!CollectionUtils.isEmpty(configs)) {


            // 计数器作为简单的分布式锁：只有计数为1的实例执行本轮拉取
            long count = redissonClient.getAtomicLong(AI_COUNTER_KEY).incrementAndGet();
            // The 15-second expiry makes Redis drop the counter even if the delete below is never
            // reached.
            redissonClient.getAtomicLong(AI_COUNTER_KEY).expire(15, TimeUnit.SECONDS);
            if (count == 1) {
                configs.forEach(e -> {
                    String aiServerIp = e.getConfigVal();
                    // Entries with an empty IP are skipped. The credentials are looked up by code
                    // within the same org and tenant as the IP entry.
                    if (!StringUtil.isEmpty(aiServerIp)) {

                        PodSysConfig aiAccount = sysConfigDao.findByCodeAndOrgCodeAndTenentId("ai.alarm.account", e.getOrgCode(), e.getTenentId());
                        PodSysConfig aiPassword = sysConfigDao.findByCodeAndOrgCodeAndTenentId("ai.alarm.password", e.getOrgCode(), e.getTenentId());
                        // An exception from one server is printed and does not stop the loop over
                        // the remaining servers.
                        try {
                            pullAlarmFromBtvsServer(aiServerIp, aiAccount.getConfigVal(), aiPassword.getConfigVal(), e.getOrgCode(), e.getTenentId());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
            // Every instance that incremented deletes the key after its round, whether or not it
            // pulled, so the next round counts from zero again.
            redissonClient.getAtomicLong(AI_COUNTER_KEY).delete();
        }
    }

    private void pullAlarmFromBtvsServer(String aiServerIp, String account, String password, String orgCode, Long tenentId) {

        Map<String, Object> transitionalParams = getApiParams(account, password);

        // Only the host comes from config; the port 8081 and the path /api/Alarms are fixed. The
        // body is parsed as a JSON array of alarm objects.
        String alarmsJson = HttpUtils.doGet("http://" + aiServerIp + ":8081/api/Alarms", transitionalParams);

        JSONArray objects = JSONObject.parseArray(alarmsJson);

        if (objects != null && objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {

                JSONObject jsonObject = objects.getJSONObject(i);

                // DBAlarmID is the server's alarm id. It is stored on the event as aiAlarmId, and
                // an alarm whose id is already saved is skipped, so overlapping windows do not
                // create duplicates.
                int aiAlarmID = (int) jsonObject.get("DBAlarmID");

                PodAreaAlarmEvent exeistAlarm = alarmEventService.findByAiAlarmId(aiAlarmID);

                if (exeistAlarm != null) {
                    log.info("aiAlarmId: " + aiAlarmID + "数据已存在");
                    continue;
                }

                // convertAlarmBean throws ServiceException for an unrecognised rule name; the
                // error is logged and the loop moves on to the next alarm.
                try {
                    buildAlarmEvent(jsonObject, orgCode, tenentId, aiAlarmID);
                } catch (ServiceException ex) {
                    log.error("aiAlarmId: " + aiAlarmID + ", " + ex.getMessage());
                }
            }
        }
        log.info("aiServerIp: " + aiServerIp + "未查询到ai服务器上存在报警数据");
    }

    private void buildAlarmEvent(JSONObject jsonObject, String orgCode, Long tenentId, int aiAlarmID) {

        // The spareStr64_1 field is read as the camera IP and looked up in the video table to get
        // an area id. When no area id is found, the alarm is only logged.
        String cameraIp = (String) jsonObject.get("spareStr64_1");
        Long areaId = bpSystemVideoDao.findByVideoIp(cameraIp);
        if (areaId != null) {
            String nameToString = getNameToString(areaId, orgCode, tenentId);
            Optional<PodArea> byId = areaDao.findById(areaId);
            if (byId.isPresent()) {
                PodArea podArea = byId.get();
                // The event is built from the alarm JSON, then given the area's id, name and staff
                // list before it is saved and published.
                PodAreaAlarmEvent podAreaAlarmEvent = convertAlarmBean(podArea, jsonObject, orgCode, tenentId, aiAlarmID);
                podAreaAlarmEvent.setRegionalStaff(nameToString);
                podAreaAlarmEvent.setAreaId(areaId);
                podAreaAlarmEvent.setAreaIdList(Lists.newArrayList(areaId));
                podAreaAlarmEvent.setAreaName(podArea.getAreaName());
                alarmEventService.save(podAreaAlarmEvent);
                // the alarm command and the push to third parties follow the alarmEvent, as for every area alarm
                alarmEventPublisher.publish(podAreaAlarmEvent);
            }
        } else {
            log.info("orgCode: " + orgCode + ", tenentId: " + tenentId + ", cameraIp: " + cameraIp + ", 未查询到系统中对应的areaId");
        }
    }

    /**
     * Joins the names from the area summary's three person groups: internal staff, then
     * contractors, then visitors. List.toString's brackets are stripped, so [A, B] becomes "A, B",
     * and empty groups give an empty string. Any bracket inside a name is removed too.
     */
    private String getNameToString(Long areaId, String orgCode, Long tenentId) {
        Map<String, Object> areaPersonnel = podAreaService.getAreaSummaryByAreaId(areaId, orgCode, tenentId);
        List<PodUserVO> internalPersons = (List<PodUserVO>) areaPersonnel.get("内部员工");
        List<PodUserVO> contractorPersons = (List<PodUserVO>) areaPersonnel.get("承包商");
        List<PodUserVO> visitors = (List<PodUserVO>) areaPersonnel.get("外来访客");
        List<String> listName = new ArrayList<>(0);
        internalPersons.stream().forEach(in -> {
            listName.add(in.getName());
        });
        contractorPersons.stream().forEach(con -> {
            listName.add(con.getName());
        });
        visitors.stream().forEach(vis -> {
            listName.add(vis.getName());
        });

        String s = listName.toString();
        s = s.replaceAll("\\[","");
        s = s.replaceAll("\\]","");
        return s;
    }

    /**
     * Maps RuleNameStr to an alarm text and a type; the four rule names checked below are the only
     * ones accepted.
     */
    private PodAreaAlarmEvent convertAlarmBean(PodArea podArea, JSONObject jsonObject, String orgCode, Long tenentId, int aiAlarmID) {
        PodAreaAlarmEvent podAreaAlarmEvent = new PodAreaAlarmEvent();
        String typeName = (String) jsonObject.get("RuleNameStr");

        if (("睡岗离岗检测").equals(typeName)) {
            podAreaAlarmEvent.setAlarmInfo("【" + podArea.getAreaName() + "】有人发生【睡岗报警】");
            // The stored alarm type is the enum's ordinal, so reordering
            // PodAreaAlarmEventTypeEnums changes what saved values mean.
            podAreaAlarmEvent.setAlarmType(PodAreaAlarmEventTypeEnums.SLEEP_JOB_ALARM.ordinal());
        } else if (("安全帽检测").equals(typeName)) {
            podAreaAlarmEvent.setAlarmInfo("【" + podArea.getAreaName() + "】有人【未佩戴安全帽】");
            podAreaAlarmEvent.setAlarmType(PodAreaAlarmEventTypeEnums.NOT_WORN_HELMET_ALARM.ordinal());
        } else if (("危险区域闯入检测").equals(typeName)) {
            podAreaAlarmEvent.setAlarmInfo("【" + podArea.getAreaName() + "】发生【危险区域闯入报警】");
            podAreaAlarmEvent.setAlarmType(PodAreaAlarmEventTypeEnums.DANGER_AREA_IN.ordinal());
        } else if (("人员入侵检测").equals(typeName)) {
            podAreaAlarmEvent.setAlarmInfo("【" + podArea.getAreaName() + "】发生【人员入侵报警】");
            podAreaAlarmEvent.setAlarmType(PodAreaAlarmEventTypeEnums.PERIMETER_INVADE.ordinal());
        } else {
            // This exception is caught in pullAlarmFromBtvsServer, so one unknown type only drops
            // that alarm.
            throw new ServiceException(-90L, "该AI报警类型无法识别: " + typeName);
        }

        podAreaAlarmEvent.setAlarmCategory(0);
        podAreaAlarmEvent.setAlarmImageUrl((String) jsonObject.get("ThumbnailPath"));
        podAreaAlarmEvent.setOrgCode(orgCode);
        podAreaAlarmEvent.setTenentId(tenentId);
        podAreaAlarmEvent.setOpenAreaId(podArea.getOpenAreaId());

        // ManagerAlarmTime must match yyyy-MM-dd'T'HH:mm:ss and is read in the JVM's default time
        // zone. If parsing fails, the stack trace is printed and the event is kept without an
        // alarm time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            podAreaAlarmEvent.setAlarmTime(new Timestamp(simpleDateFormat.parse((String) jsonObject.get("ManagerAlarmTime")).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        podAreaAlarmEvent.setStatus(1);
        // This id is what findByAiAlarmId matches on in later rounds to skip repeats.
        podAreaAlarmEvent.setAiAlarmId(aiAlarmID);
        return podAreaAlarmEvent;
    }

    /**
     * The query has four parameters in insertion order: username, pass, and a start/end window
     * where start is ten seconds before the moment the map is built. The two now() calls are
     * separate, so end can fall slightly after start plus ten seconds.
     */
    private Map<String, Object> getApiParams(String account, String password) {
        Map<String, Object> transitionalParams = new LinkedHashMap<>();
        transitionalParams.put("username", account);
        transitionalParams.put("pass", password);
        transitionalParams.put("start", LocalDateTime.now().minusSeconds(10));
        transitionalParams.put("end", LocalDateTime.now());
        return transitionalParams;
    }
}
