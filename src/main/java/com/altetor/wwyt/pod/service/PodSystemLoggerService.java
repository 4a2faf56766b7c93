/*
 * Declares the persistence operations for system logger records: a paged query filtered by org
 * code and by start and end times given as strings, plus save, delete and lookup by id.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodSystemLogger;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PodSystemLoggerService {

    Page<PodSystemLogger> findByBuildIdPage(String orgCode, String startTime, String endTime, Pageable pageable);

    void saveOne(PodSystemLogger systemLogger);

    void deleteOne(Long id);

    PodSystemLogger findById(Long id);
}
