/*
 * Maintains the catalogue of chemical products that major hazards can link to. The paged listing
 * copies each stored product into a bean and adds its yes/no flag rendered in Chinese by BizUtils.
 * Add fills in a generated code only when none is given. Delete first removes the
 * hazard-to-product relations that reference the product, so that none is left pointing at a
 * removed row.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.BizUtils;
import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductBean;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductRelDao;
import com.altetor.wwyt.mh.service.MhHazardChemicalProductService;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 重大危险源 危险化学品产品管理
 */
@Service
@Transactional
public class MhHazardChemicalProductServiceImpl implements MhHazardChemicalProductService {
    @Autowired
    private MhMajorHazardChemProductDao dao;

    @Autowired
    private MhMajorHazardChemProductRelDao relDao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Override
    public Page<MhMajorHazardChemProductBean> findAll(Pageable pageable) {
        // 添加排序条件
        pageable = PageDataUtils.addOrderByDesc(pageable, "id");

        List<MhMajorHazardChemProductBean> list = new ArrayList<>();
        // The query gets a fresh PageRequest with its own descending id sort, so any sort in the
        // caller's pageable is not applied to the database read; the adjusted pageable only
        // describes the returned page.
        Page<MhMajorHazardChemProduct> page = dao.findAll(PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Order.desc("id"))));
        for (MhMajorHazardChemProduct h : page) {
            MhMajorHazardChemProductBean m = new MhMajorHazardChemProductBean();
            m.setAlias(h.getAlias());
            m.setCasNo(h.getCasNo());
            m.setCode(h.getCode());
            m.setEngName(h.getEngName());
            m.setId(h.getId());
            m.setType(h.getType());
            m.setOrgCode(h.getOrgCode());
            m.setName(h.getName());
            m.setHazardChemicalFlag(h.getHazardChemicalFlag());
            m.setHazardChemicalFlagName(BizUtils.translateYesNoToChinese(h.getHazardChemicalFlag()));
            list.add(m);
        }
        // The total comes from the database count rather than list.size(), so paging controls see
        // every product even though beans are built for one page only.
        return new PageImpl<>(
                list,
                pageable,
                page.getTotalElements()
        );
    }

    @Override
    public void add(MhMajorHazardChemProduct mhHazardChemicalProduct) {
        // A null or empty code is replaced by a newly generated one; any other code is saved
        // exactly as given.
        if (mhHazardChemicalProduct.getCode() == null || "".equals(mhHazardChemicalProduct.getCode())) {
            mhHazardChemicalProduct.setCode(bizCodeGeneratorFacade.weiXianHuaXuePin());
            dao.save(mhHazardChemicalProduct);
        } else {
            dao.save(mhHazardChemicalProduct);
        }
    }

    @Override
    public void edit(MhMajorHazardChemProduct mhHazardChemicalProduct) {
        // getOne yields a lazy reference, so an unknown id fails only when its fields are first
        // touched. Every listed field is overwritten, so a null in the input clears the stored
        // value, and the code is never regenerated here.
        MhMajorHazardChemProduct one = dao.getOne(mhHazardChemicalProduct.getId());
        one.setCode(mhHazardChemicalProduct.getCode());
        one.setId(mhHazardChemicalProduct.getId());
        one.setCasNo(mhHazardChemicalProduct.getCasNo());
        one.setHazardChemicalFlag(mhHazardChemicalProduct.getHazardChemicalFlag());
        one.setName(mhHazardChemicalProduct.getName());
        one.setEngName(mhHazardChemicalProduct.getEngName());
        one.setType(mhHazardChemicalProduct.getType());
        one.setAlias(mhHazardChemicalProduct.getAlias());
        one.setOrgCode(mhHazardChemicalProduct.getOrgCode());
        dao.save(one);
    }

    @Override
    public void delete(Long id) {
        // Relations are removed before the product itself; reversing the order would delete a
        // product that relations still reference.
        relDao.deleteByMhMajorHazardChemProduct(dao.getOne(id));
        dao.deleteById(id);
    }
}
