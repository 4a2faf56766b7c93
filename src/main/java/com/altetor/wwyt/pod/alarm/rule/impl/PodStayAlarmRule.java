/*
 * Checks, from a string message of the form openAreaId_mac, whether a tag is in one of its
 * template's stay-alarm areas. asyncCheck splits the message and looks up the tag's template. It
 * picks the vehicle or person stay-area list by bind type and resolves the open area id to a
 * PodArea. It returns the filled-in person info when the area's id is in that list. Unlike the
 * sync stay rule, no checkType filter is applied here.
 */
package com.altetor.wwyt.pod.alarm.rule.impl;

import com.altetor.wwyt.pod.alarm.handler.PodAlarmTemplateHandler;
import com.altetor.wwyt.pod.alarm.rule.AbstractAsyncAlarmRule;
import com.altetor.wwyt.pod.alarm.rule.AlarmHandler;
import com.altetor.wwyt.pod.bean.PodPersonTemplateAreaBean;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.bean.PodVehicleTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;

import java.util.List;
import java.util.Optional;

import org.springframework.util.CollectionUtils;

/**
 * 逗留告警规则
 */
public class PodStayAlarmRule extends AbstractAsyncAlarmRule<String, String, PodPersonInfoBean> {

	private PodAlarmTemplateHandler podAlarmTemplateHandler;

	private PodAreaService podAreaService;


	/**
	 * Leaves the template handler and area service unset; only the event string is passed to the
	 * superclass.
	 */
	public PodStayAlarmRule(String event) {
		super(event);
	}

	/**
	 * The handler and the redisData string are passed to AbstractAsyncAlarmRule; the two services
	 * are kept for asyncCheck.
	 */
	public PodStayAlarmRule(PodAlarmTemplateHandler podAlarmTemplateHandler, PodAreaService podAreaService, AlarmHandler<PodPersonInfoBean> handler,
			String redisData) {
		super(handler, redisData);
		this.podAlarmTemplateHandler = podAlarmTemplateHandler;
		this.podAreaService = podAreaService;
	}

	@Override
	protected void syncHandle(String message) {

	}

	@Override
	protected Optional<PodPersonInfoBean> asyncCheck(String message) {
		// The first two underscore-separated parts are the open area id and the mac, and any
		// further parts are ignored. Example: "A7_m1" gives open area id A7 and mac m1. A message
		// with no underscore makes items[1] throw ArrayIndexOutOfBoundsException.
		String[] items = message.split("_");
		String openAreaId = items[0];
		String mac = items[1];
		// 查询mac是否在模板里面
		PodPersonInfoBean podPersonInfoBean = podAlarmTemplateHandler.searchLabelBinderTemplate(mac);
		if (podPersonInfoBean == null || podPersonInfoBean.getTemplateBean() == null) {
			return Optional.empty();
		}

		// 查询地图区域是否在逗留告警区域集合中
		List<PodPersonTemplateAreaBean> templateAreaBeans = null;
		// 车辆的处理
		if (LabelBindTypeEnum.car.ordinal() == podPersonInfoBean.getBindType() || LabelBindTypeEnum.outSideCar.ordinal() == podPersonInfoBean.getBindType()) {
			templateAreaBeans = JsonUtil.fromListJson(((PodVehicleTemplateBean)podPersonInfoBean.getTemplateBean()).getStayAreas(), PodPersonTemplateAreaBean.class);
		} else {
			templateAreaBeans = JsonUtil.fromListJson(((PodPersonTemplateBean)podPersonInfoBean.getTemplateBean()).getStayAlarmAreas(), PodPersonTemplateAreaBean.class);
		}
		// A null or empty stay list means the tag has no stay areas, so the area lookup is
		// skipped.
		if (CollectionUtils.isEmpty(templateAreaBeans)) {
			return Optional.empty();
		}
		PodArea podArea = this.podAreaService.findByOpenAreaId( openAreaId);
		if(podArea == null){
		    return Optional.empty();
        }
        // The open area id set here comes from the stored area, not from the message.
        podPersonInfoBean.setPodAreaId(podArea.getId());
        podPersonInfoBean.setOpenAreaId(podArea.getOpenAreaId());
        podPersonInfoBean.setPodArea(podArea);
        for (PodPersonTemplateAreaBean templateAreaBean : templateAreaBeans) {
            // Ids are compared as long values, entries with a null id are skipped, and the first
            // match returns.
            if(templateAreaBean.getId() != null && templateAreaBean.getId().longValue() == podArea.getId().longValue() ){
                return Optional.of(podPersonInfoBean);
            }
        }
        return  Optional.empty();
		}
}
