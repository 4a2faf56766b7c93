package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVehicleTypeEntity;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/**
 * 类型jpa操作
 */
public interface PodVehicleTypeEntityDao extends JpaRepository<PodVehicleTypeEntity, Long> {

    /**
     * 根据楼ID查询车辆类型信息
     *
     * @param buildId  楼Id
     * @param pageable 分页参数
     * @return 车辆类型分页
     */
    Page<PodVehicleTypeEntity> findByBuildId(String buildId, Pageable pageable);

    /**
     * 根据名称获取类型
     *
     * @param name 类型名称
     * @return 类型列表
     */
    List<PodVehicleTypeEntity> findByName(String name);

    /**
     * 车辆类型车辆数量+1
     * @param name 类型名称
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query("update PodVehicleTypeEntity p set p.containVehicleAmount=p.containVehicleAmount + 1 where p.name= ?1 ")
    void updateAmountPlus(String name);

    /**
     * 车辆类型车辆数量-1
     * @param name 类型名称
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query("update PodVehicleTypeEntity p set p.containVehicleAmount=p.containVehicleAmount - 1 where p.name= ?1 and p.containVehicleAmount > 0 ")
    void updateAmountReduce(String name);
}
