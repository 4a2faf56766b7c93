/*
 * Decides, when an area event arrives, whether a tag should raise an over-boundary alarm. It
 * returns the tag's person info filled in with the area, or an empty Optional. syncCheck looks up
 * the template bound to the event's mac and resolves the event's open area id to a PodArea. It
 * then requires the area's checkAlarm flag to be 1 and drops people whose id is on that area's
 * whitelist. Last, it matches the area id against the template's leave list and then its enter
 * list. The handler and event are passed to AbstractSyncAlarmRule.
 */
package com.altetor.wwyt.pod.alarm.rule.impl;

import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.alarm.rule.AbstractSyncAlarmRule;
import com.altetor.wwyt.pod.alarm.rule.AlarmHandler;
import com.altetor.wwyt.pod.bean.PodPersonTemplateAreaBean;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.repository.PodAreaOverBoundaryAlarmWhitelistDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 越界告警
 */
public class PodOverBoundaryAlarmRule extends AbstractSyncAlarmRule<PodAreaEventBean, PodPersonInfoBean> {

	private static final Logger log = LoggerFactory.getLogger(PodOverBoundaryAlarmRule.class);

	private PodAlarmTemplateHandler podAlarmTemplateHandler;
	private PodAreaService podAreaService;
	private PodAreaOverBoundaryAlarmWhitelistDao whiteListDao;
	/**
	 * Raises an alarm when a templated tag is seen in an area that has alarm checking on and is
	 * listed as a no-leave or no-enter area of its template, unless the person is on the area's whitelist.
	 */
	public PodOverBoundaryAlarmRule(PodAlarmTemplateHandler podAlarmTemplateHandler, PodAreaService podAreaService, PodAreaOverBoundaryAlarmWhitelistDao whiteListDao,
			AlarmHandler<PodPersonInfoBean> handler, PodAreaEventBean event) {
		super(handler, event);
		this.podAlarmTemplateHandler = podAlarmTemplateHandler;
		this.podAreaService = podAreaService;
		this.whiteListDao = whiteListDao;
	}


	/**
	 * Every failed check returns empty at once, so later queries are skipped. The bean from the
	 * template handler is modified before the area lists are matched, so it keeps the area fields
	 * even when no alarm results.
	 */
	@Override
	protected Optional<PodPersonInfoBean> syncCheck(PodAreaEventBean event) {
		// 查询mac是否在模板里面
		PodPersonInfoBean podPersonInfoBean = podAlarmTemplateHandler.searchLabelBinderTemplate(event.getMac());
		if (podPersonInfoBean == null || podPersonInfoBean.getTemplateBean() == null) {
			return Optional.empty();
		}
		// 查询地图区域是否在告警区域集合中
		PodArea podArea =this.podAreaService.findByOpenAreaId(event.getOpenAreaId() );
		if(podArea == null){
		    return Optional.empty();
        }
		// A null flag and any value other than 1 both mean the area is not checked for alarms.
		if(podArea.getCheckAlarm() == null || podArea.getCheckAlarm().byteValue() != 1){
		    return Optional.empty();
        }

        //白名单内的人员不告警
        List<Long> userIds = whiteListDao.getUserIdByAreaId(podArea.getId());
        // A null or empty whitelist skips the contains test. The person's id is matched against
        // the listed user ids.
        if(!CollectionUtils.isEmpty(userIds)){
            if(userIds.contains(podPersonInfoBean.getId())){
                return Optional.empty();
            }
        }

		// These fields are set before the list match so that a returned bean already carries the
		// area, open area id and event type.
		podPersonInfoBean.setPodAreaId(podArea.getId());
		podPersonInfoBean.setOpenAreaId(event.getOpenAreaId());
		podPersonInfoBean.setEventType(event.getEventType());
		podPersonInfoBean.setPodArea(podArea);
		// 查询地图区域是否在禁止离开区域内
		List<PodPersonTemplateAreaBean> leaveAreas = JsonUtil.fromListJson(((PodPersonTemplateBean)podPersonInfoBean.getTemplateBean()).getLeaveAlarmAreas(), PodPersonTemplateAreaBean.class);
		if(leaveAreas != null){
			for (PodPersonTemplateAreaBean templateAreaBean : leaveAreas) {
				// Ids are compared as long values rather than as boxed objects, and entries
				// without an id are skipped. Example: a template entry with id 12 and an area with
				// id 12 match, and the bean is returned.
				if(templateAreaBean.getId() != null && templateAreaBean.getId().longValue() == podArea.getId().longValue() ){
					return Optional.of(podPersonInfoBean);
				}
			}
		}
		// 查询地图区域是否在禁止进入区域内
		List<PodPersonTemplateAreaBean> enterAreas = JsonUtil.fromListJson(((PodPersonTemplateBean)podPersonInfoBean.getTemplateBean()).getEnterAlarmAreas(), PodPersonTemplateAreaBean.class);
		if(enterAreas != null){
			for (PodPersonTemplateAreaBean templateAreaBean : enterAreas) {
				if(templateAreaBean.getId() != null && templateAreaBean.getId().longValue() == podArea.getId().longValue() ){
					return Optional.of(podPersonInfoBean);
				}
			}
		}
		// The area is checked for alarms and the person is not whitelisted, but the area is in
		// neither of the template's lists.
		return Optional.empty();
	}
}
