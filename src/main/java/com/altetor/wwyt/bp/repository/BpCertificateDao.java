/*
 * Repository for BpCertificate rows keyed by Long id, combining JPA CRUD, Specification paging and
 * Querydsl predicates with lookups by user, card number and certificate type. The two type queries
 * join each certificate to the BaseTypeGroupItem whose id equals its groupId and filter on that
 * item's code.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpCertificate;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 员工证书Dao
 * </p>
 */
public interface BpCertificateDao extends JpaRepository<BpCertificate, Long>, JpaSpecificationExecutor<BpCertificate>,
		QuerydslPredicateExecutor<BpCertificate> {
	
	@Override
	Page<BpCertificate> findAll(Specification<BpCertificate> specification, Pageable pageable);
	
	@Override
	BpCertificate save(BpCertificate bpCertificate);

	@Override
	void delete(BpCertificate bpCertificate);
	
	/**
	 * Derived from the property names usetId and groupId; the parameter names play no part in the
	 * query.
	 */
	List<BpCertificate> findByUsetIdAndGroupId(Long baseUserId,Long groupId);
	
	List<BpCertificate> findByCardNumberAndGroupId(String cardNumber,Long groupId);

	/**
	 * Returns one name per matching certificate, so a user holding two certificates of the same
	 * item gets that name twice.
	 */
	@Query("select t.name from BpCertificate c,BaseTypeGroupItem t where c.groupId=t.id and c.usetId=?1 and t.code=?2")
	List<String> findCertNameByUserIdAndType(Long userId, String groupCode);

	@Query("select c from BpCertificate c,BaseTypeGroupItem t where c.groupId=t.id and c.usetId=?1 and t.code=?2")
	List<BpCertificate> findCertByUserIdAndType(Long userId, String groupCode);
}
