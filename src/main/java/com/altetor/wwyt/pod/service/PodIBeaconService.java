/*
 * Declares iBeacon operations addressed by uuid, major and minor: an existence check within a
 * build and a lookup without one. It also covers a refresh, per-floor loading, listing all as VOs
 * and listing bound beacons per build and tenant.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.vo.PodIBeaconVO;
import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.entity.PodIBeacon;

import java.util.List;

public interface PodIBeaconService {

    boolean checkIbeaconExisted(String uuid,Integer major,Integer minor,String buildId);

    PodIBeacon searchByUUIdAndMajorAndMinor(String uuId, Integer major, Integer minor);

    void refresh();

    List<PodIBeacon> loadBeaconsByFloorNo(String floorNo);

    List<PodIBeaconVO> findAll();


    List<BeaconDTO> getBindedIbeacon(String buildId, Long tenentId);
}
