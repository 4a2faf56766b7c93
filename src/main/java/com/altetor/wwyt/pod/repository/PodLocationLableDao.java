/*
 * Spring Data JPA repository for positioning labels in wwyt_pod_location_lable, looked up by
 * serial number, building, door number, binding type and binder. The native queries add
 * DELETE_FLAG='0' to leave out deleted labels. The derived finders, such as findBySnIn and
 * findByBuildIdAndSn, apply no such filter. getBySn joins a visitor record with no leave time to
 * its undeleted label, filling the unused constructor arguments of the location bean with typed
 * nulls.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.pod.entity.PodLocationLable;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface PodLocationLableDao extends JpaRepository<PodLocationLable, Long>, JpaSpecificationExecutor<PodLocationLable> {
    @Override
    Page<PodLocationLable> findAll(Specification<PodLocationLable> spec,Pageable pageable);

    @Override
    void delete(PodLocationLable entity);

    void deleteBySn(String sn);

    PodLocationLable findByBuildIdAndSn(String buildId, String sn);

    List<PodLocationLable> findByIdIn(List<Long> id);

    Page<PodLocationLable> findByBuildId(String buildId, Pageable pageRequest);

    /**
     * Skips labels with no binder, so the list holds only bound binder ids and repeats an id that
     * is bound to several labels.
     */
    @Query(value = "select BINDER_ID from wwyt_pod_location_lable where BUILD_ID = ?1 and BINDER_ID is not null", nativeQuery = true)
    List<Long> findBinderIdByBuildId(String buildId);

    /**
     * Native SQL is used so that deleted labels are excluded, which findBySnIn and the other
     * derived finders do not do.
     */
    @Query(value = "select * from wwyt_pod_location_lable where SN=?1 and DELETE_FLAG='0'", nativeQuery = true)
    PodLocationLable findBySn(String sn);

    PodLocationLable findByDoorNo(String doorNo);

    List<PodLocationLable> findByBindedTypeAndTenentIdAndOrgCode(int bindedType, Long tenentId, String orgCode);

    @Query(value = "select * from wwyt_pod_location_lable where SN in ?1 and DELETE_FLAG='0'", nativeQuery = true)
    List<PodLocationLable> findBinderSn(List<String> sn);

    PodLocationLable findByBindedTypeAndBinderId(Long bindedType , Long binderId);

    List<PodLocationLable> findBySnIn(List<String> sns);

    /**
     * Returns labels that are both undeleted and bound (BINDED=1) for the tenant and org. An sn
     * with no such label is simply absent from the list.
     */
    @Query(value = "select * from wwyt_pod_location_lable where TENENT_ID=?1 and ORG_CODE=?2 and SN in (?3) and DELETE_FLAG='0' and BINDED=1 ", nativeQuery = true)
    List<PodLocationLable> listBindedLabelBySn(Long tenentId,String orgCode,Set<String> sns);

    /**
     * 来宾定位标签
     */
    @Query("select new com.altetor.wwyt.core.bean.BaseUserLocationBean(b.binderId,a.personSn,a.name,CAST(null as long),b.orgCode,b.tenentId,a.personTemplateId,CAST(null as long),CAST(null as string),CAST(null as long),CAST(null as string),b.bindedType) from PodVisitInOut a left join com.altetor.wwyt.pod.entity.PodLocationLable b on a.personSn = b.sn and b.deleteFlag = '0' where a.personSn = ?1 and a.leaveTime is null")
    Optional<BaseUserLocationBean> getBySn(String sn);
}
