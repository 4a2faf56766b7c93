/*
 * Persists PatrolTaskDailyExecResult documents in MongoDB and reads back the one with the greatest
 * time value.
 */
package com.altetor.wwyt.pod.repository;

import com.google.common.collect.Lists;
import com.altetor.wwyt.pod.entity.PatrolTaskDailyExecResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PatrolTaskDailyExecResultDao {

	private static final Logger log = LoggerFactory.getLogger( PatrolTaskDailyExecResultDao.class );

	@Autowired
	private MongoTemplate mongoTemplate;

	public void save( final PatrolTaskDailyExecResult patrolTaskDailyExecResult ) {
		// A null result is ignored; otherwise it is inserted as a one-element batch.
		if ( patrolTaskDailyExecResult != null ) {
			mongoTemplate.insertAll( Lists.newArrayList( patrolTaskDailyExecResult ) );
		}
	}

	/**
	 * Sorting by time descending with limit 1 returns the newest record. An empty collection
	 * yields null, which callers must handle.
	 */
	public PatrolTaskDailyExecResult selectLastOne(){
		Query query = new Query();
		query.limit( 1 );
		query.with( Sort.by( Sort.Direction.DESC, "time" ) );
		final List<PatrolTaskDailyExecResult> results = mongoTemplate.find( query, PatrolTaskDailyExecResult.class );
		if ( CollectionUtils.isEmpty( results ) ) {
			return null;
		}
		return results.get( 0 );
	}
}
