/*
 * Declares the storehouse operations. add, edit and getById share BpStoreHouseAddBean, list
 * returns a raw Page for a Pageable, and page returns an unpaged entity list.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpStoreHouseAddBean;
import com.altetor.wwyt.bp.entity.BpStoreHouse;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface BpStoreHouseService {
    Page list(Pageable pageable);

    void add(BpStoreHouseAddBean bean);

    void edit(BpStoreHouseAddBean bean);

    void delete(Long id);

    List<BpStoreHouse> page();

    BpStoreHouseAddBean getById(Long id);
}
