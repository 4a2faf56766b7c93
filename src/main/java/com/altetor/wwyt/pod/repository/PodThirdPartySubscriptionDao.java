/*
 * Spring Data JPA repository for PodThirdPartySubscription, queried by build and type name or by
 * tenant, organization and type name.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodThirdPartySubscription;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PodThirdPartySubscriptionDao extends JpaRepository<PodThirdPartySubscription, Long> {

    @Query(value = "from PodThirdPartySubscription where  buildId = ?1 and typeName = ?2")
    PodThirdPartySubscription findByAndBuildIdAndTypeName(String buildId, String type);

    /**
     * Native count over the same keys plus REQUEST_URL; zero means no row with that combination
     * exists.
     */
    @Query(value = "select count(*) from wwyt_pod_third_party_subscription where  BUILD_ID = ?1 and TYPE_NAME = ?2 and REQUEST_URL=?3",nativeQuery = true)
    int findByAndBuildIdAndTypeNameCount(String buildId, String type,String requestUrl);

    /**
     * Same JPQL as the list variant below; this single-result form throws when more than one row
     * matches, while the list form returns them all.
     */
    @Query(value = "from PodThirdPartySubscription where  tenentId = ?1 and orgCode = ?2 and typeName = ?3")
    PodThirdPartySubscription findByTenentIdAndOrgCodeTypeName(Long tenentId, String orgCode, String typeName);

    @Query(value = "from PodThirdPartySubscription where  tenentId = ?1 and orgCode = ?2 and typeName = ?3")
    List<PodThirdPartySubscription> findByTenentIdAndOrgCodeTypeNames(Long tenentId, String orgCode, String typeName);
}
