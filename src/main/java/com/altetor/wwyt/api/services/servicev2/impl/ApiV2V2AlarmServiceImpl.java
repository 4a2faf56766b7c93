/*
 * Handles alarm events for a building, both marking a batch as handled and listing events a page
 * at a time. v2disposeAlarm checks that every id exists for the building and is still unhandled.
 * It then updates all ids in one call with the handling message and the current time, inside a
 * transaction that rolls back on any Exception. v2alarmEvenList filters by building and optionally
 * by status, newest alarm first. It maps each event to an ApiAlarmV2RecordVO and wraps the records
 * with paging totals.
 */
package com.altetor.wwyt.api.services.servicev2.impl;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2AlarmStateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BatchDisposeAlarmMessageReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiAlarmV2RecordVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2AlarmListVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.enums.ApiPersonnelAlarmPushTypeEnum;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev2.ApiV2AlarmService;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class ApiV2V2AlarmServiceImpl implements ApiV2AlarmService {

    private static final Logger log = LoggerFactory.getLogger(ApiV2V2AlarmServiceImpl.class);

    private final PodAreaAlarmEventDao podAreaAlarmEventDao;

    /**
     * v2 接口2:批量处理报警信息
     *
     * @param apiV2BatchDisposeAlarmMessageReq 请求参数
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void v2disposeAlarm(final ApiV2BatchDisposeAlarmMessageReq apiV2BatchDisposeAlarmMessageReq) {
        // All ids are validated before any update, so one missing or already handled id (codes
        // 2003 and 2004) leaves the whole batch untouched. With ids [7, 8] where 8 is already
        // handled, 7 is not updated either.
        for (final Long uuid : apiV2BatchDisposeAlarmMessageReq.getIds()) {
            // 通过 buildId 和id 获取数量  不需要考虑 状态
            final Long alarmCount = podAreaAlarmEventDao.countNum(uuid, apiV2BatchDisposeAlarmMessageReq.getBuildId());
            // A null count is treated the same as a count of zero.
            if (StringUtils.isEmpty(alarmCount) || alarmCount == 0L) {
                throw new ApiV2ExceptionCodeMsg("error", 2003, "该报警[" + uuid + "]不存在");
            }

            // 为0表示已被处理
            final Long state = podAreaAlarmEventDao.countState(uuid, apiV2BatchDisposeAlarmMessageReq.getBuildId());

            if (state == 0) {

                throw new ApiV2ExceptionCodeMsg("error", 2004, "该报警[" + uuid + "]已被处理");
            }
        }

        try {
            final Timestamp timestamp = new Timestamp(System.currentTimeMillis()); // 获取当前时间

            // One bulk update gives every id the same message and timestamp. A failure is logged
            // and rethrown as a RuntimeException, which rolls the transaction back.
            podAreaAlarmEventDao.updateAlarm(apiV2BatchDisposeAlarmMessageReq.getHandleMsg(),
                    timestamp,
                    apiV2BatchDisposeAlarmMessageReq.getBuildId(),
                    apiV2BatchDisposeAlarmMessageReq.getIds());
        } catch (Exception e) {
            log.error("批量处理报警信息异常", e);
            throw new RuntimeException("批量处理报警信息异常", e);
        }
    }

    /**
     * v2 接口3:获取所有人员报警信息
     *
     * @param apiV2AlarmStateReq 请求参数
     * @return 返回统一的参数
     */
    @Override
    public ApiV2PagePropertyDataVO v2alarmEvenList(final ApiV2AlarmStateReq apiV2AlarmStateReq) {
        // Only the strings "1" and "0" add a status filter; any other alarmState lists events of
        // every status for the building. A null alarmState throws inside the specification, which
        // runs within findAll, so the catch below returns an empty page.
        final String untreated = "1";
        final String processed = "0";
        // The intersection cast makes the lambda Serializable as well as a Specification. The
        // predicates are joined with and, and ordering by alarmTime descending puts the newest
        // alarm first.
        @SuppressWarnings("unchecked") final Specification<PodAreaAlarmEvent> specification = (Specification<PodAreaAlarmEvent> & Serializable) (root, query, cb) -> {
                    List<Predicate> arrayList = new ArrayList<>();
                    if (apiV2AlarmStateReq.getAlarmState().equals(untreated)) {
                        final Predicate statusUntreated = cb.equal(root.get("status"),
                                apiV2AlarmStateReq.getAlarmState());// 状态
                        arrayList.add(statusUntreated);
                    }
                    if (apiV2AlarmStateReq.getAlarmState().equals(processed)) {
                        final Predicate statusUntreated = cb.equal(root.get("status"),
                                apiV2AlarmStateReq.getAlarmState());// 状态
                        arrayList.add(statusUntreated);
                    }
                    final Predicate predicate = cb.equal(root.get("buildId"),
                            apiV2AlarmStateReq.getBuildId());
                    arrayList.add(predicate);
                    query.orderBy(cb.desc(root.get("alarmTime")));
                    // 设置排序参数

                    final Predicate[] predicates = new Predicate[arrayList.size()];
                    return cb.and(arrayList.toArray(predicates));
                }
                ;

        // pageNumber is 1-based, so 1 maps to Spring's page 0. A pageNumber below 1 makes
        // PageRequest.of throw, and that happens outside the try below.
        final Pageable of = PageRequest.of(apiV2AlarmStateReq.getPageNumber() - 1, apiV2AlarmStateReq.getPageSize());
        Page<PodAreaAlarmEvent> pageList = null;
        try {
            pageList = podAreaAlarmEventDao.findAll(specification, of);
        } catch (Exception e) {
            log.error("获取所有人员报警异常", e);
            // A failed query yields an empty page with the requested paging, so the response has
            // no records and a total of 0 elements instead of an error.
            pageList = Page.empty(of);
        }


        final ApiV2AlarmListVO apiAlarmListVo = new ApiV2AlarmListVO();
        final List<ApiAlarmV2RecordVO> alarmRecords = new ArrayList<>();
        // Times are returned as epoch milliseconds and sn is exposed as mac. A null alarm type,
        // handle time or handle info stays null in the record.
        pageList.getContent().forEach(t -> {
            final ApiAlarmV2RecordVO alarmRecord = new ApiAlarmV2RecordVO();

            alarmRecord.setId(t.getId());
            alarmRecord.setTime(t.getAlarmTime().getTime());
            if (t.getAlarmType() != null) {
                alarmRecord.setType(ApiPersonnelAlarmPushTypeEnum.findRiskLevelName(t.getAlarmType()));
            } else {
                alarmRecord.setType(null);
            }

            alarmRecord.setAreaName(t.getAreaName());
            alarmRecord.setName(t.getName());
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
        apiAlarmListVo.setRecord(alarmRecords);

        final ApiV2PagePropertyDataVO dataVO = new ApiV2PagePropertyDataVO();

        dataVO.setContent(apiAlarmListVo.getRecord());
        // presentPage echoes the caller's 1-based number, while the totals come from the query's
        // page, or from the empty page after a failed query.
        dataVO.setPresentPage(apiV2AlarmStateReq.getPageNumber());
        dataVO.setTotalPages(pageList.getTotalPages());
        dataVO.setTotalElements(pageList.getTotalElements());

        return dataVO;
    }

    /**
     * Spring injects the alarm event DAO through this constructor.
     */
    @Autowired
    public ApiV2V2AlarmServiceImpl(final PodAreaAlarmEventDao podAreaAlarmEventDao) {
        this.podAreaAlarmEventDao = podAreaAlarmEventDao;
    }
}
