/*
 * Stores scheduled patrol tasks in MongoDB and moves them between statuses with conditional
 * updates. A caller can take the earliest overdue task of a status with findLastOne and claim it
 * with updateStatusFromNotExec2Executing, which succeeds only while the stored status is still 0.
 * updateStatusFromExecuting2NotStart releases a task and needs status 1. Other methods insert
 * tasks in bulk, remove tasks of a path and list finished ones for a date.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.mongodb.client.result.UpdateResult;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class PodPatrolTaskDao {

    private final MongoTemplate mongoTemplate;

    /**
     * Skips the database call for a null or empty list.
     */
    public void batchInsert(List<PodPatrolTask> tasks){
        if(!CollectionUtils.isEmpty(tasks)){
            mongoTemplate.insertAll(tasks);
        }
    }

    /**
     * Removes tasks of one path in the given status whose execTime is at or after time (gte);
     * tenentId is matched as a string here.
     */
    public void delete(String orgCode, String tenentId, String patrolPathId, int status, long time) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("patrolPathId").is(patrolPathId));
        query.addCriteria(Criteria.where("status").is(status));
        query.addCriteria(Criteria.where("execTime").gte(time));
        mongoTemplate.remove(query, PodPatrolTask.class);
    }

    public PodPatrolTask findLastOne(int status) {
        Query query = new Query();
        // Overdue means execTime is strictly before now; sorting ascending and limiting to one
        // picks the earliest such task, so a null result means none is due.
        query.addCriteria(Criteria.where("status").is(status).and("execTime").lt(System.currentTimeMillis()));
        query.with(Sort.by(Sort.Direction.ASC, "execTime"));
        query.limit(1);
        List<PodPatrolTask> tasks = mongoTemplate.find(query, PodPatrolTask.class);
        if(!CollectionUtils.isEmpty(tasks)){
            return tasks.get(0);
        }
        return null;
    }

    /**
     * Compare-and-set: it matches only while status is 0, sets the status the caller put on
     * lastTask, and stamps lastExecTime with now. It returns 1 if this call made the change and 0
     * if another caller had already moved the task.
     */
    public long updateStatusFromNotExec2Executing(PodPatrolTask lastTask) {
        Query query = new Query();
        query.addCriteria(Criteria.where("id").is(lastTask.getId()));
        query.addCriteria(Criteria.where("status").is(0));
        Update update = new Update();
        update.set("status", lastTask.getStatus());
        update.set("lastExecTime", System.currentTimeMillis());
        UpdateResult updateResult = mongoTemplate.updateFirst(query, update, PodPatrolTask.class);
        return updateResult.getModifiedCount();
    }

    /**
     * Reverse of the claim: only a task still at status 1 takes the caller's status, and
     * lastExecTime is left unchanged; it returns the modified count.
     */
    public long updateStatusFromExecuting2NotStart(PodPatrolTask lastTask) {
        Query query = new Query();
        query.addCriteria(Criteria.where("id").is(lastTask.getId()));
        query.addCriteria(Criteria.where("status").is(1));
        Update update = new Update();
        update.set("status", lastTask.getStatus());
        UpdateResult updateResult = mongoTemplate.updateFirst(query, update, PodPatrolTask.class);
        return updateResult.getModifiedCount();
    }

    /**
     * Unconditional write of status and lastExecTime by _id; upsert creates a document if none
     * matches.
     */
    public void updateStatus(PodPatrolTask task) {
        Query query = new Query();
        query.addCriteria(Criteria.where("_id").is(task.getId()));
        Update update = new Update();
        update.set("status", task.getStatus());
        update.set("lastExecTime", task.getLastExecTime());
        mongoTemplate.upsert(query, update, PodPatrolTask.class);
    }

    /**
     * Strictly after time (gt), unlike delete above, so a task at exactly time survives.
     */
    public void deleteAfterTime(String pathId, long time) {
        Query query = new Query();
        query.addCriteria(Criteria.where("patrolPathId").is(pathId).and("execTime").gt(time));
        mongoTemplate.remove(query, PodPatrolTask.class);
    }

    /**
     * Despite its name, removes every task of the given path id, whatever its status or time.
     */
    public void deleteByTaskId(String pathId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("patrolPathId").is(pathId));
        mongoTemplate.remove(query, PodPatrolTask.class);
    }

    /**
     * Finished tasks only: status 2, with patrolDate equal to the given string.
     */
    public List<PodPatrolTask> findByDateAndOrgCodeAndTenentIdAndDone(String date, String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("patrolDate").is(date));
        query.addCriteria(Criteria.where("status").is(2));
        return mongoTemplate.find(query,PodPatrolTask.class);
    }
}
