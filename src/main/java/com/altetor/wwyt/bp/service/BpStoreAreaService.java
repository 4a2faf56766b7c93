/*
 * Declares the storage area operations. A paged list returns BpStoreAreaBean, while add, edit and
 * getById all use BpStoreAreaAddBean.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpStoreAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStoreAreaBean;

import java.util.List;

import org.springframework.data.domain.Pageable;

public interface BpStoreAreaService {
    List<BpStoreAreaBean> list(Pageable pageable);

    void add(BpStoreAreaAddBean bean);

    void edit(BpStoreAreaAddBean bean);

    BpStoreAreaAddBean getById(Long id);
}
