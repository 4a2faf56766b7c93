/*
 * Raises boundary-crossing alarms for one label entering or leaving an area. The
 * underscore-separated message carries the serial, area id, base event type name, crossing event
 * type and bind type. Handling stops early on zero values, event 400, a missing or switched-off
 * area, a label without location, or a time outside the area's active period. Entry needs the
 * label's current areas to include the area's open id, and exit needs them not to. A point stored
 * in Redis can override the location's x and y. Vehicles go to the vehicle alarm service; people
 * are matched to a template, checked against the area whitelist, built into an event with
 * department data and sent to the alarm center, after which the stored point is deleted.
 */
package com.altetor.wwyt.pod.subscribe.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventBuilder;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.dto.DepartVO;
import com.altetor.wwyt.pod.dto.PodCarDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.repository.PodAreaOverBoundaryAlarmWhitelistDao;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCarService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;
import com.altetor.wwyt.pod.subscribe.handler.PodPointAreaHandler;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.util.Date;
import java.util.List;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Pod区域越界报警任务
 */
@Component
public class PodOverBoundaryAlarmTaskExecutor extends AbstractTaskExecutor {
    private static final Logger log = LoggerFactory.getLogger(PodOverBoundaryAlarmTaskExecutor.class);

    public PodOverBoundaryAlarmTaskExecutor() {
        super("wwyt_pod_over_boundary_alarm_task");
    }

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private PodAreaAlarmCenterService podAreaAlarmCenterService;

    @Autowired
    private PodCarService podCarService;

    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private PodAlarmTemplateHandler podAlarmTemplateHandler;
    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    @Autowired
    private PodPointAreaHandler podPointAreaHandler;

    @Autowired
    private PodAreaOverBoundaryAlarmWhitelistDao whiteListDao;

