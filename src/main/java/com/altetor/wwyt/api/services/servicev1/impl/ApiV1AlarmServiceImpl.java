/*
 * Implements the v1 alarm service over PodAreaAlarmEventDao. Batch disposal first checks each
 * requested UUID against the build with countNum, then marks them all in one updateAlarm call.
 * Listing builds a JPA Specification on build and optional status, pages it newest first and maps
 * each entity to an AlarmRecord. Failures of either DAO call are logged and handed to
 * ApiIfCommonData with code 101005.
 */
package com.altetor.wwyt.api.services.servicev1.impl;

import com.altetor.wwyt.api.common.ApiIfCommonData;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1AlarmStateReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1BatchDisposeAlarmMessageReq;
import com.altetor.wwyt.api.controllers.controllerv1.vo.ApiV1AlarmListVO;
import com.altetor.wwyt.api.enums.ApiPersonnelAlarmPushTypeEnum;
import com.altetor.wwyt.api.services.servicev1.ApiV1AlarmService;
import com.altetor.wwyt.api.vo.AlarmRecord;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ApiV1AlarmServiceImpl implements ApiV1AlarmService {

    private static final Logger log = LoggerFactory
            .getLogger(ApiV1AlarmServiceImpl.class);

    private final PodAreaAlarmEventDao podAreaAlarmEventDao;

    private final ApiIfCommonData apiIfCommonData;

    /**
     * Runs in one transaction that rolls back on any Exception escaping the method. Every UUID is
     * checked with countNum against the request's buildId before the update is reached; an empty
     * UUID list skips the checks and still calls updateAlarm.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public void v1disposeAlarm(ApiV1BatchDisposeAlarmMessageReq apiBatchDisposeAlarmMessageVO) {

        //数据异常抛出（对应的uuid）
        for (Long uuid : apiBatchDisposeAlarmMessageVO.getUuidList()) {
            Long aLong = podAreaAlarmEventDao.countNum(uuid, apiBatchDisposeAlarmMessageVO.getBuildId());
            apiIfCommonData.objectDataIfIsNull(aLong, 101004, uuid.toString());
        }
        try {
            // One timestamp is taken so every row in the batch gets the same handle time.
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            podAreaAlarmEventDao.updateAlarm(apiBatchDisposeAlarmMessageVO.getHandleMsg(),
                    timestamp, apiBatchDisposeAlarmMessageVO.getBuildId(), apiBatchDisposeAlarmMessageVO.getUuidList());
        } catch (Exception e) {
            log.error("批量处理报警信息异常", e);
            apiIfCommonData.objectDataIfIsNull(101005, "报警处理异常");
        }

    }


    /**
     * Filters by status only when alarmState is exactly "1" or "0"; any other value lists all
     * statuses for the build. The lambda runs inside findAll, so a null alarmState fails there and
     * goes through the catch below.
     */
    @Override
    public ApiV1AlarmListVO v1alarmEvenList(ApiV1AlarmStateReq apiAlarBuildIdVO) {
        //1===未处理
        String untreated = "1";
        //0===已处理
        String processed = "0";
        Page<PodAreaAlarmEvent> pageList = null;
        // The intersection cast makes the lambda Serializable as well as a Specification.
        Specification<PodAreaAlarmEvent> specification = (Specification & Serializable) (root, query, cb) -> {
            final List<Object> predicates = new ArrayList<>();
            // Both branches add the same status = alarmState predicate; they differ only in which
            // value lets it through.
            if (apiAlarBuildIdVO.getAlarmState().equals(untreated)) {
                Predicate e = cb.equal(root.get("status"), apiAlarBuildIdVO.getAlarmState());
                predicates.add(e);
            }
            if (apiAlarBuildIdVO.getAlarmState().equals(processed)) {
                Predicate e = cb.equal(root.get("status"), apiAlarBuildIdVO.getAlarmState());
                predicates.add(e);
            }
            final Predicate buildIdPredicate = cb.equal(root.get("buildId"), apiAlarBuildIdVO.getBuildId());
            predicates.add(buildIdPredicate);
            //报警历史默认为报警时间
            query.orderBy(cb.desc(root.get("alarmTime")));
            final Predicate[] pre = new Predicate[predicates.size()];
            return cb.and(predicates.toArray(pre));
        };
        // pageNumber is 1-based in the request and converted to Spring's 0-based index: pageNumber
        // 1 with pageSize 20 reads rows 0 to 19, pageNumber 3 reads rows 40 to 59. PageRequest.of
        // rejects an index below 0 or a size below 1 with IllegalArgumentException, thrown outside
        // the try.
        final Pageable of = PageRequest.of(apiAlarBuildIdVO.getPageNumber() - 1, apiAlarBuildIdVO.getPageSize());
        try {
            pageList = podAreaAlarmEventDao.findAll(specification, of);
        } catch (Exception e) {
            log.error("获取所有人员报警查询异常" + e);
            apiIfCommonData.objectDataIfIsNull(101005, "查询异常");
        }
        ApiV1AlarmListVO apiAlarmListVo = new ApiV1AlarmListVO();
        List<AlarmRecord> alarmRecords = new ArrayList<>();
        // Each entity becomes an AlarmRecord; alarmTime is read with getTime() without a null
        // check, whereas alarmType, handleTime and handleInfo are mapped to null when absent.
        pageList.getContent().forEach(t -> {
            AlarmRecord alarmRecord = new AlarmRecord();
            alarmRecord.setTime(t.getAlarmTime().getTime());
            if (t.getAlarmType() != null) {
                // The stored alarm type is translated through
                // ApiPersonnelAlarmPushTypeEnum.findRiskLevelName before it is returned.
                alarmRecord.setType(ApiPersonnelAlarmPushTypeEnum.findRiskLevelName(t.getAlarmType()));
            } else {
                alarmRecord.setType(null);
            }
            alarmRecord.setId(t.getId());
            alarmRecord.setAreaName(t.getAreaName());
            alarmRecord.setName(t.getName());
            // The record's mac field carries the entity's sn value.
            alarmRecord.setMac(t.getSn());
            if (t.getHandleTime() != null) {
                alarmRecord.setHandleTime(t.getHandleTime().getTime());
            } else {
                alarmRecord.setHandleTime(null);
            }
            if (t.getHandleInfo() != null) {
                alarmRecord.setHandleRemark(t.getHandleInfo());
            } else {
                alarmRecord.setHandleRemark(null);
            }

            alarmRecords.add(alarmRecord);
        });
        // Only the record list is filled; pageList's totals are not copied into the result.
        apiAlarmListVo.setRecord(alarmRecords);
        return apiAlarmListVo;
    }

    /**
     * Constructor injection fills both final fields.
     */
    @Autowired
    public ApiV1AlarmServiceImpl(final PodAreaAlarmEventDao podAreaAlarmEventDao,
                                 final ApiIfCommonData apiIfCommonData) {
        this.podAreaAlarmEventDao = podAreaAlarmEventDao;
        this.apiIfCommonData = apiIfCommonData;
    }
}
