/*
 * Spring Data JPA repository for rail references, looked up by a reference type together with the
 * referencing id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRailReference;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodRailReferenceDao extends JpaRepository<PodRailReference,Long> {

    List<PodRailReference> findByRefTypeAndRefId(String refType,long refId);
}
