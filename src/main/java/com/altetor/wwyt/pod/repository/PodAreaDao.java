/*
 * Spring Data JPA repository for PodArea rows, combining soft deletes, parent/child links and many
 * lookups. The hierarchy lives in parentId. 0 marks a top-level parent, a parent's id marks a
 * child, and null means unlinked. So reading children with parentId 0 returns the roots, while
 * rows set to null match no parent. The parent/child statements all require deleteFlag '0'.
 * Lookups go by name, openAreaId, id, uniqueId, build, org and tenant. Several of them project
 * columns straight into DTOs with JPQL constructor expressions instead of loading whole entities.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.AreaIdAndNameDto;
import com.altetor.wwyt.pod.dto.AreaIdAndOpenAreaIdDTO;
import com.altetor.wwyt.pod.dto.ScreenAreaDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaRailInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodAreaDao extends JpaRepository<PodArea, Long>, JpaSpecificationExecutor<PodArea> {

    /**
     * Redeclares the inherited Specification search with paging, so services can build predicates
     * at run time; page size and sort come from the Pageable.
     */
    @Override
    Page<PodArea> findAll(Specification<PodArea> podAreaSpecification, Pageable pageable);

    /**
     * Soft delete of every listed id by setting deleteFlag to 1, so the rows stay in the table but
     * drop out of queries that require deleteFlag '0'. rollbackFor = Exception.class rolls back on
     * checked exceptions as well. As a bulk update, it does not refresh PodArea entities already
     * loaded in the current persistence context.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update PodArea s set s.deleteFlag = 1 where s.id in (?1)")
    void deleteBatch(List<Long> ids);


    /**
     * 将父栏目置为0
     *
     * @param id 栏目id
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update PodArea s set s.parentId = 0 where s.id =?1 and s.deleteFlag = '0'")
    void addParentArea(Long id);


    /**
     * Points each listed child at the parent id in one statement. For example, addChildArea(5, [7,
     * 8]) sets parentId 5 on rows 7 and 8, which queryArea(5) then returns. Listed rows that are
     * already soft-deleted are left unchanged.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update PodArea s set s.parentId = ?1 where s.id in (?2) and s.deleteFlag = '0'")
    void addChildArea(Long id, List<Long> childIds);

    /**
     * 根据父栏目的id查询所有的子栏目
     *
     * @param id 父栏目的id
     * @return 子栏目的所有栏目
     */
    @Query("select s from  PodArea s where s.parentId = ?1 and s.deleteFlag = '0'")
    List<PodArea> queryArea (Long id);

    /**
     * 将该栏目的父栏目置为null
     *
     * @param id 栏目id
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update PodArea s set s.parentId = null where s.id =?1 and s.deleteFlag = '0' ")
    void deleteParentId (Long id);

    /**
     * 根据区域类型查询该类型的栏目数量
     *
     * @param areaType
     * @return
     */
    @Query("select count(areaType) as areaContainNum from PodArea where areaType = ?1 and deleteFlag = '0' group by areaType ")
    Integer findAreaTypeNum (String areaType);

    /**
     * 根据栏目名称查询栏目信息
     * @param areaName
     * @return
     */
    PodArea findByAreaName(String areaName);


    /**
     * 查询栏目openAreaId
     * @param buildId
     * @return
     */
    @Query("select new com.altetor.wwyt.pod.dto.AreaIdAndNameDto(s.openAreaId as openAreaId,s.areaName as areaName) " +
            "from PodArea s where s.buildId=?1 and s.deleteFlag = '0' ")
    List<AreaIdAndNameDto> findOpenAreaIdAndName(String buildId);

    /**
     * 根据栏目编号查询栏目信息
     *
     * @param openAreaId
     * @return
     */
    PodArea findByOpenAreaId(String openAreaId);

    /**
     * Rail data for areas whose name contains the argument. Spring Data wraps the parameter in %,
     * so "gate" matches "North gate 2". No deleteFlag condition applies, so soft-deleted areas are
     * included.
     */
    @Query("select new com.altetor.wwyt.pod.entity.PodAreaRailInfo(s.id as id,s.areaName as areaName,s.railFieldsJson as railFieldsJson) " +
            "from PodArea s where s.areaName like %?1% ")
    List<PodAreaRailInfo> queryAreaRailInfos2(String areaName);

    /**
     * Same projection as queryAreaRailInfos2, but over every row in the table, with no name or
     * deleteFlag filter.
     */
    @Query("select new com.altetor.wwyt.pod.entity.PodAreaRailInfo(s.id as id,s.areaName as areaName,s.railFieldsJson as railFieldsJson) " +
            "from PodArea s ")
    List<PodAreaRailInfo> queryAreaRailInfos1();

    /**
     * Explicit JPQL in-query on openAreaId; findByOpenAreaIdIn derives the same filter from a Set.
     */
    @Query("select s from PodArea s where s.openAreaId in (?1)")
    List<PodArea> findByOpenAreaIds (List<String> openAreaIds);

    /**
     * 传递栏目名称 查询屏显所查询的栏目信息
     * @param areaName 栏目名称
     * @return
     */
    @Query("select new com.altetor.wwyt.pod.dto.ScreenAreaDto(s.id as id,s.openAreaId as openAreaId,s.areaName as areaName) from PodArea s where s.areaName like %?1% and s.buildId=?2")
    List<ScreenAreaDto> findScreenAreaDto(String areaName,String buildId);

    /**
     * 根据北斗区域英文编号in查询
     * @param openAreaIds
     * @return
     */
    List<PodArea> findByOpenAreaIdIn(Set<String> openAreaIds);

    /**
     * 根据逗留报警开关,区域编号 查询 栏目信息
     * @param checkStill
     * @param onlyOpenAreaIds
     * @return
     */
    List<PodArea> findByCheckStillAndOpenAreaIdIn(Byte checkStill, ArrayList<String> onlyOpenAreaIds);

    /**
     * 查询栏目id和区域编号
     * @return
     */
    @Query("select new com.altetor.wwyt.pod.dto.AreaIdAndOpenAreaIdDTO(s.id as id,s.openAreaId as openAreaId) from PodArea s")
    List<AreaIdAndOpenAreaIdDTO> findSimpeAreaIdAndOpenAreaId();

    /**
     * 根据组织编号和租户编号查询所有的北斗区域
     * @param orgCode
     * @param tenantId
     * @return
     */
    List<PodArea> findByOrgCodeAndTenentId(String orgCode, Long tenantId);

    /**
     * The argument is the whole LIKE pattern matched against the stored JSON text, so the caller
     * must add any % wildcards itself.
     */
    @Query(value = "select * from wwyt_pod_area  where AREA_PERSON_CHARGE_JSON like ?1", nativeQuery = true)
    List<PodArea> findByPersonIdLike(String personIds);

    /**
     * 根据栏目 id，查询 openAreaId
     * @param ids
     * @return
     */
    @Query(value = "select OPEN_AREA_ID from wwyt_pod_area  where id in ?1", nativeQuery = true)
    List<String> findOpenIdByIdIn(List<Long> ids);

    /**
     * 根据栏目 id，批量查询栏目
     * @param ids
     * @return
     */
    List<PodArea> findByIdIn(List<Long> ids);

    /**
     * 根据栏目 uniqueId，批量查询栏目
     * @param uniqueIds
     * @return
     */
    @Query(value = "select * from wwyt_pod_area where unique_id in ?1", nativeQuery = true)
    List<PodArea> findAllByUniqueIds(List<Long> uniqueIds);

    /**
     * 根据 uniqueId，获取区域
     * @param areaId
     * @return
     */
    PodArea findByUniqueId(Long areaId);

}
