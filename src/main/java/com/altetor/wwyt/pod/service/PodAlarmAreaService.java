/*
 * Declares operations on rail references: deleting one by its RailReferenceType and id, and saving
 * a PodRailReference entity.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodRailReference;
import com.altetor.wwyt.pod.enums.RailReferenceType;

public interface PodAlarmAreaService {

    /**
     * 删除铁围栏
     * @param id
     * @param type
     */
    void deleteRailReference(RailReferenceType type, long id);

    void save(PodRailReference podRailReference);

}
