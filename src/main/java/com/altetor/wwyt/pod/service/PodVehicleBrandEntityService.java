/*
 * Declares vehicle brand maintenance: save, paged listing, batch delete and lookup by id or name;
 * every call except paging reports its outcome through a caller-supplied ResultBean.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodVehicleBrandEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PodVehicleBrandEntityService {

    void saveOne(PodVehicleBrandEntity brand, ResultBean result);

    Page<PodVehicleBrandEntity> findPage(Pageable pageable);

    void batchDelete(List<Long> ids,ResultBean result);

    PodVehicleBrandEntity findById(long id,ResultBean result);

    PodVehicleBrandEntity findByName(String name, ResultBean result);
}
