/*
 * Records readings from BltProtocolData keyed by bltMac and mirrors battery and work status onto
 * the bound label record. Short-lived Redis values let it skip label writes when nothing has
 * changed. Each of the three entry points first resolves the MAC to a bound label and silently
 * drops the reading when there is none. It then upserts a PodBltInfo carrying that label's org
 * code and tenant id and the current time. save pushes both battery and work status, updateBattery
 * pushes only battery, and updateWorkStatus pushes only work status, and only for the values 0 and
 * 2. getLabelStatus reads work statuses back, using -1 for tags with nothing recorded.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodBltInfo;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodBltInfoDao;
import com.altetor.wwyt.pod.service.PodBltInfoService;
import com.altetor.wwyt.pod.service.PodLocationLableService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodBltInfoServiceImpl implements PodBltInfoService {
	private static final Logger log = LoggerFactory.getLogger(PodBltInfoServiceImpl.class);
	@Autowired
	private PodBltInfoDao bltInfoDao;
	@Autowired
	private RedissonClient redissonClient;
	@Autowired
	private PodLocationLableService podLocationLableService;

	@Override
	public void save(BltProtocolData bltProtocolData) {
		SnInfoDto snInfo = podLocationLableService.findBindedLabel(bltProtocolData.getBltMac());
		if (snInfo == null) {
			return;
		}
		PodBltInfo bltInfo = new PodBltInfo();
		bltInfo.setBltMac(bltProtocolData.getBltMac());
		bltInfo.setBlgMac(bltProtocolData.getBlgMac());
		bltInfo.setBattery(bltProtocolData.getBattery());
		bltInfo.setBlw2(bltProtocolData.getBlw2());
		bltInfo.setBlw2AdomStatus(bltProtocolData.getBlw2AdomStatus());
		bltInfo.setBlw2HeartFre(bltProtocolData.getBlw2HeartFre());
		bltInfo.setBlw2TamperStatus(bltProtocolData.getBlw2TamperStatus());
		bltInfo.setBuildId(bltProtocolData.getBuildId());
		bltInfo.setOrgCode(snInfo.getOrgCode());
		bltInfo.setTenentId(snInfo.getTenentId());
		bltInfo.setTime(System.currentTimeMillis());
		bltInfo.setWorkStatus(bltProtocolData.getWorkStatus());
		// Battery and work status are mirrored after the upsert, each through its own cache
		// comparison.
		bltInfoDao.upsert(bltInfo);
		// 更新标签电量
		updateLabelBattery(bltInfo.getBltMac(), bltInfo.getBattery());
		// 更新工作状态
		updateLabelWorkStatus(bltInfo.getBltMac(), bltInfo.getWorkStatus());
	}

	@Override
	public void updateBattery(BltProtocolData bltProtocolData) {
		SnInfoDto snInfo = podLocationLableService.findBindedLabel(bltProtocolData.getBltMac());
		if (snInfo == null) {
			return;
		}
		PodBltInfo bltInfo = new PodBltInfo();
		bltInfo.setBltMac(bltProtocolData.getBltMac());
		bltInfo.setBlgMac(bltProtocolData.getBlgMac());
		bltInfo.setBattery(bltProtocolData.getBattery());
		bltInfo.setBlw2(bltProtocolData.getBlw2());
		bltInfo.setBlw2AdomStatus(bltProtocolData.getBlw2AdomStatus());
		bltInfo.setBlw2HeartFre(bltProtocolData.getBlw2HeartFre());
		bltInfo.setBlw2TamperStatus(bltProtocolData.getBlw2TamperStatus());
		bltInfo.setBuildId(bltProtocolData.getBuildId());
		bltInfo.setOrgCode(snInfo.getOrgCode());
		bltInfo.setTenentId(snInfo.getTenentId());
		bltInfo.setTime(System.currentTimeMillis());
		// No work status is set on this record, and the work-status mirror is not touched.
		bltInfoDao.upsert(bltInfo);
		// 更新标签电量
		updateLabelBattery(bltInfo.getBltMac(), bltInfo.getBattery());
	}

	@Override
	public void updateWorkStatus(BltProtocolData bltProtocolData) {
		SnInfoDto snInfo = podLocationLableService.findBindedLabel(bltProtocolData.getBltMac());
		if (snInfo == null) {
			return;
		}
		// 仅工作状态为0或2时才更新
		if (bltProtocolData.getWorkStatus() != 0 && bltProtocolData.getWorkStatus() != 2) {
			// Any work status other than 0 or 2 is dropped before anything is written; battery is
			// not set on this record.
			return;
		}
		PodBltInfo bltInfo = new PodBltInfo();
		bltInfo.setBltMac(bltProtocolData.getBltMac());
		bltInfo.setBlgMac(bltProtocolData.getBlgMac());
		bltInfo.setBlw2(bltProtocolData.getBlw2());
		bltInfo.setBlw2AdomStatus(bltProtocolData.getBlw2AdomStatus());
		bltInfo.setBlw2HeartFre(bltProtocolData.getBlw2HeartFre());
		bltInfo.setBlw2TamperStatus(bltProtocolData.getBlw2TamperStatus());
		bltInfo.setBuildId(bltProtocolData.getBuildId());
		bltInfo.setOrgCode(snInfo.getOrgCode());
		bltInfo.setTenentId(snInfo.getTenentId());
		bltInfo.setTime(System.currentTimeMillis());
		bltInfo.setWorkStatus(bltProtocolData.getWorkStatus());
		bltInfoDao.upsert(bltInfo);
		// 更新工作状态
		updateLabelWorkStatus(bltInfo.getBltMac(), bltProtocolData.getWorkStatus());
	}

	private void updateLabelWorkStatus(String bltMac, Integer workStatus) {
		// status comes from the cache when one exists, so the comparison is against the last
		// cached value: cached "2" with a new 0 writes, while cached "0" with a new 0 does
		// nothing.
		Integer status = searchLabelStatus(bltMac);
		String labelWorkStatusKey = PodRedisKeyUtil.getLabelWorkStatusKey(bltMac);
		String cachedWorkStatus = (String) redissonClient.getBucket(labelWorkStatusKey).get();
		// With no cached value, the label table is written without any comparison.
		if (cachedWorkStatus != null) {
			if (status != null && !status.equals(workStatus)) {
				// 更新工作状态到标签表
				boolean success = podLocationLableService.updateWorkStatus(bltMac, workStatus);
				// The cache is refreshed only after the table write succeeds, so after a failed
				// write the next reading still sees a difference or a miss and writes again.
				if (success) {
					// 更新工作状态
					redissonClient.getBucket(labelWorkStatusKey).set(String.valueOf(workStatus));
					// 5秒有效
					redissonClient.getBucket(labelWorkStatusKey).expire(5, TimeUnit.SECONDS);
				}
			}
		} else {
			// 更新工作状态到标签表
			boolean success = podLocationLableService.updateWorkStatus(bltMac, workStatus);
			if (success) {
				// 更新工作状态
				redissonClient.getBucket(labelWorkStatusKey).set(String.valueOf(workStatus));
				// 5秒有效
				redissonClient.getBucket(labelWorkStatusKey).expire(5, TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * 查询标签状态 从redis 或mysql
	 * 
	 * @param bltMac
	 * @return 工作状态，标签未绑定或缓存值为空时返回2
	 */
	private Integer searchLabelStatus(String bltMac) {
		String cachedWorkStatus = (String) redissonClient.getBucket(PodRedisKeyUtil.getLabelWorkStatusKey(bltMac)).get();
		// On a cache miss, the bound label's work status is cached for 5 seconds and returned; an
		// unbound MAC yields 2 and nothing is cached.
		if (cachedWorkStatus == null) {
			SnInfoDto snInfo = podLocationLableService.findBindedLabel(bltMac);
			if (snInfo == null) {
				return 2;
			} else {
				Integer workStatus = snInfo.getWorkStatus();
				redissonClient.getBucket(PodRedisKeyUtil.getLabelWorkStatusKey(bltMac)).set(workStatus);
				redissonClient.getBucket(PodRedisKeyUtil.getLabelWorkStatusKey(bltMac)).expire(5, TimeUnit.SECONDS);
				return workStatus;
			}
		}
		String workStatusRedisValue = (String) redissonClient.getBucket(PodRedisKeyUtil.getLabelWorkStatusKey(bltMac)).get();
		// An empty cached value maps to 2; otherwise the cached text is parsed as the status.
		if (StringUtil.isEmpty(workStatusRedisValue)) {
			return 2;
		}
		return Integer.parseInt(workStatusRedisValue);
	}

	private Integer getBattery(String bltMac) {
		String labelBatteryKey = PodRedisKeyUtil.getLabelBatteryKey(bltMac);
		String batteryRedisValue = (String) redissonClient.getBucket(labelBatteryKey).get();
		// The text "null" counts as missing, because String.valueOf on a null battery stores
		// exactly that text; such a label is re-read from the table on every call.
		if (batteryRedisValue != null && !"null".equals(batteryRedisValue)) {
			Integer battery = Integer.parseInt(batteryRedisValue);
			return battery;
		} else {
			// On a miss, the table value is cached for 30 seconds; an unknown sn returns null.
			PodLocationLable label = podLocationLableService.findBySn(bltMac);
			if (label != null) {
				redissonClient.getBucket(labelBatteryKey).set(String.valueOf(label.getBattery()));
				redissonClient.getBucket(labelBatteryKey).expire(30, TimeUnit.SECONDS);
				return label.getBattery();
			}
		}
		return null;
	}

	private void updateLabelBattery(String bltMac, Integer battery) {
		String labelBatteryKey = PodRedisKeyUtil.getLabelBatteryKey(bltMac);
		Integer oldBattery = getBattery(bltMac);
		// If either value is null, the table is written and the cache is left alone.
		if (oldBattery == null || battery == null) {
			podLocationLableService.updateBattery(bltMac, battery);
		} else if (oldBattery.intValue() != battery.intValue()) {
			podLocationLableService.updateBattery(bltMac, battery);
			redissonClient.getBucket(labelBatteryKey).set(String.valueOf(battery));
			redissonClient.getBucket(labelBatteryKey).expire(30, TimeUnit.SECONDS);
		}
	}

	private String getOnlineDelayKey() {
		// Prefix of the online-delay keys; onlineDelayFlag appends the MAC.
		return "wwyt_pod_blt_online_delay_";
	}

	@Override
	public Map<String, Integer> getLabelStatus(Set<String> snList) {
		List<PodBltInfo> bltInfoList = bltInfoDao.findBySnList(Lists.newArrayList(snList));
		// A null work status maps to -1, and when two records share a MAC, the first one is kept.
		Map<String, Integer> bltWorkStatusMap = bltInfoList.stream().collect(Collectors.toMap(PodBltInfo::getBltMac,
				bltInfo -> bltInfo.getWorkStatus() == null ? -1 : bltInfo.getWorkStatus(), (existing, duplicate) -> existing));
		// Every requested sn gets an entry: for sns {a, b} with a single record for a with status
		// 2, the result is {a=2, b=-1}.
		snList.forEach(sn -> {
			if (!bltWorkStatusMap.containsKey(sn)) {
				bltWorkStatusMap.put(sn, -1);
			}
		});
		return bltWorkStatusMap;
	}

	@Override
	public void onlineDelayFlag(String bltMac) {
		// The value and the 25 minute expiry are set in one call, and the MAC itself is stored as
		// the value.
		redissonClient.getBucket(getOnlineDelayKey() + bltMac).set(bltMac, 25, TimeUnit.MINUTES);
	}

}
