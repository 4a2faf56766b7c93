/*
 * Keeps each tag's online status per org and tenant in a Redisson map keyed by sn, with values of
 * the form "status_time". Going offline writes "0_<offLineTime>" and sets the stored location
 * status to 0. Going online writes "1_0" and leaves the database as it is. Both transitions then
 * run the location-disappear check for the sn. Readers split the value on "_" and parse the status
 * and the time, and treat a missing entry as offline.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.pojo.PodLableStatus;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodLocationDisappearService;

import java.util.HashMap;
import java.util.Map;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodLabelOnOffServiceImpl implements PodLabelOnOffLineService {
    private static final Logger log = LoggerFactory.getLogger(PodLabelOnOffServiceImpl.class);
    private final RedissonClient redissonClient;
    private final PodLocationDisappearService podLocationDisappearService;
    private final PodLabelLocationDao podLabelLocationDao;

    @Override
    public void makeLabelOffLine(String orgCode, Long tenentId, String sn, long offLineTime) {
        log.info("make label off line sn {} {}", sn, offLineTime);
        String labelStatusMapKey = PodRedisKeyUtil.getLabelStatusMapKey(orgCode, tenentId);
        RMap<String, String> rmap = redissonClient.getMap(labelStatusMapKey);
        rmap.put(sn, "0_" + offLineTime);
        podLabelLocationDao.updateLocaStatus(sn,0);
        podLocationDisappearService.checkLocationDisappear(sn,orgCode,tenentId);
    }

    @Override
    public void makeLabelOnLine(String orgCode, Long tenentId, String sn) {
        String labelStatusMapKey = PodRedisKeyUtil.getLabelStatusMapKey(orgCode, tenentId);
        RMap<String, String> rMap = redissonClient.getMap(labelStatusMapKey);
        // The time part is written as 0 because only the offline transition records a time.
        rMap.put(sn, "1_0");
        podLocationDisappearService.checkLocationDisappear(sn,orgCode,tenentId);
    }

    @Override
    public boolean checkLabelOnLine(String orgCode, Long tenentId, String sn) {
        String value = redissonClient.<String, String>getMap(PodRedisKeyUtil.getLabelStatusMapKey(orgCode, tenentId)).get(sn);
        if (StringUtil.isEmpty(value)) {
            return false;
        }
        String[] items = value.split("_");
        return 1 == Integer.parseInt(items[0]);
    }

    @Override
    public Map<String, PodLableStatus> searchLabelOnlineStatus(String orgCode, Long tenentId) {
        Map<Object, Object> allMap = redissonClient.getMap(PodRedisKeyUtil.getLabelStatusMapKey(orgCode, tenentId))
                .readAllMap();
        if (null != allMap) {
            Map<String, PodLableStatus> result = new HashMap<>(allMap.size());
            allMap.forEach((k, v) -> {
                String value = (String) v;
                String[] items = value.split("_");
                result.put((String) k, new PodLableStatus(Integer.parseInt(items[0]), Long.parseLong(items[1])));
            });
            return result;
        }
        return new HashMap<>(0);
    }

    @Override
    public PodLableStatus searchLabelStatus(String orgCode, Long tenentId, String sn) {
        if (StringUtil.isEmpty(sn)) {
            return new PodLableStatus(0, 0L);
        }

        String value = redissonClient.<String, String>getMap(PodRedisKeyUtil.getLabelStatusMapKey(orgCode, tenentId)).get(sn);
        if (StringUtil.isEmpty(value)) {
            return new PodLableStatus(0, 0L);
        }
        String[] items = value.split("_");
        return new PodLableStatus(Integer.parseInt(items[0]), Long.parseLong(items[1]));
    }

    /**
     * The Redis client, the disappear-check service and the location DAO are supplied through this
     * constructor.
     */
    @Autowired
    public PodLabelOnOffServiceImpl(final RedissonClient redissonClient,
                                    final PodLocationDisappearService podLocationDisappearService, final PodLabelLocationDao podLabelLocationDao) {
        this.redissonClient = redissonClient;
        this.podLocationDisappearService = podLocationDisappearService;
        this.podLabelLocationDao = podLabelLocationDao;
    }
}
