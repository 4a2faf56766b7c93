/*
 * Manages manufacturing process records along with their monitoring-point links and a matching
 * entry in the device/facility collection. Saving (add or update) writes the record first so its
 * id exists. It then stores one link row per point id under reference type "manufacturing_tech".
 * Last, it creates or refreshes the collection entry of type GONG_YI_LIU_CHENG and binds the same
 * points to it. Reads rebuild views from the link rows: a list with joined point names, and a
 * detail bean with an image URL and full point beans.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpManufacturingTechAddBean;
import com.altetor.wwyt.bp.bean.BpManufacturingTechListBean;
import com.altetor.wwyt.bp.bean.BpMonitoringPointBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityMonitoringPoint;
import com.altetor.wwyt.bp.entity.BpManufacturingTech;
import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityCollectionDao;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityMonitoringPointDao;
import com.altetor.wwyt.bp.repository.BpManufacturingTechDao;
import com.altetor.wwyt.bp.repository.BpMonitoringPointRelDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpManufacturingTechService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.repository.BaseImageRespositoryDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.service.MhMonitoringPointService;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Every public method runs in one transaction from this class-level annotation, so the record,
 * link and collection writes of a save happen together.
 */
@Service
@Transactional
public class BpManufacturingTechServiceImpl implements BpManufacturingTechService  {

    @Autowired
    private  BaseImageRespositoryDao baseImageRespositoryDao;
    @Autowired
    private BpManufacturingTechDao dao;
    @Autowired
    private  BizCodeGeneratorFacade bizCodeGeneratorFacade;
    /**
     * Link rows between a record and monitoring points; this class always queries them with
     * reference type "manufacturing_tech" and the record id.
     */
    @Autowired
    private  BpMonitoringPointRelDao relDao ;
    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;
    @Autowired
    private BpDeviceFacilityCollectionService bpDeviceFacilityCollectionService;
    @Autowired
    private  BpDeviceFacilityMonitoringPointDao bpDeviceFacilityMonitoringPointDao;
    @Autowired
    private BpDeviceFacilityCollectionDao bpDeviceFacilityCollectionDao;
    @Autowired
    private MhMonitoringPointService  mhMonitoringPointService;
    /**
     * Base address put before "/image/view?id=" to build the picture download URL in getById.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * New records get their org code from the business code generator, not from the bean. The
     * image is optional, and only its attachment id is kept.
     */
    @Override
    public void add(BpManufacturingTechAddBean entity) throws Exception {
        BpManufacturingTech tech = new BpManufacturingTech();
        tech.setName(entity.getName());
        tech.setDescription(entity.getDescription());
        tech.setFinalProduct(entity.getFinalProduct());
        tech.setFinalProductForm(entity.getFinalProductForm());
        tech.setInterminateProduct(entity.getInterminateProduct());
        tech.setInterminateProductForm(entity.getInterminateProductForm());
        tech.setIsKeyMonitoringDangerTech(entity.getIsKeyMonitoringDangerTech());
        tech.setReactionType(entity.getReactionType());
        tech.setSafeControlBaseRequiment(entity.getSafeControlBaseRequiment());
        tech.setSafetyValveUsageStat(entity.getSafetyValveUsageStat());
        tech.setTechDangerFeature(entity.getTechDangerFeature());
        if(entity.getImage()!=null) {
            tech.setTechProgressPicture(entity.getImage().getId());
        }
        tech.setOrgCode(bizCodeGeneratorFacade.gongYiLiuCheng());
        // The saved entity supplies the generated id that the link rows and the collection entry
        // below refer to.
        BpManufacturingTech save = dao.save(tech);
        List<Long> pointId = entity.getPointId();
        // A null point list stores no links, but the collection entry is still created.
        if(pointId != null) {
            for (Long aLong : pointId) {
                BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
                bpMonitoringPointRel.setRefType("manufacturing_tech");
                bpMonitoringPointRel.setRefId(save.getId());
                bpMonitoringPointRel.setMonitoringPointId(aLong);
                relDao.save(bpMonitoringPointRel);
            }
        }
        addOrUpdateDeviceFacilityCollection(save,pointId);
    }

