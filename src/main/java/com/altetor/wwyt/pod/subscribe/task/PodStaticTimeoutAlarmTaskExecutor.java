/*
 * Handles a delayed static-timeout message made of an open area id and a label sn, and raises a
 * static-timeout alarm only if every condition still holds when the message runs. The area must
 * still have still-checking and alarming on, and the current time must fall in its active period.
 * The label must not be reported offline, its work status must be 1 or 2, its current areas must
 * include this area, and no static alarm may exist yet for the pair. Person-type bindings then get
 * an event filled with binder and department data, which is handed to the alarm center.
 */
package com.altetor.wwyt.pod.subscribe.task;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventBuilder;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.core.response.dto.BltInfo;
import com.altetor.wwyt.pod.dto.DepartVO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.openapi.JsBltApi;
import com.altetor.wwyt.pod.repository.PodBltInfoDao;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.handler.PodPointAreaHandler;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PodStaticTimeoutAlarmTaskExecutor extends AbstractTaskExecutor {
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(PodStaticTimeoutAlarmTaskExecutor.class);
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodAreaAlarmCenterService podAreaAlarmCenterService;

    @Autowired
    private PodAreaAlarmEventService podAreaAlarmEventService;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private PodLocationLableDao podLocationLableDao;

    @Autowired
    private PodAlarmTemplateHandler podAlarmTemplateHandler;

    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    @Autowired
    private PodBltInfoDao podBltInfoDao;

    @Autowired
    private PodPointAreaHandler podPointAreaHandler;



    @Autowired
    private JsBltApi jsBltApi;

    @Autowired
    private PodLicenseDao podLicenseDao;

    /**
     * The task name is the same string PodStaticTimeoutAlarmTaskProducer passes to its base class,
     * which pairs this executor with that producer.
     */
    public PodStaticTimeoutAlarmTaskExecutor() {
        super("wwyt_pod_static_timeout_alarm_task");
    }

    @Override
    public void handle(String message) {
        if (log.isDebugEnabled()) {
            log.debug("pod static time out message {} execTime {}", message,System.currentTimeMillis());
        }
        // The message is read as openAreaId and sn joined by '_'. For example, "A12_1918" gives
        // openAreaId "A12" and sn "1918". A message without '_' makes items[1] throw
        // ArrayIndexOutOfBoundsException.
        String items[] = message.split("_");
        String openAreaId = items[0];
        String sn = items[1];

        PodArea podArea = podAreaService.findByOpenAreaId(openAreaId);
        // A missing area, or one whose still or alarm flag is no longer 1, drops the task without
        // logging.
        if (!checkAreaStill(podArea)) {
            return;
        }
        if (podArea.getCheckAlarm() == null) {
            return;
        }
        if (podArea.getCheckAlarm().byteValue() != 1) {
            return;
        }
        // The area's active period is checked against the time the task runs, not the time it was
        // scheduled, so a task due outside the period is cancelled.
        ValidAlarmTimeResult alarmTimeResult = TimeSelectorUtil.checkValidTime(podArea.getStillCheckActivePeriod(), new Date(), 0L);
        if (!alarmTimeResult.isAlarm()) {
            //不在规定的时间段内
            log.info("static timeout alarmTask cancled because not in valid time areaId {} areaName {} sn {}", podArea.getId(), podArea.getAreaName(), sn);
            return;
        }

        // The location is only used later as input to the event builder.
        PodLabelLocation location = podLabelLocationDao.findBySn(sn);


        String buildId = podArea.getBuildId();
        //获取认证信息
        PodLicense license = podLicenseDao.findByBuildId(buildId);


            // The remote query uses the license's open user name. Only an explicit offline report
            // cancels the task; an empty result or a null first entry lets the checks continue.
            List<BltInfo> infos = jsBltApi.queryBltInfo(Lists.newArrayList(sn), license.getOpenUserName());
            if(!CollectionUtils.isEmpty(infos)){
                BltInfo bltInfo = infos.get(0);
                if(bltInfo!=null && bltInfo.isOnline()==false){
                    log.info("static timeout alarmTask cancled because sn: {} not online", sn);
                    return;
                }
            }

        PodLocationLable lable = podLocationLableDao.findBySn(sn);
        if(null==lable){
            log.info("静止报警 task sn={},未查询到bltinfo", sn);
            return;
        }
        if(null==lable.getWorkStatus()){
            log.info("静止报警 task sn={},bltinfo的工作状态为空", sn);
            return;
        }
        // Only work status 1 or 2 continues; any other value is logged as not stationary.
        if(lable.getWorkStatus()!=1 && lable.getWorkStatus()!=2){
            log.info("静止报警 task sn={},当前状态为：{},并非静止", sn,lable.getWorkStatus());
            return;
        }


        PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(sn);

        if(podLabelAreaEntity==null){
            log.info("静止报警 task sn={},未查询到当前所在区域信息", sn);
            return;
        }
        // The label's current area list must contain the alarm area. If the label has moved
        // elsewhere since the task was scheduled, or its list is empty, no alarm is raised.
        if(CollUtil.isEmpty(podLabelAreaEntity.getOpenAreaIds()) || !podLabelAreaEntity.getOpenAreaIds().contains(openAreaId)){
            log.info("静止报警 task sn={},当前所在区域 {} 跟报警区域 {} 不一致", sn,podLabelAreaEntity.getOpenAreaIds(),podArea.getOpenAreaId());
            return;
        }

        //查询是否已产生过静止报警
        List<PodAreaAlarmEvent> events = podAreaAlarmEventService.findStaticAlarmEvent(sn, openAreaId);
        // An existing static alarm for this sn and area stops the task, so repeated messages raise
        // at most one such event per pair.
        if (!CollectionUtils.isEmpty(events)) {
            if (log.isDebugEnabled()) {
                log.debug("alarm event exists openAreaId {} sn {}", openAreaId, sn);
            }
            return;
        }


        PodLocationLable snInfoDto = podLocationLableService.findBySn(sn);
        // Labels with no binding record, or whose binding does not pass checkLableBindByPerson,
        // end here without an alarm.
        if (snInfoDto != null && podLocationLableService.checkLableBindByPerson(snInfoDto.getBindedType())) {
            PodAreaAlarmEvent alarmEvent = PodAreaAlarmEventBuilder.build(location, podArea, PodAreaAlarmEventTypeEnums.staticTimeout, snInfoDto.getBindName(), 1);
            alarmEvent.setPersonId(snInfoDto.getBinderId());
            alarmEvent.setBindType(snInfoDto.getBindedType());

            // The bind type is compared with enum ordinals to pick the type code: person gives
            // "1", visitor "2" and contractor "4". Any other bind type returns with no alarm, even
            // after passing the person-binding check.
            if(LabelBindTypeEnum.person.ordinal()==snInfoDto.getBindedType()){
                //员工
                alarmEvent.setTypeName("1");
            }else if(LabelBindTypeEnum.visitor.ordinal()==snInfoDto.getBindedType()){
                //访客
                alarmEvent.setTypeName("2");
            }else if(LabelBindTypeEnum.contractor.ordinal()==snInfoDto.getBindedType()){
                //承包商
                alarmEvent.setTypeName("4");
            }else{
                return;
            }
            // Department data is optional. When a user bean is found, its depart id is used to
            // look up the department chief for departMajor, and a null depart name becomes "".
            BaseUserLocationBean baseUserLocationBean = baseUserService.findBySn(sn);
            if (baseUserLocationBean != null) {

                alarmEvent.setDepartId(baseUserLocationBean.getDepartId());
                if (alarmEvent.getDepartId() != null) {
                    DepartVO departVO = bpDepartService.findByIdNative(alarmEvent.getDepartId());
                    if (departVO != null) {
                        alarmEvent.setDepartMajor(departVO.getChiefName() == null ? "" : departVO.getChiefName());
                    }
                }
                alarmEvent.setDepartName(baseUserLocationBean.getDepartName() == null ? "" : baseUserLocationBean.getDepartName());
            }
            alarmEvent.setName(snInfoDto.getBindName());
            // This covers the case where no user bean was found, so departName is never null when
            // the event reaches the alarm center.
            if (alarmEvent.getDepartName() == null) {
                alarmEvent.setDepartName("");
            }
            log.info("静止报警 task sn={} 产生报警", sn);
            podAreaAlarmCenterService.alarm(alarmEvent,alarmEvent.getAreaIdList(),System.currentTimeMillis());
        } else {
            return;
        }
    }

    /**
     * Returns true only when the area exists and both checkStill and checkAlarm are present and
     * equal 1; a null flag counts as off.
     */
    private boolean checkAreaStill(PodArea podArea) {
        if (podArea == null) {
            return false;
        }
        if(podArea.getCheckStill() == null){
            return false;
        }
        if (podArea.getCheckStill().byteValue() != 1) {
            return false;
        }
        if (podArea.getCheckAlarm() == null) {
            return false;
        }
        if (podArea.getCheckAlarm().byteValue() != 1) {
            return false;
        }
        return true;
    }
}
