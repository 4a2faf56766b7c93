/*
 * Declares vehicle type maintenance: save, paged listing, batch delete, lookup by id or name, a
 * check of whether an icon id is in use, and the diameter of a type's icon range line.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodVehicleTypeEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PodVehicleTypeEntityService {
    /**
     * 判断iconId是否被使用
     * @param iconId
     * @return
     */
    boolean getIconWhetherUse(Integer iconId);

    /**
     * Unlike the brand service's saveOne, this takes a ResultBean and also returns one.
     */
    ResultBean saveOne(PodVehicleTypeEntity type, ResultBean result);

    Page<PodVehicleTypeEntity> findPage(Pageable pageable);

    void batchDelete(List<Long> ids, ResultBean result);

    PodVehicleTypeEntity findById(long id,ResultBean result);

    /**
     * Overload without a ResultBean, for callers that don't collect an error outcome.
     */
    PodVehicleTypeEntity findById(long id);

    PodVehicleTypeEntity findByName(String name, ResultBean result);

    /**
     * 根据车辆类型id查询车辆图标范围线直径
     * @param typeId
     * @return
     */
    double findDiameterById(Long typeId);
}
