/*
 * Declares major-hazard operations: a paged list filtered by name and code, and create, read,
 * update and delete through a bean that joins a hazard with chemical products.
 */
package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductRelListBean;
import com.altetor.wwyt.mh.bean.MhMajorHazardListBean;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 重大危险源相关接口
 */
public interface MhMajorHazardService {
    Page<MhMajorHazardListBean> list(Pageable pageable, String name, String code);

    MhMajorHazardChemProduct gethcs(Long id);

    void add(MhMajorHazardChemProductRelListBean bean);

    MhMajorHazardChemProductRelListBean getById(Long id);

    void edit(MhMajorHazardChemProductRelListBean bean);

    void delete(Long id);

    /**
     * Unlike list, takes only paging and has no name or code filter.
     */
    Page<MhMajorHazardListBean> get(Pageable pageable);
}
