/*
 * MongoDB access for custom command records (PodCmdSend), each holding an embedded cmdUserBeans
 * array with one entry per recipient. Records are inserted or upserted, listed per tenant and org
 * with optional filters and paging, and looked up by id or by recipient fields. The per-recipient
 * fields taskId and sendStatus are changed in place with the positional $ operator, which updates
 * the first array element matched by the query. updateStatusByTaskId and findByTaskId match on the
 * taskId that updateTaskId writes, so they find a recipient only after that call.
 */
package com.altetor.wwyt.pod.commandSend.dao;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.commandSend.dto.DetailQueryDto;
import com.altetor.wwyt.pod.commandSend.dto.JsTextCmdData;
import com.altetor.wwyt.pod.commandSend.dto.PodFindDto;
import com.altetor.wwyt.pod.commandSend.dto.QueryDto;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;

import java.util.List;
import java.util.regex.Pattern;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

/**
 * podCustomCmd dao
 */
@Component
public class PodCustomCmdDao {

    private static final Logger log = LoggerFactory.getLogger(PodCustomCmdDao.class);
    private final MongoTemplate mongoTemplate;

    /**
     * 插入
     */
    public PodCmdSend insert(PodCmdSend podCmdSend) {
        // Returns the object MongoTemplate hands back, with its id filled in after the insert.
        PodCmdSend insert = mongoTemplate.insert(podCmdSend);
        return insert;
    }

    /**
     * 修改
     */
    public void upsert(PodCmdSend podCmdSend) {
        // The query matches on both _id and buildId. When no document has both, upsert inserts a
        // new one built from the query values plus the fields set below.
        Query query = new Query();
        query.addCriteria(Criteria.where("_id").is(podCmdSend.getId()));
        query.addCriteria(Criteria.where("buildId").is(podCmdSend.getBuildId()));

        // Only the listed fields are overwritten; any other stored field, such as createTime,
        // keeps its value.
        Update update = new Update();
        update.set("alarmType", podCmdSend.getAlarmType());
        update.set("buildId", podCmdSend.getBuildId());
        update.set("messageText", podCmdSend.getMessageText());
        update.set("orgCode", podCmdSend.getOrgCode());
        update.set("reqReplyFlag", podCmdSend.getReqReplyFlag());
        update.set("sendPerson", podCmdSend.getSendPerson());
        update.set("sendTime", podCmdSend.getSendTime());
        update.set("sendType", podCmdSend.getSendType());
        update.set("tenentId", podCmdSend.getTenentId());
        update.set("cmdUserBeans", podCmdSend.getCmdUserBeans());

        mongoTemplate.upsert(query, update, PodCmdSend.class, "pod_cmd_send");
    }

    public void updateTaskId(String id, String sn, int taskId) {
        // Here $ refers to the first cmdUserBeans element whose sn matched, so only that
        // recipient's taskId changes within each matched record.
        Update update = Update
                .update("cmdUserBeans.$.taskId", taskId);
        Query query = new Query(Criteria.where("_id").is(id).and("cmdUserBeans.sn").is(sn));
        mongoTemplate.updateMulti(query, update, PodCmdSend.class);

        log.info("txt cmd data 更新taskId操作 mongo_id: {}, sn: {}, taskId: {}", id, sn, taskId);
    }

    public PodFindDto findAll(Long tenentId, String orgCode, QueryDto queryDto) {
        // criteria is filled and added only when a keyword is given. The other filters go straight
        // onto the query and are combined with AND.
        Criteria criteria = new Criteria();
        Query query = new Query();
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        if (queryDto.getSendType() != null) {
            query.addCriteria(Criteria.where("sendType").is(queryDto.getSendType()));
        }
        if (queryDto.getStartTime() != null) {
            // The time filter applies when startTime is set and bounds sendTime inclusively
            // between startTime and endTime.
            query.addCriteria(Criteria.where("sendTime").lte(queryDto.getEndTime()).gte(queryDto.getStartTime()));
        }
        if (!StringUtil.isEmpty(queryDto.getKeyWord())) {
            // keyword is matched literally
            Pattern pattern = Pattern.compile("^.*" + Pattern.quote(queryDto.getKeyWord()) + ".*$", Pattern.CASE_INSENSITIVE);
            // A record matches when the keyword appears, ignoring case, in the sender, in any
            // recipient's userName, or in the message text. For example, keyword "ab" matches
            // messageText "xABy".
            criteria.orOperator(Criteria.where("sendPerson").regex(pattern), Criteria.where("cmdUserBeans.userName").regex(pattern), Criteria.where("messageText").regex(pattern));
            query.addCriteria(criteria);
        }

        // The count is taken before sorting and paging are applied, so it covers every matching
        // record rather than just one page. The long result is cast to int.
        int count = (int) mongoTemplate.count(query, PodCmdSend.class);

        @NotNull
        Integer currentPage = queryDto.getCurrentPage();
        @NotNull
        Integer pageSize = queryDto.getPageSize();

        query.with(Sort.by(Sort.Direction.DESC, "createTime"));

        // Pages start at 1: currentPage 3 with pageSize 10 skips 20 records and returns up to 10,
        // newest createTime first. Both values must be non-null because they are unboxed here.
        query.skip((currentPage - 1) * pageSize).limit(pageSize);
        List<PodCmdSend> podCmdSends = mongoTemplate.find(query, PodCmdSend.class);
        PodFindDto podFindDto = new PodFindDto();
        podFindDto.setList(podCmdSends);
        podFindDto.setTotalNum(count);

        return podFindDto;
    }

