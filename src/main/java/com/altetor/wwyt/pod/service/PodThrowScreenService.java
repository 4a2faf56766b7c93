/*
 * Declares adding, deleting by id and listing all throw-screen records; adding may throw a checked
 * exception.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodThrowScreen;

import java.util.List;

public interface PodThrowScreenService  {

    void add(PodThrowScreen throwScreen) throws Exception;

    void delete(Long id);

    List<PodThrowScreen> findAll();

}
