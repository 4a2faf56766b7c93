/*
 * Creates, edits, lists, loads and deletes exam assessment records. Each record's itemExam holds a
 * JSON array of scored items, and add and update sum their itemScore values into itemExamScore.
 * The list and detail views turn entities into beans. They resolve display names by looking up the
 * exam standard and the two users by id, one query for each id that is set on each record. The
 * list filter compares the stored total against 60, while the pass/fail label is taken from the
 * state value.
 */
package com.altetor.wwyt.bp.service.impl;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpExamAssessDetailBean;
import com.altetor.wwyt.bp.bean.BpExamAssessEditBean;
import com.altetor.wwyt.bp.bean.BpExamAssessListBean;
import com.altetor.wwyt.bp.entity.BpExamAssess;
import com.altetor.wwyt.bp.entity.BpExamStandard;
import com.altetor.wwyt.bp.entity.QBpExamAssess;
import com.altetor.wwyt.bp.repository.BpExamAssessDao;
import com.altetor.wwyt.bp.repository.BpExamStandardDao;
import com.altetor.wwyt.bp.service.BpExamAssessService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpExamAssessServiceImpl implements BpExamAssessService {

    @Autowired
    private BpExamAssessDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BpExamStandardDao bpExamStandardDao;
    @Autowired
    private BaseUserDao baseUserDao;

    /**
     * Builds a new record from the bean with a number from bizCodeGeneratorFacade.kaohe() and sets
     * the total from the itemExam JSON before saving. For example,
     * [{"itemScore":40},{"itemScore":45}] stores 85.
     */
    @Override
    public BpExamAssess add(BpExamAssessEditBean entity) throws Exception {

        BpExamAssess content = new BpExamAssess();
        content.setExamId(entity.getExamId());
        content.setNum(bizCodeGeneratorFacade.kaohe());
        content.setExamPersonId(entity.getExamPersonId());
        content.setExamTime(entity.getExamTime());
        content.setExaminerId(entity.getExaminerId());
        content.setItemExam(entity.getItemExam());
        content.setState(entity.getState());
        Gson gson = new Gson();
        // Gson turns JSON numbers into Double, so a numeric itemScore of 85 becomes "85.0"; each
        // score is read as a decimal and accepted only when it has no fractional part.
        List<Map<String, Object>> itemExamList = gson.fromJson(entity.getItemExam(), ArrayList.class);
        // The total starts at 0, so an empty JSON array stores a score of 0.
        int totalScore = 0;
        for (Map<String, Object> item : itemExamList) {
            try {
                // "40.0" parses to 40. "40.5" makes intValueExact throw ArithmeticException, and
                // non-numeric text or a missing itemScore also throws; the catch below takes every
                // such case.
                int tempScore = new BigDecimal(item.get("itemScore").toString()).intValueExact();
                totalScore += tempScore;
            } catch (Exception e) {
                // One bad item aborts the whole add with the integer-only message and keeps the
                // cause attached, so no record is saved.
                throw new IllegalArgumentException("数据类型错误，分数只能输入整数", e);
            }
        }
        content.setItemExamScore(totalScore);
        return dao.save(content);
    }

    /**
     * Overwrites num and the other edited fields from the bean but leaves state as stored, then
     * recomputes itemExamScore the same way add does.
     */
    @Override
    public void update(BpExamAssessEditBean entity) throws Exception {

        // Optional.get throws NoSuchElementException for an unknown id, so nothing is saved in
        // that case.
        BpExamAssess content = dao.findById(entity.getId()).get();
        if (content != null) {
            content.setId(entity.getId());
            content.setExamId(entity.getExamId());
            content.setNum(entity.getNum());
            content.setExamPersonId(entity.getExamPersonId());
            content.setExamTime(entity.getExamTime());
            content.setExaminerId(entity.getExaminerId());
            content.setItemExam(entity.getItemExam());
            Gson gson = new Gson();
            List<Map<String, Object>> itemExamList = gson.fromJson(entity.getItemExam(), ArrayList.class);
            int totalScore = 0;
            for (Map<String, Object> item : itemExamList) {
                // There is no wrapping here, so a bad or missing score surfaces as the raw parse,
                // arithmetic or null-pointer exception.
                int tempScore = new BigDecimal(item.get("itemScore").toString()).intValueExact();
                totalScore += tempScore;
            }
            content.setItemExamScore(totalScore);
            dao.save(content);
        }
    }

    /**
     * Builds an optional filter and asks PageDataUtils for a descending id order. It then converts
     * each entity on the page to a list bean.
     */
    @Override
    public Page<BpExamAssessListBean> findByPage(Pageable page, BpExamAssessListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        page = PageDataUtils.addOrderByDesc(page, "id");
        // A null predicate means no criterion was given, so the unfiltered findAll is used.
        Page<BpExamAssess> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpExamAssessListBean, BpExamAssess>() {
            @Override
            public BpExamAssessListBean convert(BpExamAssess f) {
                BpExamAssessListBean bean = new BpExamAssessListBean();
                bean.setId(f.getId());
                bean.setExamId(f.getExamId());
                // Each id that is set costs one lookup per row, and Optional.get throws if the
                // referenced standard or user no longer exists.
                if (f.getExamId() != null) {
                    bean.setExamName(bpExamStandardDao.findById(f.getExamId()).get().getExamName());
                }
                bean.setNum(f.getNum());
                bean.setExamPersonId(f.getExamPersonId());
                if (f.getExamPersonId() != null) {
                    bean.setExamPerson(baseUserDao.findById(f.getExamPersonId()).get().getRealName());
                }
                bean.setExamTime(f.getExamTime());
                bean.setExaminerId(f.getExaminerId());
                if (f.getExaminerId() != null) {
                    bean.setExaminer(baseUserDao.findById(f.getExaminerId()).get().getRealName());
                }
                bean.setItemExam(f.getItemExam());
                bean.setItemExamScore(f.getItemExamScore());
                // Only state 0 is labelled passed ("通过"). A null state or any other value is
                // labelled not passed ("未通过").
                if (f.getState() != null && f.getState() == 0) {
                    bean.setExamResult("通过");
                } else {
                    bean.setExamResult("未通过");
                }
                return bean;
            }
        });
    }

    /**
     * Returns null when no criterion is set, which makes findByPage use the unfiltered query.
     */
    private Predicate prepareListSearchCondition(BpExamAssessListBean.Search condition) {
        QBpExamAssess qBpExamAssess = QBpExamAssess.bpExamAssess;
        Predicate predicate = null; // 查询条件
        // An empty name is skipped. Otherwise the ids of users whose realName contains the text
        // are fetched first, and the assessment filter becomes examPersonId IN those ids.
        if (condition.getExamPerson() != null && !"".equals(condition.getExamPerson())) {
            // 模糊查询被考核人
            QBaseUser qBaseUser = QBaseUser.baseUser;
            Predicate pre = qBaseUser.realName.like("%" + condition.getExamPerson() + "%");
            List<Long> userIds = new ArrayList<>();
            baseUserDao.findAll(pre).forEach(t -> userIds.add(t.getId()));
            predicate = qBpExamAssess.examPersonId.in(userIds);
        }
        // An examResult of 1 keeps totals of 60 or more, and any other non-null value keeps totals
        // below 60. If no name filter was set, predicate is still null here and is combined with
        // the score condition.
        if (condition.getExamResult() != null) {
            if (condition.getExamResult() == 1) {
                predicate = ExpressionUtils.and(predicate, qBpExamAssess.itemExamScore.goe(60));
            } else {
                predicate = ExpressionUtils.and(predicate, qBpExamAssess.itemExamScore.lt(60));
            }
        }
        return predicate;
    }

    /**
     * The restriction check runs first, so a BusinessRestrictionsException from it leaves the row
     * in place.
     */
    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
        // TODO 删除业务数据限制校验
    }

    /**
     * Throws NoSuchElementException instead of returning null for an unknown id; getById relies on
     * this.
     */
    @Override
    public BpExamAssess findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * Fills the same fields as a list row but sets no pass/fail label.
     */
    @Override
    public BpExamAssessDetailBean getById(Long id) {
        // As in the list view, a name is looked up only when its id is set on the record.
        BpExamAssess entity = findById(id);
        BpExamAssessDetailBean bean = new BpExamAssessDetailBean();
        bean.setId(entity.getId());
        bean.setExamId(entity.getExamId());
        if (entity.getExamId() != null) {
            bean.setExamName(bpExamStandardDao.findById(entity.getExamId()).get().getExamName());
        }
        bean.setNum(entity.getNum());
        bean.setExamPersonId(entity.getExamPersonId());
        if (entity.getExamPersonId() != null) {
            bean.setExamPerson(baseUserDao.findById(entity.getExamPersonId()).get().getRealName());
        }
        bean.setExamTime(entity.getExamTime());
        bean.setExaminerId(entity.getExaminerId());
        if (entity.getExaminerId() != null) {
            bean.setExaminer(baseUserDao.findById(entity.getExaminerId()).get().getRealName());
        }
        bean.setItemExam(entity.getItemExam());
        bean.setItemExamScore(entity.getItemExamScore());
        return bean;
    }

}
