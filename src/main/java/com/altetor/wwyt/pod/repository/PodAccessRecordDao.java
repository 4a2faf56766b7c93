/*
 * Reads and writes gate access records in MongoDB through MongoTemplate. The card lookups return
 * the card's newest record or its exact-time duplicates, and the area lookup keeps one latest
 * record per location tag. page and list share buildQuery, which always scopes by org code and
 * tenant and adds keyword, area, access-type and time-range filters only when they are given. Time
 * bounds arrive as strings and are parsed to epoch milliseconds before they are compared with the
 * stored time field.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.dto.request.PodAccessRecordRequestPageDTO;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.util.PageData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * 门禁进出记录 (Mongo collection pod_access_record).
 */
@Component
public class PodAccessRecordDao {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final MongoTemplate mongoTemplate;

    @Autowired
    public PodAccessRecordDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    public PodAccessRecord insert(PodAccessRecord record) {
        return mongoTemplate.insert(record);
    }

    /**
     * 门禁卡最近一次记录, null when the card has none
     */
    public PodAccessRecord findLastRecord(long accessCardId) {
        // Sorting by time descending with limit 1 makes findOne return the newest record, not an
        // arbitrary match.
        Query query = new Query(Criteria.where(PodAccessRecord.FIELD_ACCESSCARDID).is(accessCardId));
        query.with(Sort.by(Sort.Direction.DESC, PodAccessRecord.FIELD_TIME)).limit(1);
        return mongoTemplate.findOne(query, PodAccessRecord.class);
    }

    /**
     * 同一张卡在同一闸机同一时刻的记录 (used to skip repeated reports)
     */
    public List<PodAccessRecord> findByAccessCardIdAndGateMacTime(long accessCardId, String gateMac, long time) {
        // All three fields must match exactly, so a record for the same card and gate is found
        // only if its time is the same millisecond; a time that differs by 1 ms is not found.
        Query query = new Query(Criteria.where(PodAccessRecord.FIELD_ACCESSCARDID).is(accessCardId)
                .and(PodAccessRecord.FIELD_GATEMAC).is(gateMac)
                .and(PodAccessRecord.FIELD_TIME).is(time));
        return mongoTemplate.find(query, PodAccessRecord.class);
    }

    /**
     * 区域节点下每张定位卡的最近一条记录, newest first
     */
    public List<PodAccessRecord> findLastRecordGroupByArea(Long areaTreeNodeId) {
        Query query = new Query(Criteria.where(PodAccessRecord.FIELD_AREATREENODEID).is(areaTreeNodeId));
        // Sorting newest first is what makes putIfAbsent below keep each tag's latest record.
        query.with(Sort.by(Sort.Direction.DESC, PodAccessRecord.FIELD_TIME));
        // LinkedHashMap keeps insertion order, so the result stays newest first. Every record of
        // the area is loaded into memory before grouping, and all records with a null tag sn
        // collapse under one null key.
        Map<String, PodAccessRecord> lastBySn = new LinkedHashMap<>();
        for (PodAccessRecord record : mongoTemplate.find(query, PodAccessRecord.class)) {
            lastBySn.putIfAbsent(record.getLocationLabelSn(), record);
        }
        return new ArrayList<>(lastBySn.values());
    }

    /**
     * 分页查询 (page starts at 1), newest first
     */
    public PageData<PodAccessRecord> page(PodAccessRecordRequestPageDTO requestPageDTO, String orgCode, Long tenentId) {
        Query query = buildQuery(requestPageDTO, orgCode, tenentId);
        // The count runs before skip and limit are set, so it gives the full number of matches,
        // not the page size.
        long count = mongoTemplate.count(query, PodAccessRecord.class);
        // Missing paging values default to page 1 and size 10. For example, page 3 with size 10
        // skips 20 records.
        int page = requestPageDTO.getPage() == null ? 1 : requestPageDTO.getPage();
        int size = requestPageDTO.getSize() == null ? 10 : requestPageDTO.getSize();
        query.with(Sort.by(Sort.Direction.DESC, PodAccessRecord.FIELD_TIME));
        // Casting to long before multiplying keeps large page numbers from overflowing int
        // arithmetic.
        query.skip((long) (page - 1) * size).limit(size);
        return new PageData<>(count, mongoTemplate.find(query, PodAccessRecord.class));
    }

    /**
     * 不分页查询 (export), newest first
     */
    public List<PodAccessRecord> list(PodAccessRecordRequestPageDTO requestPageDTO, String orgCode, Long tenentId) {
        // Uses the same filters as page but no count, skip or limit, so the whole matching set is
        // loaded at once.
        Query query = buildQuery(requestPageDTO, orgCode, tenentId);
        query.with(Sort.by(Sort.Direction.DESC, PodAccessRecord.FIELD_TIME));
        return mongoTemplate.find(query, PodAccessRecord.class);
    }

    private Query buildQuery(PodAccessRecordRequestPageDTO dto, String orgCode, Long tenentId) {
        Query query = new Query();
        // The org and tenant criteria are always added, even when the value is null. Mongo's
        // equality to null then matches documents whose field is null or missing.
        query.addCriteria(Criteria.where(PodAccessRecord.FIELD_ORGCODE).is(orgCode));
        query.addCriteria(Criteria.where(PodAccessRecord.FIELD_TENENTID).is(tenentId));
        if (StringUtil.notEmpty(dto.getKeyword())) {
            // Pattern.quote makes the trimmed keyword match literally, so characters such as . or
            // * match only themselves, and CASE_INSENSITIVE lets a keyword "ab" match the name
            // "xABy".
            Pattern pattern = Pattern.compile("^.*" + Pattern.quote(dto.getKeyword().trim()) + ".*$", Pattern.CASE_INSENSITIVE);
            // orOperator joins the two regexes, so a match on either the name or the tag sn is
            // enough.
            query.addCriteria(new Criteria().orOperator(Criteria.where(PodAccessRecord.FIELD_NAME).regex(pattern),
                    Criteria.where(PodAccessRecord.FIELD_LOCATIONLABELSN).regex(pattern)));
        }
        if (dto.getAreaTreeNodeId() != null) {
            query.addCriteria(Criteria.where(PodAccessRecord.FIELD_AREATREENODEID).is(dto.getAreaTreeNodeId()));
        }
        if (dto.getAccessType() != null) {
            query.addCriteria(Criteria.where(PodAccessRecord.FIELD_ACCESSTYPE).is(dto.getAccessType()));
        }
        Long start = parseTime(dto.getStartTime());
        Long end = parseTime(dto.getEndTime());
        // One Criteria object carries both bounds on the time field, because Query.addCriteria
        // rejects a second criteria for a key it already has. If only the start is given, the
        // filter is just time >= start.
        if (start != null || end != null) {
            Criteria time = Criteria.where(PodAccessRecord.FIELD_TIME);
            if (start != null) {
                time.gte(start);
            }
            if (end != null) {
                time.lte(end);
            }
            query.addCriteria(time);
        }
        return query;
    }

    private static Long parseTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return null;
        }
        try {
            // SimpleDateFormat is not thread-safe, so a new instance is made for each call.
            // Parsing uses the JVM's default time zone.
            return new SimpleDateFormat(TIME_PATTERN).parse(time.trim()).getTime();
        } catch (ParseException e) {
            // A malformed bound is reported as an unchecked IllegalArgumentException naming the
            // expected pattern and the rejected value. A null or empty string never reaches this
            // point, because it gives no bound.
            throw new IllegalArgumentException("时间格式应为 " + TIME_PATTERN + ": " + time);
        }
    }
}
