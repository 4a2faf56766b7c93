/*
 * Keeps one MongoDB document per area tree node, listing the gate MACs of that area plus its org
 * code and tenant id. upsert writes a node's document, and the delete and find methods select by
 * tenant or by node. findByGateMac maps a gate back to its area.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAccessControllerArea;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PodAccessControllerAreaDao {
	
	private static final Logger log = LoggerFactory.getLogger( PodAccessControllerAreaDao.class );

	private final MongoTemplate mongoTemplate;

	/**
	 * Matches on areaTreeNodeId and sets all four fields, so a second upsert for the same node
	 * replaces its MAC list instead of adding a document. The collection is named explicitly here,
	 * while the other methods resolve it from the entity class.
	 */
	public void upsert( PodAccessControllerArea area ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "areaTreeNodeId" ).is( area.getAreaTreeNodeId() ) );

		Update update = new Update();
		update.set( "areaTreeNodeId", area.getAreaTreeNodeId() );
		update.set( "gateMacs", area.getGateMacs() );
		update.set( "orgCode", area.getOrgCode() );
		update.set( "tenentId", area.getTenentId() );

		mongoTemplate.upsert( query, update, PodAccessControllerArea.class, "pod_access_controller_area" );
	}

	public void deleteByOrgCodeAndTenentId( String orgCode, Long tenentId ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "orgCode" ).is( orgCode ) );
		// Criteria on two different keys are combined with AND.
		query.addCriteria( Criteria.where( "tenentId" ).is( tenentId ) );
		mongoTemplate.remove( query, PodAccessControllerArea.class );
	}

	public List<PodAccessControllerArea> findByAreaTreeNodeId( Long areaTreeNodeId ) {
		Query query = new Query( Criteria.where( "areaTreeNodeId" ).is( areaTreeNodeId ) );
		return mongoTemplate.find( query, PodAccessControllerArea.class );
	}

	public List<PodAccessControllerArea> findByOrgCodeAndTenentId( String orgCode, Long tenentId ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "orgCode" ).is( orgCode ) );
		query.addCriteria( Criteria.where( "tenentId" ).is( tenentId ) );
		return mongoTemplate.find( query, PodAccessControllerArea.class );
	}

	public PodAccessControllerArea findByGateMac( String gateMac ) {
		Query query = new Query();
		// 因为往mongo中保存的时候是支数组直接存入的(gatemacs字段)，查询的时候跟字符串一样的查询条件
		query.addCriteria( Criteria.where( "gateMacs" ).is( gateMac ) );
		List<PodAccessControllerArea> areas = mongoTemplate.find( query, PodAccessControllerArea.class );
		if ( !CollectionUtils.isEmpty( areas ) ) {
			return areas.get( 0 );
		}
		return null;
	}

	@Autowired
	public PodAccessControllerAreaDao(final MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}
}