    /**
     * Keeps the collection entry in step with the record. addOrUpdateOtherDevice keys it by type
     * GONG_YI_LIU_CHENG and the record id and copies only the name; the returned entry is then
     * bound to the given point ids.
     */
    private void addOrUpdateDeviceFacilityCollection(BpManufacturingTech save, List<Long> pointId) {
        BpDeviceFacilityCollection device = bpDeviceFacilityCollectionService.addOrUpdateOtherDevice(DeviceFacilityTypes.GONG_YI_LIU_CHENG, save.getId(),
                null, save.getName(), null, null, null);
        bpDeviceFacilityCollectionService.bindDeviceAndMonitorPointsByIds(device,pointId);
    }

    /**
     * Replaces links rather than merging them: all existing rows for this id are removed before
     * the new list is written, so the submitted list becomes the full set. The org code is left as
     * stored, and an absent image keeps the old picture id.
     */
    @Override
    public void update(BpManufacturingTechAddBean entity) throws Exception {
        relDao.deleteByRefTypeAndRefId("manufacturing_tech",entity.getId());
        // Optional.get throws NoSuchElementException when no record has this id.
        BpManufacturingTech tech =dao.findById(entity.getId()).get();
        tech.setName(entity.getName());
        tech.setDescription(entity.getDescription());
        tech.setFinalProduct(entity.getFinalProduct());
        tech.setFinalProductForm(entity.getFinalProductForm());
        tech.setInterminateProduct(entity.getInterminateProduct());
        tech.setInterminateProductForm(entity.getInterminateProductForm());
        tech.setIsKeyMonitoringDangerTech(entity.getIsKeyMonitoringDangerTech());
        tech.setReactionType(entity.getReactionType());
        tech.setSafeControlBaseRequiment(entity.getSafeControlBaseRequiment());
        tech.setSafetyValveUsageStat(entity.getSafetyValveUsageStat());
        tech.setTechDangerFeature(entity.getTechDangerFeature());
        if (entity.getImage() != null)
            tech.setTechProgressPicture(entity.getImage().getId());
        BpManufacturingTech save = dao.save(tech);
        List<Long> pointId = entity.getPointId();
        if(pointId != null) {
            for (Long aLong : pointId) {
                BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
                bpMonitoringPointRel.setRefType("manufacturing_tech");
                bpMonitoringPointRel.setRefId(save.getId());
                bpMonitoringPointRel.setMonitoringPointId(aLong);
                relDao.save(bpMonitoringPointRel);
            }
        }
        addOrUpdateDeviceFacilityCollection(save,pointId);
    }

