/*
 * Handles one area-event callback for a tag identified by its MAC. It keeps only the reported area
 * ids that exist as platform areas, then compares them with the areas the tag is already recorded
 * in to get the areas it left and the areas it entered. It stops if the tag has no bound object.
 * Otherwise it saves the current area set, publishes one leave or enter bean per changed area to
 * the alarm observable, runs the location-disappear check and logs timings.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeItemData;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.pojo.PodSaveAreaEventParam;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodLocationDisappearService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.PodAreaEventAlarmObservable;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.util.CommonUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodSubscribeCallbackAreaEventObserver implements ISubscribeObserver<AreaEventSubscribeData> {
    private static final Logger log = LoggerFactory.getLogger(PodSubscribeCallbackAreaEventObserver.class);
    @Autowired
    private PodAreaInOutService                     podAreaInOutService;
    @Autowired
    private PodLocationLableService                 podLocationLableService;
    @Autowired
    private PodAreaEventAlarmObservable             podAreaEventAlarmObservable;
    @Autowired
    private PodAreaService                          podAreaService;
    @Autowired
    private PodLocationDisappearService             podLocationDisappearService;

    @Override
    public void update(final AreaEventSubscribeData data) {
	long t0 = System.currentTimeMillis();
	// A null event list is treated as empty. When two items share a region id, the set keeps one
	// entry and the map keeps the later item.
	List<AreaEventSubscribeItemData> events = data.getData();
	Set<String> openAreaIdSet = Sets.newHashSet();
	Map<String, AreaEventSubscribeItemData> eventMap = Maps.newHashMap();
	if (events != null) {
	    events.forEach(e -> {
		openAreaIdSet.add(e.getRegionId());
		eventMap.put(e.getRegionId(), e);
	    });
	}

	log.info("pod area event sn {} openAreaIds {}", data.getMac(), openAreaIdSet);

	List<PodArea> podAreas = podAreaService.findByOpenAreaIds(openAreaIdSet);
	Set<String> podOpenAreaIds = podAreas.stream().map(PodArea::getOpenAreaId).collect(Collectors.toSet());

	// 本次的有效区域，平台数据中存在的
	Set<String> thisTimeOpenAreaIds = openAreaIdSet.stream().filter(openAreaId -> {
	    // Ids with no PodArea are dropped. For example, if the reported ids are {A, X} and only A
	    // exists on the platform, thisTimeOpenAreaIds is {A}.
	    return podOpenAreaIds.contains(openAreaId);
	}).collect(Collectors.toSet());

	// 已存在所在区域
	Set<String> alreadyInAreas = podAreaInOutService.searchLabelInAreaIds(data.getMac());
	// 本次离开的区域
	Set<String> leaveAreaIds = CommonUtil.findSrcSetNotInTargetElement(alreadyInAreas, thisTimeOpenAreaIds);
	// 本次新进入的区域
	Set<String> thisTimeComeInAreaIds = CommonUtil.findSrcSetNotInTargetElement(thisTimeOpenAreaIds, alreadyInAreas);

	// 查找标签绑定的对象
	SnInfoDto snInfo = podLocationLableService.findBindedLabel(data.getMac());
	//当没有绑定时，不记录区域信息，也不报警
	if(snInfo == null || snInfo.getBindedType() == null || snInfo.getBindedType() == LabelBindTypeEnum.unbind.ordinal()) {
	    // An unbound or unknown tag leaves no trace: the in/out record is not updated, no alarm
	    // bean is sent and the disappear check is skipped, although the lookups above have already
	    // run.
	    return;
	}
	// 更新本次的进出区域信息
	podAreaInOutService.saveAreaEvent(new PodSaveAreaEventParam(data.getBuildId(), data.getMac(),
		snInfo == null ? 1: snInfo.getBindedType(), snInfo.getOrgCode(), snInfo.getTenentId(), Lists.newArrayList(thisTimeOpenAreaIds)));

	// One bean is reused for every notification, so eventType and openAreaId are set again before
	// each notify call, while bindType, buildId, mac and bindedId stay the same for the whole
	// callback.
	PodAreaEventBean p = new PodAreaEventBean();
	p.setBindType(snInfo.getBindedType());
	p.setBuildId(data.getBuildId());
	p.setBindedId(snInfo == null ? null: snInfo.getBinderId());
	p.setMac(data.getMac());
	// The event time comes from the first item in the list. A null or empty list falls back to the
	// current time.
	if(data.getData() != null && data.getData().size() > 0) {
	    p.setTime(data.getData().get(0).getTime());
	}else {
	    p.setTime(System.currentTimeMillis());
	}
	log.info("pod area event sn {} leave openAreaIds {}", data.getMac(), leaveAreaIds);
	log.info("pod area event sn {} come in openAreaIds {}", data.getMac(), thisTimeComeInAreaIds);
	long t1 = System.currentTimeMillis();
	// All leave notifications (eventType 2) are sent before any enter notification (eventType 1).
	leaveAreaIds.forEach(areaId -> {
	    p.setOpenAreaId(areaId);
	    p.setEventType(2);
	    p.setBindedId(snInfo == null ? null: snInfo.getBinderId());
	    podAreaEventAlarmObservable.notify(p);
	});
	thisTimeComeInAreaIds.forEach(areaId -> {
	    p.setEventType(1);
	    p.setOpenAreaId(areaId);
	    podAreaEventAlarmObservable.notify(p);
	});
	long t2 = System.currentTimeMillis();
	checkOffLineDisplay(snInfo);
	long t3 = System.currentTimeMillis();
	// t2 - t1 covers only the two notify loops, while t3 - t0 covers the whole callback, including
	// the area lookups, the save and the disappear check.
	log.info(" time speed PodSubscribeCallbackAreaEventObserver other observer speed {} total {}", t2 - t1, t3 - t0);
    }

    /**
     * Does nothing when no bind info is found. Otherwise it passes the tag's sn, org code and
     * tenant id to the disappear service.
     */
    private void checkOffLineDisplay(SnInfoDto snInfo) {
	if(snInfo == null) {
	    return;
	}
	podLocationDisappearService.checkLocationDisappear(snInfo.getSn(), snInfo.getOrgCode(), snInfo.getTenentId());
    }

}
