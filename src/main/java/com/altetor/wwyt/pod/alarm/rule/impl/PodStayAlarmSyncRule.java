/*
 * Decides, when an area event arrives, whether a tag is in one of its template's stay-alarm areas,
 * and returns the filled-in person info if so. syncCheck looks up the template by mac and chooses
 * the vehicle or person stay list from the event's bind type. It rejects blank or empty lists,
 * resolves the area and filters by the area's checkType. It then sets the area fields and the
 * area's stay active period on the bean before matching the area id against the list.
 */
package com.altetor.wwyt.pod.alarm.rule.impl;

import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.alarm.rule.AbstractSyncAlarmRule;
import com.altetor.wwyt.pod.alarm.rule.AlarmHandler;
import com.altetor.wwyt.pod.bean.PodPersonTemplateAreaBean;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.bean.PodVehicleTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.List;
import java.util.Optional;

import org.springframework.util.CollectionUtils;

/**
 * 逗留告警同步规则
 */
public class PodStayAlarmSyncRule extends AbstractSyncAlarmRule<PodAreaEventBean, PodPersonInfoBean> {

	private PodAlarmTemplateHandler podAlarmTemplateHandler;

	private PodAreaService podAreaService;
	public PodStayAlarmSyncRule(PodAlarmTemplateHandler podAlarmTemplateHandler, PodAreaService podAreaService, AlarmHandler<PodPersonInfoBean> handler, PodAreaEventBean event) {
		super(handler, event);
		this.podAlarmTemplateHandler = podAlarmTemplateHandler;
		this.podAreaService = podAreaService;
	}


	@Override
	protected Optional<PodPersonInfoBean> syncCheck(PodAreaEventBean event) {
		// 查询mac是否在模板里面
		PodPersonInfoBean podPersonInfoBean = podAlarmTemplateHandler.searchLabelBinderTemplate(event.getMac());
		if (podPersonInfoBean == null || podPersonInfoBean.getTemplateBean() == null) {
			return Optional.empty();
		}

		// 查询地图区域是否在逗留告警区域集合中
		List<PodPersonTemplateAreaBean> templateAreaBeans = null;
		// 车辆的处理
		if (LabelBindTypeEnum.outSideCar.ordinal() == event.getBindType() ||LabelBindTypeEnum.car.ordinal() == event.getBindType()) {
			// A blank JSON string is rejected before it is parsed, so JsonUtil is never handed an
			// empty value here.
			if(StringUtil.isEmpty(((PodVehicleTemplateBean)podPersonInfoBean.getTemplateBean()).getStayAreas())){
				return Optional.empty();
			}
			templateAreaBeans = JsonUtil.fromListJson(((PodVehicleTemplateBean)podPersonInfoBean.getTemplateBean()).getStayAreas(), PodPersonTemplateAreaBean.class);
		} else {
			if(StringUtil.isEmpty(((PodPersonTemplateBean)podPersonInfoBean.getTemplateBean()).getStayAlarmAreas())){
				return Optional.empty();
			}
			templateAreaBeans = JsonUtil.fromListJson(((PodPersonTemplateBean)podPersonInfoBean.getTemplateBean()).getStayAlarmAreas(), PodPersonTemplateAreaBean.class);
		}
		// Also covers JSON that parses to null or to an empty array.
		if (CollectionUtils.isEmpty(templateAreaBeans)) {
			return Optional.empty();
		}
		PodArea podArea = this.podAreaService.findByOpenAreaId( event.getOpenAreaId());
		if(podArea == null){
		    return Optional.empty();
        }
        // checkType 1 excludes car and outSideCar tags, checkType 2 excludes person, visitor and
        // contractor tags, and any other value applies no filter. Example: an area with checkType
        // 1 and a car tag returns empty even if the area is in the car's stay list. A null
        // checkType or bind type throws NullPointerException on intValue.
        if(podArea.getCheckType() .intValue() == 1 && (podPersonInfoBean.getBindType() .intValue() == LabelBindTypeEnum.car.ordinal() || podPersonInfoBean.getBindType() .intValue() == LabelBindTypeEnum.outSideCar.ordinal())){
        	return Optional.empty();
		}
		if(podArea.getCheckType() .intValue() == 2 && ( podPersonInfoBean.getBindType() .intValue() == LabelBindTypeEnum.person.ordinal() ||
				podPersonInfoBean.getBindType() .intValue() == LabelBindTypeEnum.visitor.ordinal() ||
				podPersonInfoBean.getBindType() .intValue() == LabelBindTypeEnum.contractor.ordinal()) ){
			return Optional.empty();
		}
		// These fields are set only after the checkType filters pass. The stay active period is
		// copied from the area onto the bean.
		podPersonInfoBean.setPodAreaId(podArea.getId());
		podPersonInfoBean.setOpenAreaId(podArea.getOpenAreaId());
		podPersonInfoBean.setEventType(event.getEventType());
        podPersonInfoBean.setPodArea(podArea);
        podPersonInfoBean.setStayActivePeriod(podArea.getStayActivePeriod());
        // Ids are compared as long values, entries with a null id are skipped, and the first match
        // returns the bean.
        for (PodPersonTemplateAreaBean templateAreaBean : templateAreaBeans) {
            if(templateAreaBean.getId() != null && templateAreaBean.getId().longValue() == podArea.getId().longValue() ){
                return Optional.of(podPersonInfoBean);
            }
        }
		// The area passed every filter but is not in the tag's stay list.
		return  Optional.empty();
	}

}
