/*
 * Spring Data JPA repository with only the inherited CRUD operations for PodSnBinding.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodSnBinding;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodSnBindingDao extends JpaRepository<PodSnBinding, Long> {
}
