/*
 * Manages major hazard records together with their links to chemical products, each link carrying
 * stock, pressure, temperature and similar figures. The listing filters by name-or-code and level,
 * shows the risk district name as the location and joins the linked product names into one string;
 * getById builds a detail bean with one entry per link. Add and edit copy the bean onto the entity
 * and create a new link row for each submitted product entry, with edit first flagging the old
 * links as deleted, while delete removes links and hazard outright. The class-level transaction
 * wraps each public method, so changes to entities loaded inside it, such as the flags set by
 * deleteRel, are written at commit.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.BizUtils;
import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductRelAddBean;
import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductRelListBean;
import com.altetor.wwyt.mh.bean.MhMajorHazardListBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProductRel;
import com.altetor.wwyt.mh.entity.dsl.QMhMajorHazard;
import com.altetor.wwyt.mh.entity.dsl.QMhMajorHazardChemProduct;
import com.altetor.wwyt.mh.entity.dsl.QMhMajorHazardChemProductRel;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductRelDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.service.MhMajorHazardService;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 重大危险源
 */
@Service
@Transactional
public class MhMajorHazardServiceImpl implements MhMajorHazardService {
    @Autowired
    private MhMajorHazardDao mhMajorHazardDao;
    @Autowired
    private MhMajorHazardChemProductRelDao mhMajorHazardChemProductRelDao;
    @Autowired
    private MhMajorHazardChemProductDao mhMajorHazardChemProductDao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    @Autowired
    private BaseUserDao baseUserDao;

    @Override
    public Page<MhMajorHazardListBean> list(Pageable pageable, String name, String level) {
        // 添加排序字段
        pageable = PageDataUtils.addOrderByDesc(pageable, "id");

        QMhMajorHazard mhMajorHazard= QMhMajorHazard.mhMajorHazard;
        Predicate predicate = mhMajorHazard.isNotNull();
        // The name filter matches a substring of either name or code, e.g. name "A1" keeps rows
        // whose name or code contains A1; level gets no wildcards added, so it matches exactly
        // unless the caller passes % or _ itself. A null filter is skipped, and the always-true
        // isNotNull start only gives the ands something to join to.
        predicate = name == null?predicate:ExpressionUtils.and(predicate, ExpressionUtils.or(mhMajorHazard.name.like("%"+name+"%"),mhMajorHazard.code.like("%"+name+"%")));
        predicate = level == null?predicate:ExpressionUtils.and(predicate,mhMajorHazard.level.like(level));

        // Uses the pageable returned by addOrderByDesc, so the id ordering it adds applies to this
        // query.
        Page<MhMajorHazard> all = mhMajorHazardDao.findAll(predicate,pageable);
        List<MhMajorHazardListBean> list = new ArrayList<>();
        if (!all.isEmpty()){
            for (MhMajorHazard m:all){
                MhMajorHazardListBean MhMajorHazardListBean = new MhMajorHazardListBean();
                MhMajorHazardListBean.setId(m.getId());
                MhMajorHazardListBean.setCode(m.getCode());
                MhMajorHazardListBean.setLevel(m.getLevel());
                MhMajorHazardListBean.setLocation(m.getLocation());
                MhMajorHazardListBean.setName(m.getName());
                MhMajorHazardListBean.setRvalue(m.getRvalue());
                // When a risk district is set, its name replaces the stored location text in the
                // list; because getOne is lazy, a district id with no row fails only when the name
                // is read.
                if(m.getRiskDistrictId()!=null){
                    RiskDistrict one = riskDistrictDao.getOne(m.getRiskDistrictId());
                    MhMajorHazardListBean.setLocation(one.getName());
                }
                // The bean is added before its product names are filled in; this is harmless
                // because the list holds the same object that is updated below.
                list.add(MhMajorHazardListBean);
                Set<MhMajorHazardChemProductRel> rels = m.getMhMajorHazardChemProductRels();
                // Names are joined with a trailing comma in the set's iteration order, e.g.
                // products X and Y give "X,Y,"; no links give an empty string, and links without a
                // product are skipped.
                String names="";
                for(MhMajorHazardChemProductRel rel:rels) {
                    MhMajorHazardChemProduct mhMajorHazardChemProduct = rel.getMhMajorHazardChemProduct();
                    if(mhMajorHazardChemProduct!=null) {
                        names+=mhMajorHazardChemProduct.getName()+",";
                    }
                }
                MhMajorHazardListBean.setChemProductName(names);
            }
        }
        // The total is the filtered count from the query, so an empty page still reports how many
        // records match.
        return new PageImpl<>(list, pageable, all.getTotalElements());
    }

