/*
 * Declares upsert, batch delete and paged query for contractor areas. An upsert carries the list
 * of rail ids to associate, and batch delete takes a PodRiskRailDelParam.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.param.PodContractorAreaQueryParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.entity.PodContractorArea;

import java.util.List;

import org.springframework.data.domain.Page;

public interface PodContractorAreaService {

    void insertOrUpdate(PodContractorArea area, List<Long> rails);

    void delBatch(PodRiskRailDelParam param);

    Page<PodContractorArea> findByPage(PodContractorAreaQueryParam param);
}
