/*
 * Keeps PodIBeacon documents in MongoDB, scoped by tenant id and org code. deleteAndBatchImport
 * replaces a tenant's whole set. The readers match one beacon by uuid, major and minor, or list
 * beacons by floor or by tenant and org. The MongoTemplate is injected into a field, because the
 * constructor takes no arguments.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodIBeacon;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodIBeaconDao {
    private static final Logger log = LoggerFactory.getLogger(PodIBeaconDao.class);

    @Autowired
    private MongoTemplate template;

    /**
     * Removal runs before insertAll so the imported list becomes the full set for that tenant and
     * org; in the reverse order the fresh documents would be deleted too.
     */
    public void deleteAndBatchImport(Long tenentId, String orgCode, List<PodIBeacon> iBeaconList) {
        Criteria delCtr = new Criteria();
        delCtr.and("tenentId").is(tenentId);
        delCtr.and("orgCode").is(orgCode);
        Query delQuery = new Query(delCtr);
        template.remove(delQuery, PodIBeacon.class);
        template.insertAll(iBeaconList);
    }

    /**
     * findOne returns the first matching document, or null when none matches.
     */
    public PodIBeacon findByUUIdAndMajorAndMinor(String deviceUuid, Integer major, Integer minor) {
        Query query = new Query(Criteria.where("deviceUuid").is(deviceUuid).and("major").is(major).and("minor").is(minor));
        PodIBeacon one = template.findOne(query, PodIBeacon.class);
        return one;
    }

    public List<PodIBeacon> findByFloor(String floorNo) {
        // Tenant and org come from Context for the current caller rather than from parameters,
        // unlike in findByTenentIdAndOrgCode.
        Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("floorNo").is(floorNo));
        List<PodIBeacon> podIBeacons = template.find(query, PodIBeacon.class);
        return podIBeacons;
    }

    public List<PodIBeacon> findByTenentIdAndOrgCode(Long tenentId,String orgCode) {
        Query query = new Query(Criteria.where("tenentId").is(tenentId).and("orgCode").is(orgCode));
        List<PodIBeacon> podIBeacons = template.find(query, PodIBeacon.class);
        return podIBeacons;
    }

    @Autowired
    public PodIBeaconDao() {}
}
