/*
 * Creates, updates, deletes, pages and reads storage-tank records while keeping three stores in
 * step: the tank table, relation rows tagged "store_tank" that link a tank to monitoring points,
 * and a device/facility collection entry of type CHU_GUAN. add and update copy the bean's fields
 * onto the entity, parse the work pressure and temperature ranges, save the tank, write one
 * relation row per point id, and then pass the tank and the point ids to the collection service.
 * delete removes all three kinds of record. findById builds a view bean that joins the tank's
 * area, its major hazard and its linked monitoring points.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpStorageTankAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
import com.altetor.wwyt.bp.entity.BpStorageTank;
import com.altetor.wwyt.bp.entity.BpStorageTankArea;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.repository.BpMonitoringPointRelDao;
import com.altetor.wwyt.bp.repository.BpStorageTankAreaDao;
import com.altetor.wwyt.bp.repository.BpStorageTankDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpStorageTankService;
import com.altetor.wwyt.core.common.util.StringUtil;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpStorageTankServiceImpl implements BpStorageTankService {
    @Autowired
    private BpStorageTankAreaDao bpStorageTankAreaDao;
    /**
     * Relation rows are keyed by the refType "store_tank" plus the tank id, and every method in
     * this class uses that same literal.
     */
    @Autowired
    private BpMonitoringPointRelDao relDao;
    
    @Autowired
    private BpStorageTankDao dao;
    
    /**
     * Supplies a generated code through chuGuan() when add receives no unicode.
     */
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    
    /**
     * Keeps the shared device/facility registry in step with tank changes; add, update and delete
     * all call it after touching the tank table.
     */
    @Autowired
    private BpDeviceFacilityCollectionService bpDeviceFacilityCollectionService;
    /**
     * Used only through getOne, which gives a reference by id so the hazard can be attached
     * without loading its row.
     */
    @Autowired
    private MhMajorHazardDao mhMajorHazardDao;
    
    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;
    
    
    /**
     * Builds a new entity from the bean, saves it, and only then writes point relations and the
     * collection entry, because both need the generated tank id.
     */
    @Override
    public void add(BpStorageTankAddBean addBean) throws Exception {
        
        BpStorageTank bpStorageTank = new BpStorageTank();
        
        bpStorageTank.setArch(addBean.getArch());
        bpStorageTank.setBelongGroupCode(addBean.getBelongGroupCode());
        bpStorageTank.setBpStorageTankArea(addBean.getBpStorageTankArea());
        
        // With no unicode, the generated code becomes both code and uniCode. A supplied unicode
        // must not match any existing tank code (findByCode must be empty) and is used for both
        // fields.
        if(StringUtils.isEmpty(addBean.getUnicode())){
            bpStorageTank.setCode(bizCodeGeneratorFacade.chuGuan());
            bpStorageTank.setUniCode(bpStorageTank.getCode());
        }else{
            Assert.isTrue(dao.findByCode(addBean.getUnicode()).isEmpty(),"统一编码"+addBean.getUnicode()+"已经存在");
            bpStorageTank.setUniCode(addBean.getUnicode());
            bpStorageTank.setCode(addBean.getUnicode());
        }
        
        bpStorageTank.setCofferdamArea(addBean.getCofferdamArea());
        bpStorageTank.setCommissioningDate(addBean.getCommissioningDate());
        bpStorageTank.setDangerousControlSystem(addBean.getDangerousControlSystem());
        bpStorageTank.setDesignLiquidLevel(addBean.getDesignLiquidLevel());
        bpStorageTank.setDesignPressure(addBean.getDesignPressure());
        bpStorageTank.setDesignStorageVolume(addBean.getDesignStorageVolume());
        bpStorageTank.setHasCofferdam(addBean.getHasCofferdam());
        bpStorageTank.setInOutMethod(addBean.getInOutMethod());
        bpStorageTank.setIsDangerousTank(addBean.getIsDangerousTank());
        bpStorageTank.setIsFormDangerousTank(addBean.getIsFormDangerousTank());
        bpStorageTank.setIsFormMajorHazard(addBean.getIsFormMajorHazard());
        bpStorageTank.setIsPressureContainer(addBean.getIsPressureContainer());
        bpStorageTank.setIsProvideFireWaterMonitor(addBean.getIsProvideFireWaterMonitor());
        bpStorageTank.setIsProvideHeatPreservation(addBean.getIsProvideHeatPreservation());
        bpStorageTank.setIsProvideTorch(addBean.getIsProvideTorch());
        bpStorageTank.setIsSetAutomaticSpray(addBean.getIsSetAutomaticSpray());
        bpStorageTank.setLiquidLevelAlarmHigh1(addBean.getLiquidLevelAlarmHigh1());
        bpStorageTank.setLiquidLevelAlarmHigh2(addBean.getLiquidLevelAlarmHigh2());
        bpStorageTank.setLiquidLevelAlarmLow1(addBean.getLiquidLevelAlarmLow1());
        bpStorageTank.setLiquidLevelAlarmLow2(addBean.getLiquidLevelAlarmLow2());
        bpStorageTank.setLiquidometerType(addBean.getLiquidometerType());
        // A null or empty location is stored as "0 0" on add only; update copies the location as
        // given.
        if(addBean.getLocation()==null ||"".equals(addBean.getLocation())){
            bpStorageTank.setLocation("0 0");
        }else{
            bpStorageTank.setLocation(addBean.getLocation());
        }
        bpStorageTank.setLocationCategory(addBean.getLocationCategory());
        bpStorageTank.setMaterial(addBean.getMaterial());
        bpStorageTank.setName(addBean.getName());
        bpStorageTank.setOpPressureHighValue(addBean.getOpPressureHighValue());
        bpStorageTank.setOpPressureLowValue(addBean.getOpPressureLowValue());
        bpStorageTank.setOpTemperatureHighValue(addBean.getOpTemperatureHighValue());
        bpStorageTank.setOpTemperatureLowValue(addBean.getOpTemperatureLowValue());
        bpStorageTank.setPressureLevel(addBean.getPressureLevel());
        bpStorageTank.setSafeDevice(addBean.getSafeDevice());
        bpStorageTank.setType(addBean.getType());
        // updateBy and updateTime are copied here in add but not in update.
        bpStorageTank.setUpdateBy(addBean.getUpdateBy());
        bpStorageTank.setUpdateTime(addBean.getUpdateTime());
        bpStorageTank.setVolume(addBean.getVolume());
        
        // Runs after the plain fields are copied; a bad number or an inverted range throws here,
        // before anything is saved.
        setWorkTemperatureAndPressureInfo(addBean, bpStorageTank);
    
        
        // The hazard is set only when an id is supplied, so a tank added without one has no hazard
        // and the collection entry gets a null hazard id.
        if(addBean.getMhMajorHazard()!=null){
            bpStorageTank.setMhMajorHazard(mhMajorHazardDao.getOne(addBean.getMhMajorHazard()));
        }
        
        // The returned instance carries the id used for the relation rows and the collection entry
        // below.
        BpStorageTank save = dao.save(bpStorageTank);
    
        // A null list writes no rows. Each element, duplicates included, becomes its own relation
        // row.
        List<Long> pointId = addBean.getPointId();
        if(pointId!=null){
            for (Long aLong : pointId) {
                BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
                bpMonitoringPointRel.setRefType("store_tank");
                bpMonitoringPointRel.setRefId(save.getId());
                bpMonitoringPointRel.setMonitoringPointId(aLong);
                relDao.save(bpMonitoringPointRel);
            }
        }
        
        
        // Receives the same list, which may be null, so the registry's point binding matches the
        // relation rows just written.
        addOrUpdateDeviceFacilityCollection(save, pointId);
        
    }
    
    /**
     * Registers or refreshes the CHU_GUAN collection entry with the tank's id, code, name, hazard
     * id (null when there is no hazard) and location, then binds the returned entry to the given
     * point ids. It is shared by add and update, so both leave the registry in the same shape.
     */
    private void addOrUpdateDeviceFacilityCollection(BpStorageTank save, List<Long> pointId) {
        BpDeviceFacilityCollection otherDevice = bpDeviceFacilityCollectionService.addOrUpdateOtherDevice(DeviceFacilityTypes.CHU_GUAN, save.getId(), save.getCode(),
                save.getName(), null,save.getMhMajorHazard()==null?null:save.getMhMajorHazard().getId()
        , save.getLocation());
        bpDeviceFacilityCollectionService.bindDeviceAndMonitorPointsByIds(otherDevice,pointId);
    }
    
    /**
     * Loads the existing tank with findById(...).get(), which throws NoSuchElementException when
     * the id is absent. It then overwrites the fields, replaces the point relations and refreshes
     * the collection entry.
     */
    @Override
    public void update( BpStorageTankAddBean addBean) throws Exception {
        
        BpStorageTank bpStorageTank = dao.findById(addBean.getId()).get();
        // Old relation rows are deleted before validation. If a check below fails, the transaction
        // rolls the deletion back; otherwise new rows written after the save replace the old set
        // completely.
        relDao.deleteByRefTypeAndRefId("store_tank",addBean.getId());
        
        Assert.notNull(addBean.getUnicode(),"编号不能为空");
        // The uniqueness count excludes this tank's own id, so resubmitting the tank's current
        // code passes, while a code held by another tank fails.
        Assert.isTrue(dao.countOfCodeExcludeId(addBean.getUnicode(),addBean.getId())==0,String.format("编号%s已经存在",addBean.getUnicode()));
    
        bpStorageTank.setCode(addBean.getUnicode());
        bpStorageTank.setUniCode(addBean.getUnicode());
    
        bpStorageTank.setArch(addBean.getArch());
        bpStorageTank.setBpStorageTankArea(addBean.getBpStorageTankArea());
        bpStorageTank.setCofferdamArea(addBean.getCofferdamArea());
        bpStorageTank.setCommissioningDate(addBean.getCommissioningDate());
        bpStorageTank.setDangerousControlSystem(addBean.getDangerousControlSystem());
        bpStorageTank.setDesignLiquidLevel(addBean.getDesignLiquidLevel());
        bpStorageTank.setDesignPressure(addBean.getDesignPressure());
        bpStorageTank.setDesignStorageVolume(addBean.getDesignStorageVolume());
        bpStorageTank.setHasCofferdam(addBean.getHasCofferdam());
        bpStorageTank.setInOutMethod(addBean.getInOutMethod());
        bpStorageTank.setIsDangerousTank(addBean.getIsDangerousTank());
        bpStorageTank.setIsFormDangerousTank(addBean.getIsFormDangerousTank());
        bpStorageTank.setIsFormMajorHazard(addBean.getIsFormMajorHazard());
        bpStorageTank.setIsPressureContainer(addBean.getIsPressureContainer());
        bpStorageTank.setIsProvideFireWaterMonitor(addBean.getIsProvideFireWaterMonitor());
        bpStorageTank.setIsProvideHeatPreservation(addBean.getIsProvideHeatPreservation());
        bpStorageTank.setIsProvideTorch(addBean.getIsProvideTorch());
        bpStorageTank.setIsSetAutomaticSpray(addBean.getIsSetAutomaticSpray());
        bpStorageTank.setLiquidLevelAlarmHigh1(addBean.getLiquidLevelAlarmHigh1());
        bpStorageTank.setLiquidLevelAlarmHigh2(addBean.getLiquidLevelAlarmHigh2());
        bpStorageTank.setLiquidLevelAlarmLow1(addBean.getLiquidLevelAlarmLow1());
        bpStorageTank.setLiquidLevelAlarmLow2(addBean.getLiquidLevelAlarmLow2());
        bpStorageTank.setLiquidometerType(addBean.getLiquidometerType());
        // Copied as given with no "0 0" default, so update can store a null or empty location.
        bpStorageTank.setLocation(addBean.getLocation());
        bpStorageTank.setLocationCategory(addBean.getLocationCategory());
        bpStorageTank.setMaterial(addBean.getMaterial());
        bpStorageTank.setName(addBean.getName());
        bpStorageTank.setOpPressureHighValue(addBean.getOpPressureHighValue());
        bpStorageTank.setOpPressureLowValue(addBean.getOpPressureLowValue());
        bpStorageTank.setOpTemperatureHighValue(addBean.getOpTemperatureHighValue());
        bpStorageTank.setOpTemperatureLowValue(addBean.getOpTemperatureLowValue());
        bpStorageTank.setPressureLevel(addBean.getPressureLevel());
        bpStorageTank.setSafeDevice(addBean.getSafeDevice());
        bpStorageTank.setType(addBean.getType());
        bpStorageTank.setVolume(addBean.getVolume());
    
        setWorkTemperatureAndPressureInfo(addBean, bpStorageTank);


        // A null hazard id leaves the existing hazard link in place, so update cannot clear it.
        if(addBean.getMhMajorHazard()!=null){
            bpStorageTank.setMhMajorHazard(mhMajorHazardDao.getOne(addBean.getMhMajorHazard()));
        }
    
        // Saving returns the managed entity whose id is used for the new relation rows.
        BpStorageTank save = dao.save(bpStorageTank);
    
        List<Long> pointId = addBean.getPointId();
        if(pointId!=null){
            for (Long aLong : pointId) {
                BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
                bpMonitoringPointRel.setRefType("store_tank");
                bpMonitoringPointRel.setRefId(save.getId());
                bpMonitoringPointRel.setMonitoringPointId(aLong);
                relDao.save(bpMonitoringPointRel);
            }
        }
        
        // Refreshes the collection entry with the updated code, name, hazard and location, and
        // rebinds it to the new point list.
        addOrUpdateDeviceFacilityCollection(save, pointId);
        
    }
    
    /**
     * Each range array holds the low value at index 0 and the high value at index 1. A blank entry
     * leaves that field untouched, so on update the previously stored value stays. For example,
     * ["1.5","3"] sets low 1.5 and high 3 and passes the check.
     */
    protected void setWorkTemperatureAndPressureInfo(BpStorageTankAddBean addBean, BpStorageTank bpStorageTank) {
        
        try{
            if(addBean.getWorkPressureHighRange()!=null){
                String[] split = addBean.getWorkPressureHighRange();
                if(StringUtils.isNotBlank(split[0])){
                    bpStorageTank.setWorkPressureLowValue(Float.parseFloat(split[0]));
                }
                if(StringUtils.isNotBlank(split[1])){
                    bpStorageTank.setWorkPressureHighValue(Float.parseFloat(split[1]));
                }
                // The ordering check runs only when both bounds are set, and one of them may be an
                // older stored value. For example, with a stored high of 10, input ["12",""] sets
                // low to 12, keeps high at 10, and fails.
                if(bpStorageTank.getWorkPressureHighValue()!=null && bpStorageTank.getWorkPressureLowValue()!=null){
                    System.out.println("check");
                    Assert.isTrue(bpStorageTank.getWorkPressureHighValue()>=bpStorageTank.getWorkPressureLowValue(),"工作压力区间，上限压力必须大于等于下限压力");
                }
            }
    
            // The temperature range follows the same index, blank-entry and ordering rules as the
            // pressure range above.
            if(addBean.getWorkTemperatureRange()!=null){
                String[] split = addBean.getWorkTemperatureRange();
                if(StringUtils.isNotBlank(split[0])){
                    bpStorageTank.setWorkTemperatureLowValue(Float.parseFloat(split[0]));
                }
                if(StringUtils.isNotBlank(split[1])){
                    bpStorageTank.setWorkTemperatureHighValue(Float.parseFloat(split[1]));
                }
                if(bpStorageTank.getWorkTemperatureHighValue()!=null && bpStorageTank.getWorkTemperatureLowValue()!=null){
                    Assert.isTrue(bpStorageTank.getWorkTemperatureHighValue()>= bpStorageTank.getWorkTemperatureLowValue(),"工作区间温度，上限温度必须大于等于下限温度");
                }
            }
        }catch(NumberFormatException   e){
            throw new IllegalArgumentException("工作区间温度，工作压力区间只能填写数字",e);
        }catch (Exception e){
            throw e;
        }
    }
    
    /**
     * Returns entities straight from the repository, with no conversion to beans and no filtering.
     */
    @Override
    public Page<BpStorageTank> findByPage(Pageable page) {
        
        Page<BpStorageTank> all = dao.findAll(page);
        return all;
    }
    
    /**
     * Removes the relation rows, then the tank row, then the CHU_GUAN collection entry, all for
     * the same id within one transaction.
     */
    @Override
    public void delete(Long id) {
    
        relDao.deleteByRefTypeAndRefId("store_tank",id);
        dao.deleteById(id);
        
        bpDeviceFacilityCollectionService.delteByDeviceTypeAndDeviceId(DeviceFacilityTypes.CHU_GUAN,id);
    }
    
    /**
     * Converts one stored tank into a view bean. It throws NoSuchElementException from get() when
     * the id is absent.
     */
    @Override
    public BpStorageTankBean findById(Long id) {
        BpStorageTank bpStorageTank = dao.findById(id).get();
        
        BpStorageTankBean bean = new BpStorageTankBean();
        bean.setArch(bpStorageTank.getArch());
        bean.setCofferdamArea(bpStorageTank.getCofferdamArea());
        bean.setCommissioningDate(bpStorageTank.getCommissioningDate());
        bean.setDangerousControlSystem(bpStorageTank.getDangerousControlSystem());
        bean.setDesignLiquidLevel(bpStorageTank.getDesignLiquidLevel());
        bean.setDesignPressure(bpStorageTank.getDesignPressure());
        bean.setDesignStorageVolume(bpStorageTank.getDesignStorageVolume());
        bean.setHasCofferdam(bpStorageTank.getHasCofferdam());
        bean.setInOutMethod(bpStorageTank.getInOutMethod());
        bean.setIsDangerousTank(bpStorageTank.getIsDangerousTank());
        bean.setIsFormDangerousTank(bpStorageTank.getIsFormDangerousTank());
        bean.setIsFormMajorHazard(bpStorageTank.getIsFormMajorHazard());
        bean.setIsPressureContainer(bpStorageTank.getIsPressureContainer());
        bean.setIsProvideFireWaterMonitor(bpStorageTank.getIsProvideFireWaterMonitor());
        bean.setIsProvideHeatPreservation(bpStorageTank.getIsProvideHeatPreservation());
        bean.setIsProvideTorch(bpStorageTank.getIsProvideTorch());
        bean.setIsSetAutomaticSpray(bpStorageTank.getIsSetAutomaticSpray());
        bean.setLiquidLevelAlarmHigh1(bpStorageTank.getLiquidLevelAlarmHigh1());
        bean.setLiquidLevelAlarmHigh2(bpStorageTank.getLiquidLevelAlarmHigh2());
        bean.setLiquidLevelAlarmLow1(bpStorageTank.getLiquidLevelAlarmLow1());
        bean.setLiquidLevelAlarmLow2(bpStorageTank.getLiquidLevelAlarmLow2());
        bean.setLiquidometerType(bpStorageTank.getLiquidometerType());
        bean.setLocation(bpStorageTank.getLocation());
        bean.setLocationCategory(bpStorageTank.getLocationCategory());
        bean.setMaterial(bpStorageTank.getMaterial());
        bean.setName(bpStorageTank.getName());
        bean.setOpPressureHighValue(bpStorageTank.getOpPressureHighValue());
        bean.setOpPressureLowValue(bpStorageTank.getOpPressureLowValue());
        bean.setOpTemperatureHighValue(bpStorageTank.getOpTemperatureHighValue());
        bean.setOpTemperatureLowValue(bpStorageTank.getOpTemperatureLowValue());
        bean.setPressureLevel(bpStorageTank.getPressureLevel());
        bean.setSafeDevice(bpStorageTank.getSafeDevice());
        bean.setType(bpStorageTank.getType());
        // The stored uniCode goes into the bean's unicode field, the same field add and update
        // read.
        bean.setUnicode(bpStorageTank.getUniCode());
        bean.setVolume(bpStorageTank.getVolume());
        bean.setId(bpStorageTank.getId());
        
        
        
        Float workPressureHighValue = bpStorageTank.getWorkPressureHighValue();
        Float workPressureLowValue = bpStorageTank.getWorkPressureLowValue();
        
        Float workTemperatureHighValue = bpStorageTank.getWorkTemperatureHighValue();
        Float workTemperatureLowValue = bpStorageTank.getWorkTemperatureLowValue();
        
        
        
        // The arrays are rebuilt in [low, high] order, matching what
        // setWorkTemperatureAndPressureInfo reads, so a bean from here can be sent back to update.
        // Each value passes through StringUtil.escapeNull.
        bean.setWorkPressureHighRange(new String[]{StringUtil.escapeNull(workPressureLowValue),StringUtil.escapeNull(workPressureHighValue)});
        bean.setWorkTemperatureRange(new String[]{StringUtil.escapeNull(workTemperatureLowValue),StringUtil.escapeNull(workTemperatureHighValue)});
        
        
        // Hazard id and name are filled only when a hazard is linked; otherwise both stay unset.
        if(bpStorageTank.getMhMajorHazard()!=null){
            bean.setMhMajorHazard(bpStorageTank.getMhMajorHazard().getId());
    
            bean.setMhMajorHazardName(bpStorageTank.getMhMajorHazard().getName());
            
        }
        
        /*查询设备区域*/
        bean.setBpStorageTankAreaId(bpStorageTank.getBpStorageTankArea());
        // The area's code and name are read through a getOne reference built from the stored area
        // id, so the area row is fetched when getCode is called.
        BpStorageTankArea bpStorageTankArea = bpStorageTankAreaDao.getOne(bpStorageTank.getBpStorageTankArea());
        bean.setBpStorageTankAreaCode(bpStorageTankArea.getCode());
        bean.setBpStorageTankAreaName(bpStorageTankArea.getName());
    
        /*查询关联关系*/
        List<MhMonitoringPointBean> points = new ArrayList<>();
        // Relation rows are looked up with the same "store_tank" key that add and update write.
        List<BpMonitoringPointRel> rels = relDao.findByRefTypeAndRefId("store_tank", id);
        for (BpMonitoringPointRel rel : rels) {
            // Each linked point is loaded by id, and its monitoring type is dereferenced to get
            // the type name.
            MhMonitoringPoint monitoringPoint = mhMonitoringPointDao.getOne(rel.getMonitoringPointId());
    
            MhMonitoringPointBean mhMonitoringPointBean = new MhMonitoringPointBean();
            mhMonitoringPointBean.setId(monitoringPoint.getId());
            mhMonitoringPointBean.setName(monitoringPoint.getName());
            mhMonitoringPointBean.setRealtimeValue(monitoringPoint.getRealtimeValue());
            mhMonitoringPointBean.setPointCode(monitoringPoint.getPointCode());
            mhMonitoringPointBean.setMinitoringTypeName(monitoringPoint.getMhMonitoringType().getName());
            points.add(mhMonitoringPointBean);
        }
        if(points.isEmpty()){
            bean.setMhMonitoringPointBean(Collections.EMPTY_LIST);
        }
        // The bean always ends up with the points list built above, which is empty when the tank
        // has no relation rows.
        bean.setMhMonitoringPointBean(points);
        return bean;
    }
    
    
    
    
}
