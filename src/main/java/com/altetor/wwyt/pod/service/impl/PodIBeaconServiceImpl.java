/*
 * Copies the positioning platform's iBeacons into local storage and answers lookups from it.
 * refresh pages through each licence's building with a client built from that licence's
 * credentials. It stamps every record with the licence's building, tenant and org code and passes
 * the set to deleteAndBatchImport. The lookups read only through the DAO, while getBindedIbeacon
 * builds the subscription list from patrol-point bindings instead.
 */
package com.altetor.wwyt.pod.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodIBeaconVO;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.request.BeaconPagerRequest;
import com.altetor.wwyt.pod.core.response.BeaconPagerV3Response;
import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.entity.PodIBeacon;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.entity.PodPatrolPointBeaconRel;
import com.altetor.wwyt.pod.openapi.JsClientService;
import com.altetor.wwyt.pod.repository.PodIBeaconDao;
import com.altetor.wwyt.pod.repository.PodPatrolPointBeaconRelDao;
import com.altetor.wwyt.pod.service.PodIBeaconService;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * iBeacons: copied per building from the positioning platform into MongoDB (refresh), then looked up
 * there; the beacons bound to patrol points are the ones subscribed for scans.
 */
@Service
public class PodIBeaconServiceImpl implements PodIBeaconService {

    private static final Logger log = LoggerFactory.getLogger(PodIBeaconServiceImpl.class);
    /**
     * Records asked for per page; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 100;

    @Autowired
    private PodIBeaconDao podIBeaconDao;
    @Autowired
    private PodPatrolPointBeaconRelDao podPatrolPointBeaconRelDao;
    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private JsClientService jsClientService;

    @Override
    public boolean checkIbeaconExisted(String uuid, Integer major, Integer minor, String buildId) {
        // True only when a beacon with this uuid/major/minor exists and its building equals
        // buildId; Objects.equals counts two nulls as equal.
        PodIBeacon beacon = podIBeaconDao.findByUUIdAndMajorAndMinor(uuid, major, minor);
        return beacon != null && Objects.equals(buildId, beacon.getBuildId());
    }

    @Override
    public PodIBeacon searchByUUIdAndMajorAndMinor(String uuId, Integer major, Integer minor) {
        return podIBeaconDao.findByUUIdAndMajorAndMinor(uuId, major, minor);
    }

    @Override
    public void refresh() {
        for (PodLicense licence : podLicenceService.getAll()) {
            // A licence whose client cannot be built is skipped, and nothing is imported for it.
            AltetorClient client = jsClientService.getClient(licence.getOpenUserName(), licence.getOpenUserLic());
            if (client == null) {
                continue;
            }
            List<PodIBeacon> beacons = new ArrayList<>();
            try {
                for (int page = 1; ; page++) {
                    // Pages start at 1. With 250 beacons the pages hold 100, 100 and 50 records,
                    // and the short third page stops the loop. With exactly 200, an empty fourth
                    // page ends it instead.
                    BeaconPagerV3Response response = client.execute(new BeaconPagerRequest(licence.getBuildId(), page, PAGE_SIZE));
                    // A null response, a missing or non-zero error code, or no data ends paging
                    // for this building and keeps the records already gathered.
                    if (response == null || response.getErrorCode() == null || response.getErrorCode() != 0 || response.getData() == null) {
                        break;
                    }
                    JSONArray records = response.getData().getJSONArray("recordList");
                    if (records == null || records.isEmpty()) {
                        break;
                    }
                    for (int i = 0; i < records.size(); i++) {
                        PodIBeacon beacon = JSON.toJavaObject(records.getJSONObject(i), PodIBeacon.class);
                        // Drops any id mapped from the platform record, then scopes the record to
                        // the licence's building, tenant and org code.
                        beacon.setId(null);
                        beacon.setBuildId(licence.getBuildId());
                        beacon.setTenentId(licence.getTenentId());
                        beacon.setOrgCode(licence.getOrgCode());
                        beacons.add(beacon);
                    }
                    if (records.size() < PAGE_SIZE) {
                        break;
                    }
                }
            } catch (ApiException e) {
                // An ApiException on any page discards the whole building's batch, so
                // deleteAndBatchImport is not called for this licence.
                log.warn("ibeacon refresh of building {} failed", licence.getBuildId(), e);
                continue;
            }
            // Runs once per licence after all pages are read, with the gathered list, which may be
            // empty, keyed by the licence's tenant and org code.
            podIBeaconDao.deleteAndBatchImport(licence.getTenentId(), licence.getOrgCode(), beacons);
        }
    }

    @Override
    public List<PodIBeacon> loadBeaconsByFloorNo(String floorNo) {
        return podIBeaconDao.findByFloor(floorNo);
    }

    @Override
    public List<PodIBeaconVO> findAll() {
        // Filters by the tenant and org code from Context and copies same-named properties into
        // each VO, skipping id.
        return podIBeaconDao.findByTenentIdAndOrgCode(Context.getCurrentTenantId(), Context.getCurrentOrgCode()).stream()
                .map(beacon -> {
                    PodIBeaconVO vo = new PodIBeaconVO();
                    BeanUtils.copyProperties(beacon, vo, "id");
                    return vo;
                }).collect(Collectors.toList());
    }

    /**
     * The beacons bound to the patrol points of a tenant and org, one entry per uuid/major/minor.
     * SubscribeIBeaconHandler passes the org code first.
     */
    @Override
    public List<BeaconDTO> getBindedIbeacon(String orgCode, Long tenentId) {
        Map<String, BeaconDTO> beacons = new LinkedHashMap<>();
        for (PodPatrolPointBeaconRel rel : podPatrolPointBeaconRelDao.findAll()) {
            // All relation rows are loaded and filtered in memory. Rows of another tenant or org,
            // or with delete flag "1", are skipped.
            if (!Objects.equals(tenentId, rel.getTenentId()) || !Objects.equals(orgCode, rel.getOrgCode())
                    || "1".equals(rel.getDeleteFlag())) {
                continue;
            }
            BeaconDTO dto = new BeaconDTO();
            dto.setDeviceUuid(rel.getDeviceUuid());
            dto.setMajor(rel.getMajor());
            dto.setMinor(rel.getMinor());
            dto.setRssi(rel.getRssiLimit());
            // putIfAbsent keeps the first binding's RSSI limit, so rows for one beacon with limits
            // -70 then -80 give one entry with -70.
            beacons.putIfAbsent(rel.getDeviceUuid() + "_" + rel.getMajor() + "_" + rel.getMinor(), dto);
        }
        return new ArrayList<>(beacons.values());
    }
}
