/*
 * Declares paged listing, adding, editing and deleting by id of major-hazard chemical products;
 * listing returns beans while writes take the entity.
 */
package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductBean;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface MhHazardChemicalProductService {
    Page<MhMajorHazardChemProductBean> findAll(Pageable pageable);

    void add(MhMajorHazardChemProduct bean);

    void edit(MhMajorHazardChemProduct bean);

    void delete(Long id);
}
