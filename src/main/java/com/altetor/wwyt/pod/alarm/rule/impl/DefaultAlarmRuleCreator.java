/*
 * Spring component that builds the concrete alarm rules and gives each an AlarmHandler lambda
 * holding the action to run once the rule accepts its input. The one-key handler takes a per-label
 * Redisson fair lock, assembles a PodAreaAlarmEvent from the label's areas, location and user
 * department, and raises it through the alarm center. Stay alarms use two rules: the sync stay
 * rule schedules, reschedules or cancels a delayed task keyed by area, label and bind type as a
 * label enters or leaves an area, and the async stay rule takes a message of the same
 * underscore-joined form, rechecks that the label is still in the area, and raises a person or
 * vehicle stay-timeout alarm.
 */
package com.altetor.wwyt.pod.alarm.rule.impl;

import cn.hutool.core.collection.CollUtil;

import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventBuilder;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.alarm.rule.AlarmRule;
import com.altetor.wwyt.pod.alarm.rule.AlarmRuleCreator;
import com.altetor.wwyt.pod.bean.PodTemplateBean;
import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmData;
import com.altetor.wwyt.pod.dto.DepartVO;
import com.altetor.wwyt.pod.dto.PodCarDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCarService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.subscribe.task.producer.PodStayTimeoutAlarmTaskProducer;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultAlarmRuleCreator implements AlarmRuleCreator {

    private static final Logger log = LoggerFactory.getLogger(DefaultAlarmRuleCreator.class);

    @Resource
    private BaseUserService userService;

    @Resource
    private RedissonClient redissonClient;

    @Resource
    private PodLabelLocationDao podLabelLocationDao;

    @Resource
    private PodAreaInOutService podAreaInOutService;

    @Resource
    private PodAreaService podAreaService;

    @Resource
    private PodAreaAlarmCenterService podAreaAlarmCenterService;

    @Resource
    private PodAlarmTemplateHandler podAlarmTemplateHandler;

    @Resource
    private PodStayTimeoutAlarmTaskProducer podStayTimeoutAlarmTaskProducer;

    @Autowired
    private PodCarService podCarService;

    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;

    @Autowired
    private RedissonClient redisClient;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    /**
     * Event type value marking a label leaving an area; createStayRule cancels the pending stay
     * task when it sees it.
     */
    private static final int LEAVE_AREA = 2;

    @Override
    public AlarmRule createOneKeyRule(OneKeyAlarmData event) {
        return new PodOneKeyAlarmRule(userService, podAlarmTemplateHandler, podPersonInfoBean -> {
            PodTemplateBean templateBean = podPersonInfoBean.getTemplateBean();
            // A template with no alarm flags turns one-key alarms off for this label, but a null
            // template passes, which happens when PodOneKeyAlarmRule accepted the label only
            // because it is in an active emergency rehearsal.
            if (templateBean != null && CollectionUtils.isEmpty(templateBean.getAlarmFlags())) {
                return;
            }
            // The fair lock is named per label MAC, so one-key alarms for the same label are built
            // and raised one at a time; if it is not acquired within 2 seconds, nothing is raised.
            RLock lock = redissonClient.getFairLock("wwytPodOneKeyAlarmLock_" + event.getMac());
            try {
                //尝试加锁，最多等待2秒
                boolean trySuccess = lock.tryLock(2, TimeUnit.SECONDS);
                if (trySuccess) {
                    // The label's current open area ids pick the PodArea rows passed to the
                    // builder along with the label's last location.
                    Set<String> openAreaIds = podAreaInOutService.searchLabelInAreaIds(event.getMac());
                    List<PodArea> podAreas = podAreaService.findByOpenAreaIds(openAreaIds);
                    PodLabelLocation location = podLabelLocationDao.findBySn(event.getMac());
                    PodAreaAlarmEvent podAreaAlarmEvent = PodAreaAlarmEventBuilder.buildOneKeyAlarm(event, location, podAreas, PodAreaAlarmEventTypeEnums.oneKeyAlarm, podPersonInfoBean.getName());
                    podAreaAlarmEvent.setOrgCode(podPersonInfoBean.getOrgCode());
                    podAreaAlarmEvent.setTenentId(podPersonInfoBean.getTenentId());
                    podAreaAlarmEvent.setPersonId(podPersonInfoBean.getId());
                    podAreaAlarmEvent.setSn(event.getMac());
                    podAreaAlarmEvent.setTypeName(podPersonInfoBean.getTypeName());
                    podAreaAlarmEvent.setName(podPersonInfoBean.getName());

                    // Department data comes from the user bound to the MAC; chief and department
                    // names fall back to empty strings, and the check below keeps departName
                    // non-null even when no user is found.
                    BaseUserLocationBean bean= userService.findBySn(event.getMac());
                    if (bean!=null){
                        podAreaAlarmEvent.setDepartId(bean.getDepartId());
                        if(podAreaAlarmEvent.getDepartId() != null){
                            DepartVO departVO = bpDepartService.findByIdNative(podAreaAlarmEvent.getDepartId());
                            if(departVO!=null)
                            {
                                podAreaAlarmEvent.setDepartMajor(departVO.getChiefName()==null?"":departVO.getChiefName());
                            }
                        }
                        podAreaAlarmEvent.setDepartName(bean.getDepartName()==null?"":bean.getDepartName());
                    }
                    if (podAreaAlarmEvent.getDepartName() == null){
                        podAreaAlarmEvent.setDepartName("");
                    }
                    // The alarm time passed on is the one carried by the one-key event, not the
                    // current time.
                    podAreaAlarmCenterService.alarm(podAreaAlarmEvent, podAreaAlarmEvent.getAreaIdList(), event.getTime());
                }
            } catch (Exception e) {
                log.error("one key alarm error", e);
            } finally {
                // Unlock runs whenever the lock is held, and any unlock exception is swallowed so
                // it cannot replace an error the catch already logged.
                try { if (lock.isLocked()) { lock.unlock();} } catch (Exception ignored) { }
            }
        }, event,redisClient);
    }

    @Override
    public AlarmRule createStayAsyncRule(String message) {
        return new PodStayAlarmRule(podAlarmTemplateHandler, podAreaService, podPersonInfoBean -> {
            // One timestamp is captured so the log line and the alarm's alarmTime agree.
            long execTime = System.currentTimeMillis();
            log.info("pod stay alarm message {} execTime {}",message,execTime);
            //根据redis获取的数据 判断是否需要报警
            String[] items = message.split("_");
            String openAreaId = items[0];
            String sn = items[1];
            PodArea podArea = podPersonInfoBean.getPodArea();
            // Here both flags must equal 1, so a null checkAlarm or checkStay skips the alarm,
            // whereas createStayRule treats a null checkStay as enabled.
            boolean alarm = podArea.getCheckAlarm() != null && podArea.getCheckAlarm() == 1;
            if(!alarm) return;
            boolean stay = podArea.getCheckStay()!=null && podArea.getCheckStay() == 1;
            if(!stay) return;

            // The label's current areas are read again because it may have left since the task was
            // scheduled; no record, or a set without this area, ends without an alarm.
            PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(sn);
            if(podLabelAreaEntity == null){
                //没有 证明没进入任何区域
                log.info("滞留报警 task sn={},未查询到当前所在区域信息",sn);
                return;
            }
            if(CollUtil.isEmpty(podLabelAreaEntity.getOpenAreaIds()) || !podLabelAreaEntity.getOpenAreaIds().contains(podArea.getOpenAreaId())) {
                log.info("滞留报警 task sn={},当前所在区域 {} 跟报警区域 {} 不一致",sn, podLabelAreaEntity.getOpenAreaIds(), podArea.getOpenAreaId());
                return;
            }

            PodLabelLocation loca = podLabelLocationDao.findBySn(sn);
            // Labels bound to a car or outside car, compared by enum ordinal against bindType,
            // raise a vehicle alarm with the car looked up by sn; every other binder gets a person
            // stay-timeout event.
            if(LabelBindTypeEnum.car.ordinal() == podPersonInfoBean.getBindType() || LabelBindTypeEnum.outSideCar.ordinal() == podPersonInfoBean.getBindType()) {
                PodCarDTO carDto = podCarService.searchBySn(sn);
                podVehicleAlarmEventService.alarm(podArea, 0d, carDto, loca, PodAreaAlarmEventTypeEnums.stayTimeout, null);
            } else {
                //创建报警
                PodAreaAlarmEvent event = PodAreaAlarmEventBuilder.build(loca,podArea,PodAreaAlarmEventTypeEnums.stayTimeout, podPersonInfoBean.getName(),1);
                event.setAlarmTime(new Timestamp(execTime));
                event.setPersonId(podPersonInfoBean.getId());
                event.setTypeName(podPersonInfoBean.getTypeName());
                event.setName(podPersonInfoBean.getName());
                event.setBindType(podPersonInfoBean.getBindType());
                event.setDepartId(podPersonInfoBean.getDepartId());
                if(event.getDepartId() != null){
                    DepartVO departVO = bpDepartService.findByIdNative(event.getDepartId());
                    if(departVO!=null)
                    {
                        event.setDepartMajor(departVO.getChiefName()==null?"":departVO.getChiefName());
                    }
                }
                event.setDepartName(podPersonInfoBean.getDepartName()==null?"":podPersonInfoBean.getDepartName());
                // The time argument is execTime, read back through alarmTime.
                podAreaAlarmCenterService.alarm(event,event.getAreaIdList(),event.getAlarmTime().getTime());
            }
            log.info("pod stay alarm create sn {} openAreaId {}",sn,openAreaId);
        }, message);
    }

    @Override
    public AlarmRule createStayRule(PodAreaEventBean event) {
        return new PodStayAlarmSyncRule(podAlarmTemplateHandler, podAreaService, podPersonInfoBean -> {
            // With no binder info or no template, nothing is scheduled or cancelled.
            if(podPersonInfoBean == null || podPersonInfoBean.getTemplateBean() == null) return;
            // The key joins open area id, MAC and bind type with '_', for example "A1_SN9_"
            // followed by the bind type, so each label has at most one task per area and bind
            // type.
            String taskKey = podPersonInfoBean.getOpenAreaId()+"_"+event.getMac()+"_"+event.getBindType();
            if(podPersonInfoBean.getEventType()==LEAVE_AREA) {
                podStayTimeoutAlarmTaskProducer.cancel(taskKey);
                return;
            }
            // Stay checking counts as enabled when checkStay is null or 1; the area also needs an
            // active period and a stay time before a task is scheduled.
            boolean stay = podPersonInfoBean.getPodArea().getCheckStay()==null || podPersonInfoBean.getPodArea().getCheckStay() == 1;
            if(!stay) return;
            if(StringUtil.isEmpty(podPersonInfoBean.getPodArea().getStayActivePeriod())) return;
            if(podPersonInfoBean.getPodArea().getStayTime() == null) return;
            // An existing task is cancelled first, so a new entry restarts the countdown instead
            // of keeping the older deadline.
            boolean taskExist = podStayTimeoutAlarmTaskProducer.checkTaskExist(taskKey);
            if(taskExist) {
                //cancel
                podStayTimeoutAlarmTaskProducer.cancel(taskKey);
                log.info("pod stay time out alarm task exists sn {} openAreaId {} cancel task {}",event.getMac(),event.getOpenAreaId(),taskKey);
            }
            // stayTime is multiplied by 60 before the check, so a stayTime of 5 is passed as 300;
            // isAlarm decides whether to schedule, and getRealEndTime becomes the time sent with
            // the task.
            ValidAlarmTimeResult alarmTimeResult =
                    TimeSelectorUtil.checkValidTime(podPersonInfoBean.getPodArea().getStayActivePeriod(),new Date(event.getTime()),podPersonInfoBean.getPodArea().getStayTime() * 60);
            if(!alarmTimeResult.isAlarm()) {
                //cancel
                podStayTimeoutAlarmTaskProducer.cancel(taskKey);
                log.info("pod stay time out alarm not int valid time sn {} openAreaId {} cancel Alarm task {}",event.getMac(),event.getOpenAreaId(),taskKey);
                return;
            }
            podStayTimeoutAlarmTaskProducer.sendMsg(taskKey,alarmTimeResult.getRealEndTime());
            log.info("pod stay time out alarm sn {} send task openAreaId {} Alarm task {} execTime {}",event.getMac(),event.getOpenAreaId(),taskKey,alarmTimeResult.getRealEndTime());
        },event);
    }

    @Override
    public AlarmRule createOverNum(OneKeyAlarmData event) {
        // Returns null, so callers get no rule for this kind; lack-number and over-speed below do
        // the same.
        return null;
    }

    @Override
    public AlarmRule createLackNum(OneKeyAlarmData event) {
        return null;
    }

    @Override
    public AlarmRule createOverSpeed(OneKeyAlarmData event) {
        return null;
    }

}
