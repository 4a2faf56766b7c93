/*
 * Records patrol check-ins from tag scans of iBeacons. Each scanned beacon is matched to patrol
 * paths by the DAO query. For each path, getEvent checks the weekday and time window, then finds
 * the group user whose serial equals the item's MAC. It also finds the patrol point that carries a
 * beacon with the same major and minor. Each event built this way is saved straight away as
 * statistics trigger data, and all events are inserted together in one batch after every beacon is
 * handled.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.DateUtil;
import com.altetor.wwyt.pod.bean.PodPatrolBeaconTriggerData;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.beacon.IBeaconTagScanData;
import com.altetor.wwyt.pod.core.subscribe.beacon.IbeaconRssiDataItem;
import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.dto.PatrolGroupUserDto;
import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.patrol.util.PodTimeUtil;
import com.altetor.wwyt.pod.repository.PatrolBeaconEventDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.service.PodPatrolStatisticsService;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ChemicalSubscribeType("tagScaniBeacon")
public class PodTagScaniBeaconCallback extends AbstractSubscribeMsgHandler {
	private static final Logger log = LoggerFactory.getLogger(PodTagScaniBeaconCallback.class);

	@Autowired
	private PatrolBeaconEventDao patrolBeaconEventDao;
	@Autowired
	private PodPatrolPathDao podPatrolPathDao;
	@Autowired
	private PodPatrolStatisticsService podPatrolStatisticsService;
	@Override
	public void handle(String subscribeData) {
		if (log.isDebugEnabled()) {
			log.debug(subscribeData);
		}
		// A null parse result ends the call, and nothing is written.
		IBeaconTagScanData sendData = JsonUtil.fromJson(subscribeData, IBeaconTagScanData.class);
		if (sendData == null) {
			return;
		}
		// Collects events across all beacons and paths, so that one batch insert covers the whole
		// message.
		List<PatrolBeaconEvent> events = Lists.newArrayList();
		List<IbeaconRssiDataItem> iBeacons = sendData.getData();
		if (iBeacons == null || CollectionUtils.isEmpty(iBeacons)) {
			return;
		}
		// These loops are lambdas, so a return inside skips only the current path, like continue.
		iBeacons.forEach(iBeacon -> {
			// The item's MAC is what getEvent compares against the serials of patrol group users.
			List<PodPatrolPath> paths = podPatrolPathDao.query(iBeacon.getMac(), iBeacon.getMajor(), iBeacon.getMinor(),iBeacon.getRssi());
			paths.forEach(path -> {
				PatrolBeaconEvent patrolBeaconEvent = getEvent(iBeacon.getMac(),iBeacon,path);
				if (patrolBeaconEvent == null) {
					return;
				}
				events.add(patrolBeaconEvent);
				// The patrol statistics read the sighting of the point's beacon from here.
				PodPatrolBeaconTriggerData trigger = new PodPatrolBeaconTriggerData();
				trigger.setUserId(patrolBeaconEvent.getEmployeeId());
				trigger.setUsername(patrolBeaconEvent.getEmployeeName());
				trigger.setSn(iBeacon.getMac());
				// The beacon id joins uuid, major and minor with underscores. For example, uuid
				// "U", major 10 and minor 3 give "U_10_3".
				trigger.setBeaconId(iBeacon.getUuid() + "_" + iBeacon.getMajor() + "_" + iBeacon.getMinor());
				trigger.setRssi(iBeacon.getRssi());
				// The trigger time equals the event's timestamp in milliseconds, so both records
				// carry one instant.
				trigger.setTime(patrolBeaconEvent.getPatrolEventDate());
				podPatrolStatisticsService.saveBeaconTriggerData(trigger);
			});
		});
		// Runs once after all loops, even when the list is empty. The trigger data above has
		// already been saved by then.
		patrolBeaconEventDao.batchInsert(events);
	}

	/**
	 * Returns null when the path is not active on this weekday or at this time, when no group user
	 * has this MAC, or when no point carries a beacon with the scanned major and minor. Otherwise
	 * it returns a filled event.
	 */
	private PatrolBeaconEvent getEvent(String mac,IbeaconRssiDataItem data, PodPatrolPath path) {
		PatrolBeaconEvent patrolBeaconEvent = new PatrolBeaconEvent();
		// One clock reading serves the weekday check, the time search, patrolDate and
		// patrolEventDate, so they cannot disagree.
		Date now = new Date();
		// 是否为生效天
		if (path.getTimeSetting().getData() == null || !PodTimeUtil.checkInValidWeek(path.getTimeSetting().getData().getPatrolWeek(), now)) {
			return null;
		}
		List<String> timeList = path.getTimeSetting().getData().getTimeList();
		// Gets the path's time list and its before and after times. A null result ends the call,
		// and a non-null result is stored as patrolTime.
		String patrolTime = PodTimeUtil.searchPatrolTime(timeList, path.getBeforeTime(), path.getAfterTime(), now);
		if (patrolTime == null) {
			return null;
		}
		// 当前巡更人员
		String employeeName = null;
		Long employeeId = null;
		String groupId = null;
		String groupName = null;
		List<PodPatrolGroup> podPatrolGroups = path.getPodPatrolGroups();
		// The labelled break stops at the first group and user whose serial equals the MAC. If
		// several match, the earliest group in list order wins.
		groups:
		for (PodPatrolGroup group: podPatrolGroups) {
			List<PatrolGroupUserDto> groupUserDtos = group.getGroupUserDtos();
			if (groupUserDtos == null) {
				continue;
			}
			for (PatrolGroupUserDto userDto: groupUserDtos) {
				if (mac.equals(userDto.getSn())) {
					// 当前巡更用户属于该路线
					employeeName = userDto.getUserName();
					employeeId = userDto.getId();
					groupId = group.getId();
					groupName = group.getGroupName();
					break groups;
				}
			}
		}
		// A path with no group containing this MAC gives no event.
		if (employeeId == null || groupId == null) {
			return null;
		}
		List<PodPatrolArea> patrolAreas = path.getPatrolAreas();
		String patrolAreaId = null;
		String patrolAreaName = null;
		String patrolPointId = null;
		String patrolPointName = null;
		// The same first-match rule applies to points: areas, then points, then beacons, each in
		// list order.
		areas:
		for (PodPatrolArea podPatrolArea: patrolAreas) {
			List<PodPatrolPoint> podPatrolPoints = podPatrolArea.getPodPatrolPoints();
			if (podPatrolPoints == null) {
				continue;
			}
			for (PodPatrolPoint point: podPatrolPoints) {
				List<BeaconDTO> beaconDTOS = point.getBeaconDTOS();
				if (beaconDTOS == null) {
					continue;
				}
				for (BeaconDTO beaconDTO: beaconDTOS) {
					// Only major and minor are compared, not uuid. Both sides must have non-null
					// values, and intValue compares the numbers rather than the Integer objects.
					if (data.getMajor().intValue() == beaconDTO.getMajor().intValue() && data.getMinor().intValue() == beaconDTO.getMinor().intValue()) {
						patrolAreaId = podPatrolArea.getId();
						patrolAreaName = podPatrolArea.getPatrolAreaName();
						patrolPointId = point.getId();
						patrolPointName = point.getPatrolPointName();
						break areas;
					}
				}
			}
		}
		if (patrolAreaId == null) {
			return null;
		}
		// The area name fills both areaName and patrolAreaName.
		patrolBeaconEvent.setEmployeeId(employeeId);
		patrolBeaconEvent.setEmployeeName(employeeName);
		patrolBeaconEvent.setAreaName(patrolAreaName);
		patrolBeaconEvent.setMajor(data.getMajor());
		patrolBeaconEvent.setMinor(data.getMinor());
		patrolBeaconEvent.setDeviceUuid(data.getUuid());
		patrolBeaconEvent.setPatrolAreaId(patrolAreaId);
		patrolBeaconEvent.setPatrolAreaName(patrolAreaName);
		patrolBeaconEvent.setOrgCode(path.getOrgCode());
		patrolBeaconEvent.setTenentId(path.getTenentId());
		patrolBeaconEvent.setPatrolDate(DateUtil.formatDate(now));
		patrolBeaconEvent.setPatrolGroupId(groupId);
		patrolBeaconEvent.setPatrolGroupName(groupName);
		patrolBeaconEvent.setDepartId(path.getDepartId());
		patrolBeaconEvent.setPatrolPointId(patrolPointId);
		patrolBeaconEvent.setPatrolPointName(patrolPointName);
		patrolBeaconEvent.setPatrolTime(patrolTime);
		// patrolDate holds the formatted calendar date, while patrolEventDate holds the epoch
		// milliseconds of the same instant.
		patrolBeaconEvent.setPatrolEventDate(now.getTime());
		patrolBeaconEvent.setSn(mac);
		return patrolBeaconEvent;
	}
}
