/*
 * Stores and queries PatrolBeaconEvent documents in MongoDB, filtering by patrol point and by the
 * patrolEventDate field. findCount and delete share one cutoff filter, so old events can be
 * counted and then removed in batches.
 */
package com.altetor.wwyt.pod.repository;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PatrolBeaconEventDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	public void save( PatrolBeaconEvent patrolBeaconEvent ) {
		if ( patrolBeaconEvent != null ) {
			mongoTemplate.insertAll( Lists.newArrayList( patrolBeaconEvent ) );
		}
	}

	public void batchInsert( List<PatrolBeaconEvent> patrolBeaconEvents ) {
		// Empty lists are skipped so insertAll is not called with nothing to insert.
		if ( !CollectionUtils.isEmpty( patrolBeaconEvents ) ) {
			mongoTemplate.insertAll( patrolBeaconEvents );
		}

	}

	public List<PatrolBeaconEvent> findByPointId( String pointId, long startTime, long endTime ) {
		Query query = new Query();
		Criteria criteria = new Criteria();
		// The range on patrolEventDate is half-open, [startTime, endTime). No sort is set, so
		// results come in whatever order MongoDB returns.
		criteria.andOperator( Criteria.where( "patrolPointId" ).is( pointId ), Criteria.where( "patrolEventDate" )
				.gte( startTime ), Criteria.where( "patrolEventDate" ).lt( endTime ) );
		query.addCriteria( criteria );
		List<PatrolBeaconEvent> events = mongoTemplate.find( query, PatrolBeaconEvent.class );
		return events;
	}

	public long findCount( long time ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "patrolEventDate" ).lt( time ) );
		return mongoTemplate.count( query, PatrolBeaconEvent.class );
	}
	
	public void delete( long time, int deleteSize ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "patrolEventDate" ).lt( time ) );
		// The limit bounds each removal to deleteSize documents.
		query.limit( deleteSize );
		mongoTemplate.remove( query, PatrolBeaconEvent.class );
	}
}