    /**
     * Returns the record with the given id only if it also passes every optional recipient filter.
     * Each filter is satisfied when any one array element matches, and different filters may be
     * satisfied by different elements. The whole record, with all of its recipients, is returned,
     * or null when nothing matches.
     */
    public PodCmdSend findOne(DetailQueryDto detailQueryDto) {
        Query query = new Query();
        query.addCriteria(Criteria.where("_id").is(detailQueryDto.getMongoId()));
        if (!CollectionUtils.isEmpty(detailQueryDto.getDepartmentId())) {
            query.addCriteria(Criteria.where("cmdUserBeans.departmentId").in(detailQueryDto.getDepartmentId()));
        }
        if (!CollectionUtils.isEmpty(detailQueryDto.getJobId())) {
            query.addCriteria(Criteria.where("cmdUserBeans.jobId").in(detailQueryDto.getJobId()));
        }
        if (!CollectionUtils.isEmpty(detailQueryDto.getSendStatus())) {
            query.addCriteria(Criteria.where("cmdUserBeans.sendStatus").in(detailQueryDto.getSendStatus()));
        }
        if (!StringUtil.isEmpty(detailQueryDto.getName())) {
            // name is matched literally
            Pattern pattern = Pattern.compile("^.*" + Pattern.quote(detailQueryDto.getName()) + ".*$", Pattern.CASE_INSENSITIVE);
            query.addCriteria(Criteria.where("cmdUserBeans.userName").regex(pattern));
        }
        detailQueryDto.getCurrentPage();
        detailQueryDto.getPageSize();
        List<PodCmdSend> podCmdSends = mongoTemplate.find(query, PodCmdSend.class);
        PodCmdSend podCmdSend = null;
        if (!CollectionUtils.isEmpty(podCmdSends)) {
            podCmdSend = podCmdSends.get(0);
        }

        return podCmdSend;
    }

    public PodCmdSend findById(String mongo_id) {
        // Returns null when no document has this id.
        PodCmdSend podCmdSend = mongoTemplate.findById(mongo_id, PodCmdSend.class);
        return podCmdSend;
    }

    public void deleteOne(String mongo_id) {
        // Spring Data maps the id property to _id, so this removes the document with that id. If
        // there is none, nothing is removed.
        Query query = new Query(Criteria.where("id").is(mongo_id));
        mongoTemplate.remove(query, PodCmdSend.class);
    }

    public void updateStatusByTaskId(JsTextCmdData cmdData) {
        // Sets sendStatus to the acknowledgement type on the first recipient in each record whose
        // taskId equals the acknowledgement's id.
        Update update = Update
                .update("cmdUserBeans.$.sendStatus", cmdData.getAckType());
        Query query = new Query(Criteria.where("cmdUserBeans.taskId").is(cmdData.getId()));
        mongoTemplate.updateMulti(query, update, PodCmdSend.class);

        log.info("txt cmd data 更新sendStatus操作 taskId: {}, sendStatus {}, 状态值: {}",
                cmdData.getId(), cmdData.getAckType(), cmdData.getAckName());
    }

    public PodCmdSend findByTaskId(int taskId) {
        Query query = new Query(Criteria.where("cmdUserBeans.taskId").is(taskId));
        // Returns the first matching record, or null. If several records share a taskId, only one
        // of them is returned.
        PodCmdSend podCmdSend = mongoTemplate.findOne(query, PodCmdSend.class);
        return podCmdSend;
    }

    /**
     * 根据mongo id和bltMac更新sendStatus
     */
    public void updateStatusByMongoIdAndSn(String id, String bltMac, Integer sendStatus) {
        // The same positional update as in updateTaskId, keyed by the record id and by a recipient
        // sn equal to bltMac, which sets the given sendStatus.
        Update update = Update
                .update("cmdUserBeans.$.sendStatus", sendStatus);
        Query query = new Query(Criteria.where("id").is(id).and("cmdUserBeans.sn").is(bltMac));
        mongoTemplate.updateMulti(query, update, PodCmdSend.class);

        log.info("txt cmd data 调用api后手动更新sendStatus= " + sendStatus + " 操作 mongoId: {}, bltMac {}", id, bltMac);
    }

    @Autowired
    public PodCustomCmdDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
