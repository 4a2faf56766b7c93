/*
 * Stores per-role area grants in MongoDB through MongoTemplate, each PodRoleAreaAuth document
 * carrying a roleId and an openAreaIds list. Reads filter by organization and tenant, by role, or
 * by a single area id. Writes either save the whole document or replace only its openAreaIds list
 * by id. Removing an area walks every document that lists it and rewrites each list, so the grant
 * document stays with that area taken out rather than being deleted.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRoleAreaAuth;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PodRoleAreaAuthDao {

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Both filters are ANDed; a null argument becomes an equality-with-null match, which in
     * MongoDB also hits documents lacking the field.
     */
    public List<PodRoleAreaAuth> findAll(String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        return this.mongoTemplate.find(query, PodRoleAreaAuth.class);
    }

    public void save(PodRoleAreaAuth areaAuth) {
        this.mongoTemplate.save(areaAuth);
    }
    /**
     * Only openAreaIds is written, so other fields of the passed object are ignored; an id that
     * matches nothing changes nothing.
     */
    public void update (PodRoleAreaAuth areaAuth) {
        Query query = new Query();
        query.addCriteria(Criteria.where("id").is(areaAuth.getId()));
        Update update = new Update();
        update.set("openAreaIds", areaAuth.getOpenAreaIds());
        this.mongoTemplate.updateFirst(query, update, PodRoleAreaAuth.class);
    }

    public List<PodRoleAreaAuth> findByRoleId(Long roleId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("roleId").is(roleId));
        return this.mongoTemplate.find(query, PodRoleAreaAuth.class);
    }
    @Deprecated
    public List<PodRoleAreaAuth> findByAreaTreeId(Long areaTreeId) {
        return null;
    }
    @Deprecated
    public void deleteAreaTreeId(Long areaTreeId){}


    public void deleteByRoleId(Long roleId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("roleId").is(roleId));
        this.mongoTemplate.remove(query, PodRoleAreaAuth.class);
    }

    /**
     * Using is() on an array field finds documents whose list contains the value. Each match is
     * edited in memory and written back by id; List.remove(Object) drops only the first
     * occurrence, so a list holding the id twice keeps one copy.
     */
    public void  deleteByOpenAreaId(String openAreaId){
        Query query = new Query();
        query.addCriteria(Criteria.where("openAreaIds").is(openAreaId));
        List<PodRoleAreaAuth> podRoleAreaAuths = this.mongoTemplate.find(query, PodRoleAreaAuth.class);

        podRoleAreaAuths.forEach(auth -> {
            if (!CollectionUtils.isEmpty(auth.getOpenAreaIds())){
                auth.getOpenAreaIds().remove(openAreaId);
                Query query2 = new Query();
                query2.addCriteria(Criteria.where("id").is(auth.getId()));
                Update update = new Update();
                update.set("openAreaIds", auth.getOpenAreaIds());
                this.mongoTemplate.updateFirst(query2, update, PodRoleAreaAuth.class);
            }
        });
    }

    public List<PodRoleAreaAuth> findByOpenAreaId(String openAreaId){
        Query query = new Query();
        query.addCriteria(Criteria.where("openAreaIds").is(openAreaId));
        return this.mongoTemplate.find(query, PodRoleAreaAuth.class);
    }
}
