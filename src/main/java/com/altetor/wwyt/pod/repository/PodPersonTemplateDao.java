/*
 * Spring Data JPA repository for person templates, with native SQL lookups by name that mostly
 * keep only rows whose delete_flag is the string '0'.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPersonTemplate;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface PodPersonTemplateDao extends JpaRepository<PodPersonTemplate,Long>, JpaSpecificationExecutor<PodPersonTemplate> {


    @Query(value = "select * from wwyt_pod_person_template where name = ?1 and delete_flag = '0'", nativeQuery = true)
    PodPersonTemplate findByPersonTemplateName(String name);


    @Query(value = "select count(1) from wwyt_pod_person_template where name = ?1 and delete_flag = '0'", nativeQuery = true)
    Long countByPersonTemplateName(String name);


    /**
     * Counts other live templates with the name and leaves out the given id, so a template keeping
     * its own name on edit is not a clash.
     */
    @Query(value = "select count(1) from wwyt_pod_person_template where id <> ?2 and name = ?1 and delete_flag = '0'", nativeQuery = true)
    Long countByPersonTemplateName(String name, Long id);


    /**
     * Matches on name without the delete_flag filter, so deleted rows are included.
     */
    @Query(value = "select * from wwyt_pod_person_template where name = ?1", nativeQuery = true)
    List<PodPersonTemplate> findList(String name);

}
