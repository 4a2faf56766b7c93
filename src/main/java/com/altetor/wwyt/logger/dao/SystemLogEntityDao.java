/*
 * Reads and writes operation-log records in MongoDB. findLogs limits the query to the current
 * tenant's and org's license (its buildId, orgCode and tenantId), then adds an optional type
 * filter and an operator-name filter. It counts all matches before paging, then fetches one page,
 * newest first, and maps each record to a view object. save inserts a single record.
 */
package com.altetor.wwyt.logger.dao;

import com.google.common.collect.Lists;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.logger.entity.SystemLogEntity;
import com.altetor.wwyt.pod.dto.PodSystemLogDto;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.enums.PodLogsTypeEnum;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodSysLogsVO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 操作日志
 */
@Component
public class SystemLogEntityDao {

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private PodLicenseDao podLicenseDao;

    /**
     * pageNumber is 1-based. The returned length is the total number of matches, not the size of
     * the page.
     */
    public PageData<PodSysLogsVO> findLogs (PodSystemLogDto podLog) {
        PageData data = new PageData();
        Query query = new Query();
        // The license is looked up from the request context, so the results only ever cover the
        // caller's tenant and org.
        PodLicense podLicense = podLicenseDao.findByTenentIdAndOrgCode(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        query.addCriteria(Criteria.where("buildId").is(podLicense.getBuildId())).addCriteria(Criteria.where("orgCode").is(podLicense.getOrgCode()))
                .addCriteria(Criteria.where("tenantId").is(podLicense.getTenentId()));
        // An empty or null name becomes "", which turns the operator filter into "^.*\Q\E.*$" and
        // so matches every operator.
        if (StringUtils.isEmpty(podLog.getName())) podLog.setName("");
        // 用户输入按字面匹配，不当作正则表达式
        String quotedName = Pattern.quote(podLog.getName());
        // A type of 0 means all types; any other value is mapped through PodLogsTypeEnum to the
        // stored operateType name.
        if (podLog.getType() != 0) {
            String moduleName = PodLogsTypeEnum.findLogTypeValueOf(podLog.getType()).getLogTypeName();
            query.addCriteria(Criteria.where("operateType").is(moduleName));
            // A "contains" match. For example, the name "a.b" matches only the literal text "a.b"
            // anywhere in the operator, because it is quoted.
            query.addCriteria(Criteria.where("operator").regex("^.*" + quotedName + ".*$"));
        } else {
            query.addCriteria(Criteria.where("operator").regex("^.*" + quotedName + ".*$"));
        }
        // The count is taken before query.with adds paging, so it is not limited to one page.
        long count = mongoTemplate.count(query, SystemLogEntity.class);
        // For example, pageNumber 2 and pageSize 10 give page index 1: skip 10, take 10, sorted by
        // createTime descending. A pageNumber below 1 or a pageSize below 1 makes PageRequest.of
        // throw.
        Pageable of = PageRequest.of(podLog.getPageNumber() - 1, podLog.getPageSize(), Sort.Direction.DESC, "createTime");
        query.with(of);
        List<SystemLogEntity> sl = mongoTemplate.find(query, SystemLogEntity.class);
        List<PodSysLogsVO> listVo = new ArrayList<>();
        sl.forEach(s -> {
            PodSysLogsVO vo = new PodSysLogsVO();
            vo.setUserName(s.getOperator());
            vo.setType(s.getOperateType());
            // Details are built as "operator operateType operateObj", with single spaces between
            // them.
            vo.setDetails(s.getOperator() + " " + s.getOperateType() + " " + s.getOperateObj());
            // The time is sent as epoch milliseconds.
            vo.setTime(s.getCreateTime().getTime());
            listVo.add(vo);
        });

        data.setLength(count);
        data.setData(listVo);
        return data;
    }

    /**
     * The single record is wrapped in a list to use the collection insert.
     */
    public void save(SystemLogEntity systemLogEntity) {
        List<SystemLogEntity> records = Lists.newArrayList();
        records.add(systemLogEntity);
        mongoTemplate.insert(records, SystemLogEntity.class);
    }
}
