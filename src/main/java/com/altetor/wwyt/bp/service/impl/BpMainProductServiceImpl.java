/*
 * Keeps main-product records: add saves a new entity under a freshly generated code, update
 * overwrites a found entity from the edit bean, and findByPage and getById map entities to list
 * and detail beans field by field. The list query filters by one optional name-or-code text, and
 * the class-level transaction wraps each public method.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpMainProductDetailBean;
import com.altetor.wwyt.bp.bean.BpMainProductEditBean;
import com.altetor.wwyt.bp.bean.BpMainProductListBean;
import com.altetor.wwyt.bp.entity.BpMainProduct;
import com.altetor.wwyt.bp.entity.dsl.QBpMainProduct;
import com.altetor.wwyt.bp.repository.BpMainProductDao;
import com.altetor.wwyt.bp.service.BpMainProductService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpMainProductServiceImpl implements BpMainProductService {

    @Autowired
    private BpMainProductDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Override
    public BpMainProduct add(BpMainProductEditBean entity) throws Exception {
        BpMainProduct content = new BpMainProduct();
        content.setCode(this.bizCodeGeneratorFacade.zhuYaoChanPin());
        content.setName(entity.getName());
        content.setOutput(entity.getOutput());
        content.setOutputUnit(entity.getOutputUnit());
        content.setManufaturingTech(entity.getManufaturingTech());
        content.setRemark(entity.getRemark());
        content.setAttachmentId(entity.getAttachmentId());

        return dao.save(content);
    }

    @Override
    public void update(BpMainProductEditBean entity) throws Exception {
        // Throws NoSuchElementException for an unknown id; every field, code included, is replaced
        // by the bean's value, even when that value is null.
        BpMainProduct content = dao.findById(entity.getId()).get();
        content.setId(entity.getId());
        content.setCode(entity.getCode());
        content.setName(entity.getName());
        content.setOutput(entity.getOutput());
        content.setOutputUnit(entity.getOutputUnit());
        content.setManufaturingTech(entity.getManufaturingTech());
        content.setRemark(entity.getRemark());
        content.setAttachmentId(entity.getAttachmentId());

        dao.save(content);
    }

    @Override
    public Page<BpMainProductListBean> findByPage(Pageable page, BpMainProductListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        // With no search text the DAO returns an unfiltered page; no sort order is added here, so
        // ordering comes only from the Pageable.
        Page<BpMainProduct> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpMainProductListBean, BpMainProduct>() {
            @Override
            public BpMainProductListBean convert(BpMainProduct f) {
                BpMainProductListBean bean = new BpMainProductListBean();
                bean.setId(f.getId());
                bean.setCode(f.getCode());
                bean.setName(f.getName());
                bean.setOutput(f.getOutput());
                bean.setOutputUnit(f.getOutputUnit());
                bean.setManufaturingTech(f.getManufaturingTech());
                bean.setRemark(f.getRemark());
                bean.setAttachmentId(f.getAttachmentId());
                return bean;
            }
        });
    }

    /**
     * Returns null when the text is null or empty, which the caller reads as "no filter".
     */
    private Predicate prepareListSearchCondition(BpMainProductListBean.Search condition) {
        QBpMainProduct q = QBpMainProduct.bpMainProduct;
        Predicate predicate = null;
        // Matches a substring in either name or code, e.g. "12" finds a product coded "P-0012" or
        // one named "Grade 12 resin".
        if (condition.getNameOrCode() != null && !"".equals(condition.getNameOrCode()))
            predicate = ExpressionUtils.or(q.name.contains(condition.getNameOrCode()), q.code.contains(condition.getNameOrCode()));
        return predicate;
    }

    @Override
    public void delete(Long id) {
        this.checkBussinessRestrictions(id);

        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) {
    }

    /**
     * Throws NoSuchElementException when no record has this id; getById relies on this to reject
     * unknown ids.
     */
    @Override
    public BpMainProduct findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public BpMainProductDetailBean getById(Long id){
        BpMainProduct entity = findById(id);
        BpMainProductDetailBean bean = new BpMainProductDetailBean();
        bean.setId(entity.getId());
        bean.setCode(entity.getCode());
        bean.setName(entity.getName());
        bean.setOutput(entity.getOutput());
        bean.setOutputUnit(entity.getOutputUnit());
        bean.setManufaturingTech(entity.getManufaturingTech());
        bean.setRemark(entity.getRemark());
        bean.setAttachmentId(entity.getAttachmentId());
        return bean;
    }
}
