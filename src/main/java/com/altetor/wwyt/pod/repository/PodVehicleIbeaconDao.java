/*
 * JPA repository for vehicle-to-iBeacon binding rows, with one bulk JPQL delete that removes every
 * binding of a vehicle SN in its own transaction.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVehicleIbeacon;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface  PodVehicleIbeaconDao extends JpaRepository<PodVehicleIbeacon, Long> {

    /**
     * 根据车辆Sn移除车辆对应iBeacon
     *
     * @param sn 车辆Sn
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query("delete from PodVehicleIbeacon s where s.vehicleSn=?1")
    void deleteByVehicleSn(String sn);
}
