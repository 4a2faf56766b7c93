/*
 * Declares upsert, batch delete and paged query for contractors. The upsert takes rail ids and an
 * array of uploaded multipart files alongside the entity, and deletion shares PodRiskRailDelParam
 * with the contractor-area service.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.param.PodContractorQueryParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.entity.PodContractor;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.web.multipart.MultipartFile;

public interface PodContractorService {

    void insertOrUpdate(PodContractor contractor, List<Long> rails, MultipartFile[] files);

    void delBatch(PodRiskRailDelParam param);

    Page<PodContractor> findByPage(PodContractorQueryParam param);
}