    @Override
    public MhMajorHazardChemProduct gethcs(Long id) {
        QMhMajorHazardChemProduct mhMajorHazardChemProduct= QMhMajorHazardChemProduct.mhMajorHazardChemProduct;
        Predicate predicate = mhMajorHazardChemProduct.isNotNull();
        // A null id adds no condition, so the first product the repository returns comes back
        // instead of a specific one; no match returns null. The loop returns on its first pass and
        // never iterates further.
        predicate = id == null?predicate:ExpressionUtils.and(predicate, mhMajorHazardChemProduct.id.eq(id));
        Iterable<MhMajorHazardChemProduct> all = mhMajorHazardChemProductDao.findAll(predicate);
        Iterator<MhMajorHazardChemProduct> iterator = all.iterator();
        while (iterator.hasNext()){
            MhMajorHazardChemProduct majorHazardChemProduct=iterator.next();
            return majorHazardChemProduct;
        }
        return null;
    }

    @Override
    public void add(MhMajorHazardChemProductRelListBean m) {
        MhMajorHazard mhMajorHazard=new MhMajorHazard();

        mhMajorHazard.setAntiThunderFacilityPeriodlyChecked(m.getAntiThunderFacilityPeriodlyChecked());
        // The code is always generated here, whatever code the bean carries; edit, by contrast,
        // stores the code it is sent.
        mhMajorHazard.setCode(bizCodeGeneratorFacade.zhongDaWeiXianYuan());
        mhMajorHazard.setName(m.getName());
        mhMajorHazard.setLevel(m.getLevel());
        mhMajorHazard.setDescription(m.getDescription());
        mhMajorHazard.setLocation(m.getLocation());
        mhMajorHazard.setRiskDistrictId(m.getRiskDistrictId());
        mhMajorHazard.setStartUseTime(m.getStartUseTime());
        mhMajorHazard.setSurroundingName(m.getSurroundingName());
        mhMajorHazard.setPersonCountArround(m.getPersonCountArround());
        mhMajorHazard.setMinDistance(m.getMinDistance());
        mhMajorHazard.setSurroundingType(m.getSurroundingType());
        mhMajorHazard.setSurroundingSafeDistance(m.getSurroundingSafeDistance());
        mhMajorHazard.setSurroundingContactPhone(m.getSurroundingContactPhone());
        mhMajorHazard.setSurroundingContact(m.getSurroundingContact());
        mhMajorHazard.setRvalue(m.getRvalue());

        List<MhMajorHazardChemProductRelAddBean> mhMajorHazardChemProductRels = m.getMhMajorHazardChemProductRels();
        if(mhMajorHazardChemProductRels!=null){
            for(MhMajorHazardChemProductRelAddBean h:mhMajorHazardChemProductRels){
                MhMajorHazardChemProductRel rel=new MhMajorHazardChemProductRel();
                rel.setMajorHazardId(m.getId());
                rel.setChemProductFeature(h.getChemProductFeature());
                rel.setUsage(h.getUsage());
                rel.setOperationPressure(h.getOperationPressure());
                rel.setOperationTemperature(h.getOperationTemperature());
                rel.setDesignStock(h.getDesignStock());
                rel.setStock(h.getStock());
                rel.setCriticalStock(h.getCriticalStock());
                rel.setSubstanceStatus(h.getSubstanceStatus());
                rel.setFixRate(h.getFixRate());
                // In these entry beans id holds the chemical product id, the same value getById
                // puts there; an entry without it is stored as a link with no product.
                if(h.getId()!=null){
                    MhMajorHazardChemProduct chem = mhMajorHazardChemProductDao.getOne(h.getId());
                    rel.setMhMajorHazardChemProduct(chem);
                }
                // Each link is added to the hazard's collection and saved on its own, and the
                // hazard is saved after the loop.
                mhMajorHazard.getMhMajorHazardChemProductRels().add(rel);
                mhMajorHazardChemProductRelDao.save(rel);
            }
        }
        mhMajorHazardDao.save(mhMajorHazard);
    }

