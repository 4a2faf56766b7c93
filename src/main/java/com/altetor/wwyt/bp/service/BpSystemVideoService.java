/*
 * Declares the system video operations. The paged list, add, update and getByid all use
 * BpSystemVideoAddBean, and delete takes an id.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpSystemVideoAddBean;
import com.altetor.wwyt.bp.entity.BpSystemVideo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface BpSystemVideoService {

    Page<BpSystemVideoAddBean> list(Pageable pageable);

    void add(BpSystemVideoAddBean bean);

    void update(BpSystemVideoAddBean bean);

    void delete(Long id);

    BpSystemVideoAddBean getByid(Long id);

    /**
     * Filters by a String type and an area id, and returns Long ids only.
     */
    List<Long> getAreaIdList(String type, Long areaId);

    /**
     * Takes the same two filters as getAreaIdList, but returns whole BpSystemVideo entities.
     */
    List<BpSystemVideo> getAll(String type, Long areaId);
}
