/*
 * Spring Data MongoDB repository giving standard CRUD access to stored question feedback
 * documents.
 */
package com.altetor.wwyt.modular.question.dal.mongodb;

import com.altetor.wwyt.modular.question.dal.mongodb.dataobject.QuestionDO;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface QuestionMongoRepository extends MongoRepository<QuestionDO, Long> {

}