    @Override
    public MhMajorHazardChemProductRelListBean getById(Long id) {
        // Optional.get throws NoSuchElementException when no hazard has this id.
        MhMajorHazard m = mhMajorHazardDao.findById(id).get();
        MhMajorHazardChemProductRelListBean bean=new MhMajorHazardChemProductRelListBean();
        bean.setId(m.getId());
        bean.setCode(m.getCode());
        bean.setName(m.getName());
        bean.setLevel(m.getLevel());
        bean.setDescription(m.getDescription());
        bean.setLocation(m.getLocation());
        bean.setCreateTime(m.getCreateTime());
        // With a district set, both its name and id come from the district row; the id is set
        // again from the hazard below with the same value.
        if(m.getRiskDistrictId()!=null) {
            RiskDistrict one = riskDistrictDao.getOne(m.getRiskDistrictId());
            bean.setRiskDistrictName(one.getName());
            bean.setRiskDistrictId(one.getId());
        }
        bean.setRvalue(m.getRvalue());
        bean.setSurroundingName(m.getSurroundingName());
        bean.setStartUseTime(m.getStartUseTime());//开始使用时间
        bean.setPersonCountArround(m.getPersonCountArround());
        bean.setMinDistance(m.getMinDistance());
        bean.setSurroundingType(m.getSurroundingType());
        bean.setSurroundingSafeDistance(m.getSurroundingSafeDistance());
        bean.setSurroundingContactPhone(m.getSurroundingContactPhone());
        bean.setSurroundingContact(m.getSurroundingContact());
        bean.setAntiThunderFacilityPeriodlyChecked(m.getAntiThunderFacilityPeriodlyChecked());
        bean.setRiskDistrictId(m.getRiskDistrictId());
        //details
        Set<MhMajorHazardChemProductRel> mhMajorHazardChemProductRels = m.getMhMajorHazardChemProductRels();
        List<MhMajorHazardChemProductRelAddBean> relBeans=new ArrayList<>();

        for(MhMajorHazardChemProductRel mhMajorHazardChemProductRel:mhMajorHazardChemProductRels){
            if(mhMajorHazardChemProductRel!=null){
                MhMajorHazardChemProductRelAddBean relBean=new MhMajorHazardChemProductRelAddBean();
                // The relation is reloaded by id, so its product is read from the loaded relation;
                // a relation without a product leaves the product fields unset.
                MhMajorHazardChemProductRel rel = mhMajorHazardChemProductRelDao.getOne(mhMajorHazardChemProductRel.getId());
                MhMajorHazardChemProduct chem = rel.getMhMajorHazardChemProduct();
                relBean.setRelId(rel.getId());
                if (chem != null) {
                    relBean.setChemProductId(chem.getId());
                }
                relBean.setChemProductFeature(rel.getChemProductFeature());
                relBean.setOperationPressure(rel.getOperationPressure());
                relBean.setOperationTemperature(rel.getOperationTemperature());
                relBean.setDesignStock(rel.getDesignStock());
                relBean.setStock(rel.getStock());
                relBean.setUsage(rel.getUsage());
                relBean.setCriticalStock(rel.getCriticalStock());
                relBean.setSubstanceStatus(rel.getSubstanceStatus());
                relBean.setFixRate(rel.getFixRate());
                // The product id goes into both chemProductId and id, because add and edit read
                // the product id from id.
                if (chem != null) {
                    relBean.setName(chem.getName());
                    relBean.setCode(chem.getCode());
                    relBean.setId(chem.getId());
                }
                relBeans.add(relBean);

                // 危化品标识
                if (chem != null) {
                    // This flag sits on the hazard bean, not on each entry, so every linked
                    // product overwrites it and the last one iterated wins; e.g. two products with
                    // different flags leave the flag of whichever comes last in the set.
                    bean.setHazardChemicalFlag(BizUtils.translateYesNoToChinese(chem.getHazardChemicalFlag()));
                }
            }
        }
        bean.setMhMajorHazardChemProductRels(relBeans);
        return bean;
    }

