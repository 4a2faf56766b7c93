/*
 * Stores risk evaluation method items and lists them as option beans for one method. findItems
 * matches items by sub-factor code and findItemsByFactor matches them by factor. Both turn each
 * item into a bean whose value is the item's number formatted by toStr and whose description puts
 * that value in front of the item's own description. The other methods pass straight through to
 * the repository.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskEvaluationMethodItemBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationMethodItem;
import com.altetor.wwyt.risk.repository.RiskEvaluationMethodItemDao;
import com.altetor.wwyt.risk.service.RiskEvaluationMethodItemService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * （RiskEvaluationMethodItem）表服务实现类
 *
 */
@Service
@Transactional
public class RiskEvaluationMethodItemServiceImpl implements RiskEvaluationMethodItemService {

    @Autowired
    private RiskEvaluationMethodItemDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Override
    public void add(RiskEvaluationMethodItem entity) throws Exception {
        dao.save(entity);
    }

    @Override
    public void update(RiskEvaluationMethodItem entity) throws Exception {
        // Loading the stored item first makes update throw NoSuchElementException for an unknown
        // id, so save only overwrites existing rows.
        RiskEvaluationMethodItem content = dao.findById(entity.getId()).get();
        if (content != null) {
            dao.save(entity);
        }
    }

    @Override
    public Page<RiskEvaluationMethodItem> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    @Override
    public RiskEvaluationMethodItem findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public List<RiskEvaluationMethodItemBean> findItems(String method, String key) {
        List<RiskEvaluationMethodItem> list = dao.findByMethodAndSubFactorCode(method, key);
        if (list.isEmpty()) {
            // Returns the shared immutable empty list, so callers must not add to the result when
            // nothing matched.
            return Collections.EMPTY_LIST;
        }
        List<RiskEvaluationMethodItemBean> result = new ArrayList<>();
        for (RiskEvaluationMethodItem item : list) {

            RiskEvaluationMethodItemBean bean = new RiskEvaluationMethodItemBean();
            bean.setValue(toStr(item.getValue()));
            bean.setKey(item.getSubFactorCode());
            // A value of "2.5" with description "high" gives the description "2.5 (high)".
            bean.setDescription(bean.getValue() + " (" + item.getDescription() + ")");
            result.add(bean);
        }
        return result;
    }

    /**
     * Formats a number to at most two decimals with trailing zeros removed, and turns null into
     * "0".
     */
    private String toStr(Float value) {
        if (value == null) {
            return "0";
        }
        // Scales to hundredths and rounds, e.g. 2.5 becomes 250 and 0.05 becomes 5.
        String strValue = String.valueOf(Math.round(value * 100));
        // pad so that values below 1 keep a leading integer digit
        while (strValue.length() < 3) {
            strValue = "0" + strValue;
        }
        // Whole numbers drop both hundredths digits: 300 gives "3", and padded 0 ("000") gives
        // "0".
        if (strValue.endsWith("00")) {
            return strValue.substring(0, strValue.length() - 2);
        } else if (strValue.endsWith("0")) {
            return strValue.substring(0, strValue.length() - 2) + "." + strValue.substring(strValue.length() - 2, strValue.length() - 1);
        } else {
            // Two decimals are kept in full: 5 padded to "005" gives "0.05", and 1234 gives
            // "12.34".
            return strValue.substring(0, strValue.length() - 2) + "." + strValue.substring(strValue.length() - 2, strValue.length());
        }
    }

    @Override
    public List<RiskEvaluationMethodItemBean> findItemsByFactor(String method, String key) {

        List<RiskEvaluationMethodItem> list = dao.findByMethodAndFactor(method, key);
        if (list.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List<RiskEvaluationMethodItemBean> result = new ArrayList<>();
        for (RiskEvaluationMethodItem item : list) {

            RiskEvaluationMethodItemBean bean = new RiskEvaluationMethodItemBean();
            bean.setValue(toStr(item.getValue()));
            // The key is still the item's sub-factor code, even though items here are selected by
            // factor.
            bean.setKey(item.getSubFactorCode());
            bean.setDescription(bean.getValue() + " (" + item.getDescription() + ")");
            result.add(bean);
        }
        return result;
    }

}