    @Override
    public void handle(String message) {
        log.info(StrUtil.format("越界报警 task handle msg:{}", message));
        // Fields at indexes 2 to 6 are read, so the message needs at least seven parts. Indexes 0
        // and 1 are not used here.
        String[] items = message.split("_");
        String sn = items[2];
        if ("0".equals(sn)) {
            return;
        }
        // 区域ID
        Long areaId = Long.valueOf(items[3]);
        if (0L == areaId) {
            return;
        }
        // 区域告警事件类型
        if ("0".equals(items[4])) {
            return;
        }
        // valueOf needs an exact enum constant name and throws IllegalArgumentException for an
        // unknown one.
        PodAreaAlarmEventTypeEnums baseEventType = PodAreaAlarmEventTypeEnums.valueOf(items[4]);
        // 越界报警事件类型
        Integer eventType = Integer.valueOf(items[5]);
        // Event 400 returns here. Below, only 1 (entry) and 2 (exit) go on, and any other value
        // returns at the final else.
        if (400 == eventType) {
            return;
        }
        // 标签绑定类型
        Integer bindType = Integer.valueOf(items[6]);
        if (0 == bindType) {
            return;
        }
        // The area is looked up by its numeric id, not by its open area id.
        PodArea podArea = podAreaService.findById(areaId);
        if (podArea == null) {
            return;
        }
        // 账号配置的Pod区域的越界报警开启状态
        if (podArea.getOverBoundaryAlarm() == null || podArea.getOverBoundaryAlarm() != 1) {
            return;
        }
        // 标签坐标
        PodLabelLocation local = podLabelLocationDao.findBySn(sn);
        // With no stored coordinates for the serial, no alarm is raised.
        if (local == null) {
            return;
        }
        //查询当前所在区域
        PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(sn);

        // 判断是否在有效报警时段内
        ValidAlarmTimeResult alarmTimeResult = TimeSelectorUtil.checkValidTime(
                podArea.getOutActivePeriod(),
                new Date(),
                0L
        );
        // The active-period check uses the current time, not a time carried in the message.
        if (!alarmTimeResult.isAlarm()) {
            log.info("pod area event overBoundary area not in valid time areaId {} areaName {} sn {}", podArea.getId(), podArea.getAreaName(), sn);
            return;
        }
        if (2 == eventType) {
            // 越界离开
            if (podArea.getCheckOverBoundaryOut() == null || podArea.getCheckOverBoundaryOut() != 1) {
                return;
            } else {
                //区域离开判断标签所在区域跟越界区域不一致的时候才会进行报警
                if(podLabelAreaEntity!=null && CollUtil.isNotEmpty(podLabelAreaEntity.getOpenAreaIds()) && podLabelAreaEntity.getOpenAreaIds().contains(podArea.getOpenAreaId())) {
                    log.info("越界报警离开 task sn={},当前所在区域 {} 包含报警区域 {} ",sn, podLabelAreaEntity.getOpenAreaIds(), podArea.getOpenAreaId());
                    return;
                }
            }
        } else if (1 == eventType) {
            // 越界进入
            if (podArea.getCheckOverBoundaryInto() == null || podArea.getCheckOverBoundaryInto() != 1) {
                return;
            } else {
                //区域进入 判断标签所在区域跟越界区域 一致的时候才会进行报警
                if(podLabelAreaEntity==null){
                    log.info("越界报警进入 task sn={},未查询到当前所在区域信息",sn);
                    return;
                }
                if(CollUtil.isEmpty(podLabelAreaEntity.getOpenAreaIds())
                        || !podLabelAreaEntity.getOpenAreaIds().contains(podArea.getOpenAreaId())) {
                    log.info("越界报警进入 task sn={},当前所在区域 {} 跟报警区域 {} 不一致",sn, podLabelAreaEntity.getOpenAreaIds(), podArea.getOpenAreaId());
                    return;
                }
            }
        } else {
            return;
        }

        // The key joins all five message fields, with baseEventType printed as its enum name. For
        // example, serial S1, area 7, type T, event 1 and bind 3 give
        // cross_border_alarm_point_S1_7_T_1_3.
        String key = "cross_border_alarm_point_" + sn + "_" + areaId + "_" + baseEventType + "_" + eventType + "_" + bindType;

        String alarmPoint = redissonClient.<String>getBucket(key).get();
        // When a point is stored under the key, only its x and y replace the loaded location;
        // every other field stays current.
        if (StringUtils.hasText(alarmPoint)) {
            PodLabelLocation podLabelLocation = JsonUtil.fromJson(alarmPoint, PodLabelLocation.class);
            local.setX(podLabelLocation.getX());
            local.setY(podLabelLocation.getY());
        }
        // Car and outside-car labels take the vehicle branch, which never deletes the stored
        // point.
        if (LabelBindTypeEnum.car.ordinal() == bindType || LabelBindTypeEnum.outSideCar.ordinal() == bindType) {
            // 车
            PodCarDTO carDto = podCarService.searchBySn(sn);
            podVehicleAlarmEventService.alarm(podArea, 0d, carDto, local, baseEventType, eventType);
        } else {
            // 人
            PodPersonInfoBean podPersonInfoBean = podAlarmTemplateHandler.searchLabelBinderTemplate(sn);
            // A person without a template is not alarmed, and the stored point is kept.
            if (podPersonInfoBean == null) {
                log.info(StrUtil.format("越界报警 task sn={},无对应的报警模板", sn));
                return;
            }

            // 越界白名单人员不报警
            List<Long> userIds = whiteListDao.getUserIdByAreaId(podArea.getId());
            // The whitelist is matched on the person's id, whereas the over-number task matches
            // label serials.
            if (userIds.contains(podPersonInfoBean.getId())) {
                return;
            }

            PodAreaAlarmEvent aae = PodAreaAlarmEventBuilder.build(local, podArea, baseEventType, podPersonInfoBean.getName(), eventType);
            aae.setPersonId(podPersonInfoBean.getId());
            aae.setTypeName(podPersonInfoBean.getTypeName());
            aae.setName(podPersonInfoBean.getName());
            // The detail holds only the crossing event type as text, for example "1".
            aae.setDetail(eventType + "");
            aae.setDepartId(podPersonInfoBean.getDepartId());
            // The department chief's name is looked up only when the person has a department id. A
            // null name is stored as an empty string.
            if (aae.getDepartId() != null) {
                DepartVO departVO = bpDepartService.findByIdNative(aae.getDepartId());
                if (departVO != null) {
                    aae.setDepartMajor(departVO.getChiefName() == null ? "" : departVO.getChiefName());
                }
            }
            aae.setDepartName(podPersonInfoBean.getDepartName() == null ? "" : podPersonInfoBean.getDepartName());
            log.info("越界报警 task sn={} 产生报警", sn);
            // The alarm time comes from the built event rather than from the current clock.
            podAreaAlarmCenterService.alarm(aae, aae.getAreaIdList(), aae.getAlarmTime().getTime());

            // 删除报警点位
            boolean deleteTF = redissonClient.<String>getBucket(key).delete();
            if (deleteTF) {
                log.info("越界报警储存的点位删除成功SN：{}", sn);
            }

        }

    }

}
