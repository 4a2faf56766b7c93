/*
 * Declares job management: add, batch delete and update, keyword and per-build paged queries, and
 * lookups by id, job number and unique id. It also covers person bindings, counts and summaries,
 * and searches by a single time.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.pod.dto.BigScreenJobDto;
import com.altetor.wwyt.pod.dto.TimeDto;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.entity.PodJobPerson;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PodJobManageService {

    void add(PodJobManage jobManage);

    void deleteBatch(List<Long> ids);

    void update(PodJobManage entity);

    /**
     * Returns the project's PageResult, whereas apiMultiQuery returns Spring's Page.
     */
    PageResult<PodJobManage> multiQuery(String keyword, Pageable pageable);

    /**
     * 静止外部接口,查询作业列表
     * @param buildId
     * @param pageAble
     * @return
     */
    Page<PodJobManage> apiMultiQuery(String buildId, Pageable pageAble);

    //对外接口   查询jobNumber的作业
    PodJobManage findByJobNumber(String jobNumber);

    List<BigScreenJobDto> findSummary(TimeDto timeDto);

    PodJobManage findById(Long id);

    List<PodJobManage> findJobPersonLeaveEnable(String buildId, Long findTenentId);

    List<PodJobPerson> findBindJob(Long personId);


    long findJobCount(String buildId, Long tenentId);

    List<PodJobManage> findNowSummary();

    List<BigScreenJobDto> findJobTypeCount();

    void updatePersonName(Long id, String name);

    void updateEnsurePerson(Long id, String ensurePerson);

    /**
     * Both take a single long time and return matching jobs for a build and tenant.
     */
    List<PodJobManage> findPersonInAlarmJobByTime(String buildId, Long findTenentId, long time);
    List<PodJobManage> findPersonOutAlarmJobByTime(String buildId, Long findTenentId, long time);

    boolean checkPersonIsJobPerson(String buildId, Long id, Long tenentId, Long personId);

    List<PodJobManage> findByBuildId(String buildId);

    List<PodJobManage> findJobByDayStartTime(String buildId, Long findTenentId, long maxTimeStamp);

    PodJobManage findByUniqueId(Long id);

    /**
     * Maps a list of candidate unique ids to a list of ids; findById and findByUniqueId are the
     * single-id counterparts.
     */
    List<Long> findIdsByUniqueIds(List<Long> candidates);
}