    @Override
    public void edit(MhMajorHazardChemProductRelListBean m) {
        MhMajorHazard entity = mhMajorHazardDao.getOne(m.getId());
        entity.setAntiThunderFacilityPeriodlyChecked(m.getAntiThunderFacilityPeriodlyChecked());
        // Unlike add, the submitted code is stored as is, and every field is overwritten, so nulls
        // in the bean clear stored values.
        entity.setCode(m.getCode());
        entity.setName(m.getName());
        entity.setLevel(m.getLevel());
        entity.setDescription(m.getDescription());
        entity.setRiskDistrictId(m.getRiskDistrictId());
        entity.setStartUseTime(m.getStartUseTime());
        entity.setSurroundingName(m.getSurroundingName());
        entity.setLocation(m.getLocation());
        entity.setPersonCountArround(m.getPersonCountArround());
        entity.setMinDistance(m.getMinDistance());
        entity.setSurroundingType(m.getSurroundingType());
        entity.setSurroundingSafeDistance(m.getSurroundingSafeDistance());
        entity.setSurroundingContactPhone(m.getSurroundingContactPhone());
        entity.setSurroundingContact(m.getSurroundingContact());
        entity.setRvalue(m.getRvalue());

        List<MhMajorHazardChemProductRelAddBean> mhMajorHazardChemProductRels = m.getMhMajorHazardChemProductRels();
        //删除原有关系
        deleteRel(m.getId());

        if(mhMajorHazardChemProductRels!=null){
            for(MhMajorHazardChemProductRelAddBean h:mhMajorHazardChemProductRels){
                MhMajorHazardChemProductRel rel=new MhMajorHazardChemProductRel();

                rel.setMajorHazardId(m.getId());
                rel.setChemProductFeature(h.getChemProductFeature());
                rel.setUsage(h.getUsage());
                rel.setOperationPressure(h.getOperationPressure());
                rel.setOperationTemperature(h.getOperationTemperature());
                rel.setDesignStock(h.getDesignStock());
                rel.setStock(h.getStock());
                rel.setCriticalStock(h.getCriticalStock());
                rel.setSubstanceStatus(h.getSubstanceStatus());
                rel.setFixRate(h.getFixRate());
                if(h.getId()!=null){
                    MhMajorHazardChemProduct chem = mhMajorHazardChemProductDao.getOne(h.getId());
                    rel.setMhMajorHazardChemProduct(chem);
                }
                entity.getMhMajorHazardChemProductRels().add(rel);
                mhMajorHazardChemProductRelDao.save(rel);
            }
        }
        mhMajorHazardDao.save(entity);
    }

    @Override
    public void delete(Long id) {
        // Links are removed by hazard id before the hazard, as outright deletes rather than the
        // flagging that edit uses.
        mhMajorHazardChemProductRelDao.deleteByMajorHazardId(id);
        mhMajorHazardDao.delete(mhMajorHazardDao.getOne(id));
    }

    @Override
    public Page<MhMajorHazardListBean> get(Pageable pageable) {
        // Same as list with both filters null, so only the id ordering applies.
        return this.list(pageable,null,null);
    }

    /**
     * Marks every link of the given hazard with deleteFlag "1" without an explicit save; the
     * change reaches the database only because the entities are loaded inside the caller's
     * transaction. A null id leaves just the always-true condition, so every link of every hazard
     * would be flagged.
     */
    public void deleteRel(Long id) {
        QMhMajorHazardChemProductRel rel= QMhMajorHazardChemProductRel.mhMajorHazardChemProductRel;
        Predicate predicate = rel.isNotNull();
        predicate = id == null?predicate:ExpressionUtils.and(predicate, rel.majorHazardId.eq(id));
        Iterable<MhMajorHazardChemProductRel> all = mhMajorHazardChemProductRelDao.findAll(predicate);
        Iterator<MhMajorHazardChemProductRel> iterator = all.iterator();
        while (iterator.hasNext()){
            MhMajorHazardChemProductRel MhMajorHazardChemProductRel=iterator.next();
            MhMajorHazardChemProductRel.setDeleteFlag("1");
        }
    }

}
