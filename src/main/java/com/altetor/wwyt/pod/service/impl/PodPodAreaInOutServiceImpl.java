/*
 * Tracks which open areas each label serial number (sn) is in, using one PodLabelAreaEntity per sn
 * that holds a list of area ids and a bind type. saveAreaEvent replaces that list with a versioned
 * write, and the count and lookup methods read it back for a single sn. The two search methods
 * invert the data, collecting sns by bind type either across a set of areas or per area.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.pojo.PodSaveAreaEventParam;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodPodAreaInOutServiceImpl implements PodAreaInOutService {

    /**
     * Set once by the constructor; every method reads or writes through this DAO.
     */
    private final PodLabelAreaEntityDao podLabelAreaEntityDao;

    /**
     * 根据区域查询区域标签信息
     *
     * @param areaIdSet
     */
    @Override
    public PodAreaLabelSnDTO searchAreaLabel(Set<String> areaIdSet) {
        // Sets deduplicate sns, so a label found through several areas counts once. All five sets
        // are returned even when they are empty or the query returns null.
        Set<String> carSet = new HashSet<>();
        Set<String> personSet = new HashSet<>();
        Set<String> visitorSet = new HashSet<>();
        Set<String> outSideCarSet = new HashSet<>();
        Set<String> contractorSet = new HashSet<>();
        PodAreaLabelSnDTO result = new PodAreaLabelSnDTO();
        List<PodLabelAreaEntity> podLabelAreaEntities = podLabelAreaEntityDao.queryByOpenAreaIds(areaIdSet);
        if (podLabelAreaEntities != null) {
            podLabelAreaEntities.forEach(podLabelAreaEntity -> {
                // Bind types are compared with enum ordinals, so the declaration order of
                // LabelBindTypeEnum decides the buckets. A bind type that matches none of the five
                // ordinals is dropped.
                if (LabelBindTypeEnum.person.ordinal() == podLabelAreaEntity.getBindType()) {
                    personSet.add(podLabelAreaEntity.getSn());
                } else if (LabelBindTypeEnum.car.ordinal() == podLabelAreaEntity.getBindType()) {
                    carSet.add(podLabelAreaEntity.getSn());
                } else if (LabelBindTypeEnum.visitor.ordinal() == podLabelAreaEntity.getBindType()){
                    visitorSet.add(podLabelAreaEntity.getSn());
                } else if (LabelBindTypeEnum.outSideCar.ordinal() == podLabelAreaEntity.getBindType()) {
                    outSideCarSet.add(podLabelAreaEntity.getSn());
                } else if (LabelBindTypeEnum.contractor.ordinal() == podLabelAreaEntity.getBindType()) {
                    contractorSet.add(podLabelAreaEntity.getSn());
                }
            });
        }
        result.setCar(carSet);
        result.setPerson(personSet);
        result.setVisitor(visitorSet);
        result.setOutSideCar(outSideCarSet);
        result.setContractor(contractorSet);
        return result;
    }

    @Override
    public List<PodAreaLabelSnDTO> searchEachAreaLabel(Set<String> areaIdSet) {
        // Groups by every area id stored on each returned entity. That includes ids outside
        // areaIdSet whenever such an entity also lists them.
        List<PodLabelAreaEntity> podLabelAreaEntities = podLabelAreaEntityDao.queryByOpenAreaIds(areaIdSet);
        Map<String,PodAreaLabelSnDTO> map = Maps.newHashMap();

        if (podLabelAreaEntities != null) {
            podLabelAreaEntities.forEach(podLabelAreaEntity -> {
                List<String> openAreaIds = podLabelAreaEntity.getOpenAreaIds();
                if (openAreaIds != null) {
                    openAreaIds.forEach(openAreaId->{
                        PodAreaLabelSnDTO dto = map.get(openAreaId);
                        if(dto == null) {
                            dto = new PodAreaLabelSnDTO();
                            dto.setAreaId(openAreaId);
                            dto.setPerson(Sets.newHashSet());
                            dto.setCar(Sets.newHashSet());
                            dto.setVisitor(Sets.newHashSet());
                            dto.setOutSideCar(Sets.newHashSet());
                            dto.setContractor(Sets.newHashSet());
                        }

                        // Uses the same ordinal bucketing as searchAreaLabel, e.g. an entity whose
                        // list holds areas A and B adds its sn to both areas' sets.
                        if (LabelBindTypeEnum.person.ordinal() == podLabelAreaEntity.getBindType()) {
                            dto.getPerson().add(podLabelAreaEntity.getSn());
                        } else if (LabelBindTypeEnum.car.ordinal() == podLabelAreaEntity.getBindType()) {
                            dto.getCar().add(podLabelAreaEntity.getSn());
                        } else if (LabelBindTypeEnum.visitor.ordinal() == podLabelAreaEntity.getBindType()){
                            dto.getVisitor().add(podLabelAreaEntity.getSn());
                        } else if (LabelBindTypeEnum.outSideCar.ordinal() == podLabelAreaEntity.getBindType()) {
                            dto.getOutSideCar().add(podLabelAreaEntity.getSn());
                        } else if (LabelBindTypeEnum.contractor.ordinal() == podLabelAreaEntity.getBindType()) {
                            dto.getContractor().add(podLabelAreaEntity.getSn());
                        }
                        map.put(openAreaId,dto);
                    });
                }
                
            });
        }
        // List order follows HashMap iteration and is not sorted; areas with no labels are absent.
        return Lists.newArrayList(map.values());
    }


    /**
     * 保存
     *
     * @param param
     */
    @Override
    public void saveAreaEvent(PodSaveAreaEventParam param) {
        /* 查询区域标签关联信息 */
        PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(param.getSn());
        // An unknown sn starts a new entity at version 0, and a stored null version is also
        // treated as 0, so the arithmetic below never unboxes null.
        if (podLabelAreaEntity==null) {
            podLabelAreaEntity=new PodLabelAreaEntity();
            podLabelAreaEntity.setVersion(0L);
        }
        if (podLabelAreaEntity.getVersion() == null) {
            podLabelAreaEntity.setVersion(0L);
        }
        // The version read here and the incremented one set on the entity are both handed to
        // upsert, e.g. a stored version 3 is written as 4, with 3 passed alongside.
        long oldVersion = podLabelAreaEntity.getVersion();
        podLabelAreaEntity.setBuildId(param.getBuildId());
        // The incoming area list replaces the stored one without merging, so after the call the
        // stored areas are exactly those in the event.
        podLabelAreaEntity.setOpenAreaIds(param.getOpenAreaId());
        podLabelAreaEntity.setOrgCode(param.getOrgCode());
        podLabelAreaEntity.setTenentId(param.getTenentId());
        podLabelAreaEntity.setSn(param.getSn());
        podLabelAreaEntity.setBindType(param.getBindType());
        podLabelAreaEntity.setVersion(oldVersion + 1);
        podLabelAreaEntityDao.upsert(podLabelAreaEntity, oldVersion);
    }

    /**
     * 根据标签sn查询当前的进入区域数量
     *
     * @param sn
     * @return
     */
    @Override
    public int countLabelInAreaSize(String sn) {
        // An empty sn, an unknown sn and a null area list all give 0. Otherwise the result is the
        // size of the stored list, duplicates included.
        if (StringUtil.isEmpty(sn)){
            return 0;
        }
        PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(sn);
        if (podLabelAreaEntity != null){
            podLabelAreaEntity.getOpenAreaIds();
            return podLabelAreaEntity.getOpenAreaIds() == null ? 0 : podLabelAreaEntity.getOpenAreaIds().size();
        }
        return 0;
    }
    /**
     * 根据标签sn查询当前标签所在区域id
     *
     */
	@Override
	public Set<String> searchLabelInAreaIds(String sn) {
		 // Every path returns a fresh mutable HashSet, so callers may modify it without touching
		 // the entity; duplicate area ids collapse.
		 if (StringUtil.isEmpty(sn)){
	            return Sets.newHashSet();
	        }
		 PodLabelAreaEntity podLabelAreaEntity = podLabelAreaEntityDao.queryBySn(sn);
		 if (podLabelAreaEntity != null){
			 // A null stored area list yields an empty set.
			 return podLabelAreaEntity.getOpenAreaIds() == null ? Sets.newHashSet() : Sets.newHashSet(podLabelAreaEntity.getOpenAreaIds());
		 }
		return Sets.newHashSet();
	}

    /**
     * Constructor injection supplies the final DAO field.
     */
    @Autowired
    public PodPodAreaInOutServiceImpl(final PodLabelAreaEntityDao podLabelAreaEntityDao) {
        this.podLabelAreaEntityDao = podLabelAreaEntityDao;
    }
}
