/*
 * Stores and queries PatrolAreaEvent documents in MongoDB by patrol point, device serial number
 * and the time field. findCount and delete share the same filter, time before a cutoff, so a count
 * tells how many documents batched deletes of a given size must cover.
 */
package com.altetor.wwyt.pod.repository;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PatrolAreaEvent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PatrolAreaEventDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	public void save( PatrolAreaEvent areaEvent ) {
		if ( areaEvent != null ) {
			// A null event is ignored; otherwise it is inserted as a one-element batch.
			mongoTemplate.insertAll( Lists.newArrayList( areaEvent ) );
		}
	}

	public List<PatrolAreaEvent> findByPointId( String pointId, long startTime, long endTime ) {
		Query query = new Query();
		Criteria criteria = new Criteria();
		// The range is half-open: with startTime 1000 and endTime 2000, an event at 1000 is
		// returned and one at 2000 is not.
		criteria.andOperator( Criteria.where( "patrolPointId" ).is( pointId ), Criteria.where( "time" )
				.gte( startTime ), Criteria.where( "time" ).lt( endTime ) );
		query.addCriteria( criteria );
		// 默认按时间顺序查询数据
		query.with( Sort.by( Sort.Direction.ASC, "time" ) );
		List<PatrolAreaEvent> events = mongoTemplate.find( query, PatrolAreaEvent.class );
		return events;
	}

	public PatrolAreaEvent findFirstBeforeTime( final String sn, final String pointId, final long time ) {
		Query query = new Query();
		// A descending sort with limit 1 yields the newest event strictly before time for this
		// device and point, or null when none exists.
		query.addCriteria( Criteria.where( "sn" ).is( sn ).and( "patrolPointId" ).is( pointId ).and( "time" ).lt( time ) );
		query.with( Sort.by( Sort.Direction.DESC, "time" ) );
		query.limit( 1 );
		List<PatrolAreaEvent> events = mongoTemplate.find( query, PatrolAreaEvent.class );
		if ( !CollectionUtils.isEmpty( events ) ) {
			return events.get( 0 );
		}
		return null;
	}

	public long findCount( long time ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "time" ).lt( time ) );
		return mongoTemplate.count( query, PatrolAreaEvent.class );
	}

	public void delete( long time, int deleteSize ) {
		Query query = new Query();
		query.addCriteria( Criteria.where( "time" ).lt( time ) );
		// The limit bounds one removal to deleteSize documents, so older documents beyond that
		// remain for a later call.
		query.limit( deleteSize );
		mongoTemplate.remove( query, PatrolAreaEvent.class );
	}
}
