/*
 * Decides whether a tag entering or leaving an open area should become an over-boundary alarm, and
 * passes qualifying cases to PodOverBoundaryAlarmTaskProducer with the area's in or out latency.
 * update looks up the tag's binder and alarm template first. It drops the event when the area is
 * missing or has alarms off, when the binder kind does not match the area's check type, when the
 * binder is whitelisted, when the event time is outside the out active period, or when the tag has
 * no stored location. The event type then picks the direction: type 1 is matched against the entry
 * alarm areas and type 2 against the leave alarm areas, while vehicles use their out-of-boundary
 * areas for both. Any exception is logged and dropped.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.bean.PodPersonTemplateAreaBean;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.bean.PodVehicleTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.repository.PodAreaOverBoundaryAlarmWhitelistDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.subscribe.task.producer.PodOverBoundaryAlarmTaskProducer;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodAlarmAreaEventOverBoundaryObserver implements ISubscribeObserver<PodAreaEventBean> {

    private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaEventOverBoundaryObserver.class);

    /**
     * The collaborators are injected into fields rather than through a constructor.
     */
    @Autowired(required = true)
    private PodAlarmTemplateHandler podAlarmTemplateHandler;

    @Autowired(required = true)
    private PodAreaService podAreaService;

    @Autowired(required = true)
    private PodAreaOverBoundaryAlarmWhitelistDao whiteListDao;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private PodOverBoundaryAlarmTaskProducer overBoundaryProducer;

    @Override
    public void update(PodAreaEventBean event) {
        try {
            // The binder lookup is keyed by the tag mac. A null binder or a null template ends
            // processing, so tags without a template never raise an over-boundary alarm.
            PodPersonInfoBean podPersonInfoBean = podAlarmTemplateHandler.searchLabelBinderTemplate(event.getMac());
            log.info(event.getMac() + "------" + event.getEventType() + "------" + event.getOpenAreaId());
            if (podPersonInfoBean == null || podPersonInfoBean.getTemplateBean() == null) {
                return;
            }
            // 如果开放区域不存在或未开启报警
            PodArea podArea = podAreaService.findByOpenAreaId(event.getOpenAreaId());
            if (podArea == null || podArea.getCheckAlarm() == null || podArea.getCheckAlarm().byteValue() != 1) {
                return;
            }
// 如果为车辆模板且开放区域的类型为人,则不进行越界检测直接return
            if (podArea.getCheckType() == 1 && (podPersonInfoBean.getBindType() == LabelBindTypeEnum.car.ordinal() || podPersonInfoBean.getBindType() == LabelBindTypeEnum.outSideCar.ordinal())) {
                return;
            }
// 如果为人员模板且开放区域的类型为车,则不进行越界检测直接return
            if (podArea.getCheckType() == 2 && (podPersonInfoBean.getBindType() == LabelBindTypeEnum.person.ordinal() || podPersonInfoBean.getBindType() == LabelBindTypeEnum.visitor.ordinal() || podPersonInfoBean.getBindType() == LabelBindTypeEnum.contractor.ordinal())) {
                return;
            }
            // The whitelist holds binder ids, compared with the binder's id and not the tag sn. A
            // whitelisted binder never triggers an over-boundary alarm in this area.
            List<Long> userIds = whiteListDao.getUserIdByAreaId(podArea.getId());
            if (userIds.contains(podPersonInfoBean.getId())) {
                return;
            }
// 这里只看开放区域是否在有效期内,不过滤标签(标签不在不报)
            ValidAlarmTimeResult alarmTimeResult = TimeSelectorUtil.checkValidTime(podArea.getOutActivePeriod(), new Date(event.getTime()), 0L);
            if (!alarmTimeResult.isAlarm()) {
                log.info("pod area event overBoundary area not in valid time openAreaId {} openAreaName {} sn {}", event.getOpenAreaId(), event.getOpenAreaName(), event.getMac());
                return;
            }
            //  查询标签目前的位置
            PodLabelLocation local = podLabelLocationDao.findBySn(event.getMac());
            if (local == null) {
                log.info("pod area event out area dont have local sn {}", event.getMac());
                return;
            }
            List<PodPersonTemplateAreaBean> templateAreaBeans;
            // 越界检测
            if (1 == event.getEventType()) {
                if (podArea.getCheckOverBoundaryInto() == null || podArea.getCheckOverBoundaryInto() != 1) {
                    return;
                }
                // The event's bindType, not the binder's, decides whether the template is cast to
                // a vehicle or a person template. Vehicle templates give the same
                // outofboundaryAreas list for entry and for exit.
                if (LabelBindTypeEnum.car.ordinal() == event.getBindType() || LabelBindTypeEnum.outSideCar.ordinal() == event.getBindType()) {
                    templateAreaBeans = JsonUtil.fromListJson(((PodVehicleTemplateBean) podPersonInfoBean.getTemplateBean()).getOutofboundaryAreas(), PodPersonTemplateAreaBean.class);
                } else {
                    templateAreaBeans = JsonUtil.fromListJson(((PodPersonTemplateBean) podPersonInfoBean.getTemplateBean()).getEnterAlarmAreas(), PodPersonTemplateAreaBean.class);
                }
                // A null parse result means no area list, so nothing is scheduled.
                if (templateAreaBeans == null) {
                    log.info("pod create a overBoundary alarm in sn {} open areaId {} have not person template", event.getMac(), podArea.getOpenAreaId());
                    return;
                }
                // A match is on the PodArea id, not the open area id. Each template entry with
                // that id leads to its own alarmCheck call, so duplicate entries schedule more
                // than once. The trailing pair of values is 1, 2 here and 2, 1 on the exit path.
                for (PodPersonTemplateAreaBean bean : templateAreaBeans) {
                    if (bean.getId().equals(podArea.getId())) {
                        overBoundaryProducer.alarmCheck(podArea.getOverBoundaryInAlarmLatency(), event.getMac(), podArea.getId(), PodAreaAlarmEventTypeEnums.overBoundary.name(), 1, 2, event.getBindType());
                    }
                }
            }
            // This is a separate if, but one event type cannot match both branches. Event types
            // other than 1 and 2 schedule nothing.
            if (2 == event.getEventType()) {
                // Exit checks need checkOverBoundaryOut to be exactly 1.
                if (podArea.getCheckOverBoundaryOut() == null || podArea.getCheckOverBoundaryOut() != 1) {
                    return;
                }
                if (LabelBindTypeEnum.car.ordinal() == event.getBindType() || LabelBindTypeEnum.outSideCar.ordinal() == event.getBindType()) {
                    templateAreaBeans = JsonUtil.fromListJson(((PodVehicleTemplateBean) podPersonInfoBean.getTemplateBean()).getOutofboundaryAreas(), PodPersonTemplateAreaBean.class);
                } else {
                    // Person templates are matched against their leave alarm areas for exits.
                    templateAreaBeans = JsonUtil.fromListJson(((PodPersonTemplateBean) podPersonInfoBean.getTemplateBean()).getLeaveAlarmAreas(), PodPersonTemplateAreaBean.class);
                }
                if (templateAreaBeans == null) {
                    log.info("pod create a overBoundary alarm out sn {} open areaId {} have not person template", event.getMac(), podArea.getOpenAreaId());
                    return;
                }
                for (PodPersonTemplateAreaBean bean : templateAreaBeans) {
                    if (bean.getId().equals(podArea.getId())) {
                        // The exit path uses the area's out latency instead of its in latency.
                        overBoundaryProducer.alarmCheck(podArea.getOverBoundaryOutAlarmLatency(), event.getMac(), podArea.getId(), PodAreaAlarmEventTypeEnums.overBoundary.name(), 2, 1, event.getBindType());
                    }
                }
            }
        } catch (Exception e) {
            // The error is logged without the event's identifiers, and the event is dropped.
            log.error("overBoundaryObserver error", e);
        }
    }
}
