/*
 * Stores result items for evaluation methods. It finds the single item that matches a method and
 * either a level key or a numeric value. Level-key lookups use a repository query method.
 * findByMethodAndValue builds a Querydsl query with the injected JPAQueryFactory, matching items
 * whose value range contains the given number.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.entity.RiskEvaluationMethodResultItem;
import com.altetor.wwyt.risk.entity.dsl.QRiskEvaluationMethodResultItem;
import com.altetor.wwyt.risk.repository.RiskEvaluationMethodResultItemDao;
import com.altetor.wwyt.risk.service.RiskEvaluationMethodResultItemService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.jpa.impl.JPAQueryFactory;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * （RiskEvaluationMethodResultItem）表服务实现类
 *
 */
@Service
@Transactional
public class RiskEvaluationMethodResultItemServiceImpl implements RiskEvaluationMethodResultItemService {

    @Autowired
    private RiskEvaluationMethodResultItemDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Autowired
    private JPAQueryFactory jpaQueryFactory;

    @Override
    public void add(RiskEvaluationMethodResultItem entity) throws Exception {
        dao.save(entity);
    }

    @Override
    public void update(RiskEvaluationMethodResultItem entity) throws Exception {
        // Loading the stored item first makes update throw NoSuchElementException for an unknown
        // id, so save only overwrites existing rows.
        RiskEvaluationMethodResultItem content = dao.findById(entity.getId()).get();
        if (content != null) {
            dao.save(entity);
        }
    }

    @Override
    public Page<RiskEvaluationMethodResultItem> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    @Override
    public RiskEvaluationMethodResultItem findById(Long id) {
        // Optional.get throws NoSuchElementException when the id is absent.
        return dao.findById(id).get();
    }

    @Override
    public RiskEvaluationMethodResultItem findByMethodAndLevelKey(String method, String key) {
        return dao.findByMethodAndLevelKey(method, key);
    }

    @Override
    public RiskEvaluationMethodResultItem findByMethodAndValue(String method, Float value) {
        QRiskEvaluationMethodResultItem item=QRiskEvaluationMethodResultItem.riskEvaluationMethodResultItem;

        Predicate predicate;
        // Both bounds are inclusive: a value of 5 matches a row with minValue 5 and maxValue 10,
        // and also a row with minValue 0 and maxValue 5.
        predicate= ExpressionUtils.and(item.minValue.loe(value),item.maxValue.goe(value));
        predicate=ExpressionUtils.and(predicate,item.method.eq(method));

        // fetchOne returns null when no range matches and throws NonUniqueResultException when
        // more than one row matches, such as two ranges that share a boundary value.
        return jpaQueryFactory.select(item).from(item).where(predicate).fetchOne();
    }
}
