/*
 * Keeps per-role scope settings in MongoDB: each PodRoleStuffAuth document holds a roleId plus
 * four scope sub-objects (contractorScope, departScope, stuffScope, visitorScope), each with an
 * ids list. Saving stores the whole document, while update overwrites just the four scopes on the
 * document with the same id. The lookups by stuff, contractor or depart id scan those ids lists
 * within one organization and tenant, returning every role document whose scope includes the given
 * id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRoleStuffAuth;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PodRoleStuffAuthDao {

    @Autowired
    private MongoTemplate mongoTemplate;

    public void save(PodRoleStuffAuth podRoleStuffAuth) {
        this.mongoTemplate.save(podRoleStuffAuth);
    }

    /**
     * All four scopes are set even when null on the argument, so a null scope clears the stored
     * one; updateFirst touches at most one document.
     */
    public void update(PodRoleStuffAuth podRoleStuffAuth) {
        Query query = new Query();
        query.addCriteria(Criteria.where("id").is(podRoleStuffAuth.getId()));
        Update update = new Update();
        update.set("contractorScope", podRoleStuffAuth.getContractorScope());
        update.set("departScope", podRoleStuffAuth.getDepartScope());
        update.set("stuffScope", podRoleStuffAuth.getStuffScope());
        update.set("visitorScope", podRoleStuffAuth.getVisitorScope());
        this.mongoTemplate.updateFirst(query, update, PodRoleStuffAuth.class);
    }

    public PodRoleStuffAuth findById(String id) {
        return this.mongoTemplate.findById(id, PodRoleStuffAuth.class);
    }

    /**
     * With no sort, the first document in MongoDB's return order is used; null comes back when the
     * role has none.
     */
    public PodRoleStuffAuth findByRoleId(long roleId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("roleId").is(roleId));
        List<PodRoleStuffAuth> podRoleStuffAuths = this.mongoTemplate.find(query, PodRoleStuffAuth.class);
        if (!CollectionUtils.isEmpty(podRoleStuffAuths)) {
            return podRoleStuffAuths.get(0);
        }
        return null;
    }

    public List<PodRoleStuffAuth> findByStuffId(String orgCode, Long tenentId, Long id) {

        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        // Dot notation reaches into the embedded scope, and is() on the ids array matches when the
        // array contains id.
        query.addCriteria(Criteria.where("stuffScope.ids").is(id));
        return this.mongoTemplate.find(query, PodRoleStuffAuth.class);
    }

    public List<PodRoleStuffAuth> findByContractorId(String orgCode, Long tenentId, Long id) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("contractorScope.ids").is(id));
        return this.mongoTemplate.find(query, PodRoleStuffAuth.class);
    }

    public List<PodRoleStuffAuth> findByDepartId(String orgCode, Long tenentId, Long departId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("departScope.ids").is(departId));
        return this.mongoTemplate.find(query, PodRoleStuffAuth.class);
    }
}