    @Override
    public List<BpManufacturingTechListBean> findByPage(Pageable page) {
        // Adds a descending id sort so the newest records come first.
        page=PageDataUtils.addOrderByDesc(page, "id");
        Page<BpManufacturingTech> all = dao.findAll(page);
        ArrayList<BpManufacturingTechListBean> list = new ArrayList<>();
        for (BpManufacturingTech b: all) {
            BpManufacturingTechListBean bean=new BpManufacturingTechListBean();
            bean.setId(b.getId());
            bean.setName(b.getName());
            bean.setReactionType(b.getReactionType());
            bean.setIsKeyMonitoringDangerTech(b.getIsKeyMonitoringDangerTech());
            // Costs one lookup per record, plus one per linked point below.
            List<BpMonitoringPointRel> manufacturing_tech = relDao.findByRefTypeAndRefId("manufacturing_tech", b.getId());
            String name="";
            for (BpMonitoringPointRel manufacturingTech : manufacturing_tech) {
                MhMonitoringPoint one = mhMonitoringPointDao.getOne(manufacturingTech.getMonitoringPointId());
                // Each name is followed by the "、" separator. For example, points A and B give
                // "A、B、", which is trimmed below to "A、B".
                name=name+one.getName()+"、";

            }
            // name starts as "" and only grows, so only its length matters here; a record without
            // points leaves pointName unset.
            if (name != null && name.length() > 0) {
                bean.setPointName(name.substring(0, name.length() - 1));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Removes the record, then its collection entry of type GONG_YI_LIU_CHENG with the same id.
     */
    @Override
    public void delete(Long id) {
        dao.deleteById(id);
        bpDeviceFacilityCollectionService.delteByDeviceTypeAndDeviceId(DeviceFacilityTypes.GONG_YI_LIU_CHENG, id);
    }

    @Override
    public BpManufacturingTech findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * Builds one point bean per collection entry of device type 1, reading every stored entry. For
     * each such entry it scans all device-point links.
     */
    @Override
    public List<BpMonitoringPointBean> findAll(Pageable page) {
        List<BpDeviceFacilityCollection> byPage = bpDeviceFacilityCollectionDao.findAll();
        ArrayList<BpMonitoringPointBean> list = new ArrayList<>();
        for (BpDeviceFacilityCollection b : byPage) {
            BpMonitoringPointBean bpMonitoringPointBean = new BpMonitoringPointBean();
            if(b.getDeviceTypeId()==1) {
                List<BpDeviceFacilityMonitoringPoint> all = bpDeviceFacilityMonitoringPointDao.findAll();
                bpMonitoringPointBean.setFacilityId(b.getDeviceId());
                bpMonitoringPointBean.setFacilityName(b.getName());
                for (BpDeviceFacilityMonitoringPoint bpDeviceFacilityMonitoringPoint : all) {
                    // Links are matched on the collection entry's own id, not its device id. When
                    // several links match, the same bean is overwritten, so the fields of the last
                    // match remain.
                    if (bpDeviceFacilityMonitoringPoint.getDeviceId().equals(b.getId())) {
                        MhMonitoringPoint one1 = mhMonitoringPointDao.getOne(bpDeviceFacilityMonitoringPoint.getMonitoringPointId());
                        bpMonitoringPointBean.setId(one1.getId());
                        bpMonitoringPointBean.setAction(one1.getAlarmAction());
                        bpMonitoringPointBean.setMinitoringTypeName(one1.getMhMonitoringType().getName());
                        bpMonitoringPointBean.setName(one1.getName());
                        bpMonitoringPointBean.setRealtimeValue(one1.getRealtimeValue());
                        bpMonitoringPointBean.setPointCode(one1.getPointCode());
                        // Monitoring type 3 takes its bounds from the second low and high values.
                        // Other types use the level-2 threshold as floor and the level-1 threshold
                        // as upper limit.
                        if (one1.getMhMonitoringType().getId() == 3) {
                            bpMonitoringPointBean.setFloor(one1.getLowValue2());
                            bpMonitoringPointBean.setUpperLimit(one1.getHighValue2());
                        } else {
                            bpMonitoringPointBean.setFloor(one1.getLevel2Threshold());
                            bpMonitoringPointBean.setUpperLimit(one1.getLevel1Threshold());
                        }
                    }
                }
                // An entry with no matching link leaves the id null and is left out of the result.
                if (bpMonitoringPointBean.getId() != null) {
                    list.add(bpMonitoringPointBean);
                }
            }
        }
        return list;
    }

    @Override
    public BpManufacturingTechAddBean getById(Long id) {
        // getOne returns a lazy JPA reference, so a missing id fails only when the first field is
        // read.
        BpManufacturingTech entity = dao.getOne(id);
        BpManufacturingTechAddBean tech = new BpManufacturingTechAddBean();
        tech.setName(entity.getName());
        tech.setOrgCode(entity.getOrgCode());
        tech.setDescription(entity.getDescription());
        tech.setFinalProduct(entity.getFinalProduct());
        tech.setFinalProductForm(entity.getFinalProductForm());
        tech.setInterminateProduct(entity.getInterminateProduct());
        tech.setInterminateProductForm(entity.getInterminateProductForm());
        tech.setIsKeyMonitoringDangerTech(entity.getIsKeyMonitoringDangerTech());
        tech.setReactionType(entity.getReactionType());
        tech.setSafeControlBaseRequiment(entity.getSafeControlBaseRequiment());
        tech.setSafetyValveUsageStat(entity.getSafetyValveUsageStat());
        tech.setTechDangerFeature(entity.getTechDangerFeature());
        // An image bean is always attached, built from the stored picture id and serverUrl.
        BaseAttachmentBean baseAttachmentBean=new BaseAttachmentBean();
        baseAttachmentBean.setId(entity.getTechProgressPicture());
        baseAttachmentBean.setDownloadUrl(serverUrl+ "/image/view?id="+entity.getTechProgressPicture());
        tech.setImage(baseAttachmentBean);
        tech.setId(entity.getId());
        List<BpMonitoringPointRel> pointRels = relDao.findByRefTypeAndRefId("manufacturing_tech", id);
        ArrayList<BpMonitoringPointBean> points = new ArrayList<>();
        for (BpMonitoringPointRel bpMonitoringPointRel : pointRels) {
            // Each link is resolved to a full point bean through the monitoring-point service, in
            // link-row order.
            BpMonitoringPointBean point = mhMonitoringPointService.getByIds(bpMonitoringPointRel.getMonitoringPointId());
            points.add(point);
        }
        tech.setBpMonitoringPointBeans(points);
        return tech;
    }
}
