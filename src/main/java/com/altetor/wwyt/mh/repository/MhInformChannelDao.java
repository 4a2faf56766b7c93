/*
 * Repository for inform channels that adds a lookup by name. findFirstByName returns the first
 * match, or null when none exists.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhInformChannel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface MhInformChannelDao extends JpaRepository<MhInformChannel, Long>, QuerydslPredicateExecutor<MhInformChannel> {

    MhInformChannel findFirstByName(String name);

}
