/*
 * Manages monitoring points: it creates and edits them under the current tenant and org, lists
 * them as paged beans enriched with live readings, and looks them up by type or device binding.
 * Reads and writes go through the point, type and device-collection repositories, while live
 * values come from the monitor data store. It also acts as a Redis version cache for points:
 * entries are keyed by tenant, org and point code, versioned by the row's update time, and rebuilt
 * from the database. Edits and state changes drop the cached entry so the next read reloads it.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.bp.bean.BpMonitoringPointBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityCollectionDao;
import com.altetor.wwyt.core.common.cache.AbstractRedisVersionCache;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.bean.MhMonitoringPointListBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.entity.dsl.QMhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.repository.MhMonitoringTypeDao;
import com.altetor.wwyt.mh.service.MhMonitoringPointService;
import com.altetor.wwyt.mh.storage.IMonitorPointDataService;
import com.altetor.wwyt.mh.storage.MonitorPointData;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class MhMonitoringPointServiceImpl extends AbstractRedisVersionCache<MhMonitoringPoint> implements MhMonitoringPointService{
    @Autowired
    private MhMonitoringPointDao dao;
    @Autowired
    private MhMonitoringTypeDao mhMonitoringTypeDao;
    @Autowired
    private BpDeviceFacilityCollectionDao bpDeviceFacilityCollectionDao;
    /**
     * Source of live readings, looked up by tenant id, org code and point code.
     */
    @Autowired
    private IMonitorPointDataService monitorPointDataService;

    /**
     * Inserts a point under the caller's tenant and org. It fails through Shiro's Assert, which
     * throws IllegalArgumentException, if any row already uses the point code.
     */
    @Override
    public void add(MhMonitoringPoint point) {
        Assert.isTrue(dao.countOfCode(point.getPointCode()) == 0, String.format("编号%s已经存在",point.getPointCode()));
        //关联监测类型
        MhMonitoringType type = mhMonitoringTypeDao.getOne(point.getMhMonitoringType().getId());
        point.setMhMonitoringType(type);
        point.setTenentId(Context.getCurrentTenantId());
        point.setOrgCode(Context.getCurrentOrgCode());
        // A point saved without a state defaults to 1, the value the list views treat as enabled.
        if(point.getState()==null)point.setState(1);
        dao.save(point);
    }

    /**
     * Updates a point. The code must not be used by any other id, and the referenced type must
     * exist, or findById().get() throws NoSuchElementException.
     */
    @Override
    public void edit(MhMonitoringPoint point) {
        Assert.isTrue(dao.countOfCodeExclude(point.getPointCode(), point.getId()) == 0, String.format("编号%s已经存在",point.getPointCode()));
        //关联monitoringType
        MhMonitoringType type = mhMonitoringTypeDao.findById(point.getMhMonitoringType().getId()).get();
        // Saving with a delete flag of "0" marks the edited row as not deleted.
        point.setDeleteFlag("0");
        point.setTenentId(Context.getCurrentTenantId());
        point.setOrgCode(Context.getCurrentOrgCode());
        point.setMhMonitoringType(type);
        if(point.getState()==null)point.setState(1);
        //失效缓存数据
        delete(getKeyFromData(point));
        dao.save(point);
    }

    /**
     * Pages points with optional filters and turns each row into a list bean carrying thresholds,
     * limits and a live or switch value.
     */
    @Override
    public Page<MhMonitoringPointListBean> list(Pageable pageable, String name, String pointCode, Long monitoringTypeId) {
        // The pageable passes through PageDataUtils.addOrderByDesc with "id", so the query is
        // sorted by id.
        pageable = PageDataUtils.addOrderByDesc(pageable, "id");
        QMhMonitoringPoint mmp = QMhMonitoringPoint.mhMonitoringPoint;
        // Starts from an always-true predicate so each optional filter can be ANDed on, or skipped
        // when its argument is null.
        Predicate predicate = mmp.isNotNull();

        // The name filter matches either the name or the point code. For example, name "T1" with
        // type id 2 gives (name like %T1% or code like %T1%) and type id = 2.
        predicate = (name == null ?predicate:ExpressionUtils.and(predicate, ExpressionUtils.or(mmp.name.like("%"+name+"%"),mmp.pointCode.like("%"+name+"%"))));
        predicate = pointCode == null ? predicate : ExpressionUtils.and(predicate, mmp.pointCode.like("%"+pointCode+"%"));
        predicate = monitoringTypeId == null ? predicate : ExpressionUtils.and(predicate, mmp.mhMonitoringType.id.eq(monitoringTypeId));
        final Page<MhMonitoringPoint> all = dao.findAll(predicate, pageable);
        List<MhMonitoringPointListBean> list = new ArrayList<>();
        if(!all.isEmpty()){
            for(MhMonitoringPoint m:all){
                MhMonitoringPointListBean bean=new MhMonitoringPointListBean();
                bean.setId(m.getId());
                bean.setName(m.getName());
                bean.setMonitoringTypeId(m.getMhMonitoringType().getId());
                bean.setLevel1Threshold(m.getLevel1Threshold());
                bean.setLevel2Threshold(m.getLevel2Threshold());
                bean.setMinitoringTypeName(m.getMhMonitoringType().getName());
                // querySensorState gives 0. That value survives only for an enabled point whose
                // switchs value is neither "1" nor "0", because every other branch sets connect
                // state again.
                bean.setConnectState(querySensorState(m.getPointCode()));
                bean.setState(m.getState());
                // State 1 means enabled. A null or any other state goes to the else branch and is
                // reported as not connected.
                if(m.getState()!=null && m.getState()==1){
                    //开关量
                    if(m.getSwitchs() !=null){
                        if("1".equals(m.getSwitchs())){
                            bean.setSwitchs("1");
                            bean.setSwitchsName("开");
                            bean.setRealtimeValue(1d);
                            bean.setConnectStateName("已连接");
                            bean.setConnectState(1);
                        }
                        if("0".equals(m.getSwitchs())){
                            bean.setSwitchsName("关");
                            bean.setSwitchs("0");
                            bean.setRealtimeValue(0d);
                            bean.setConnectStateName("已连接");
                            bean.setConnectState(1);
                        }
                    }else {
                        //非开关量
                        //解析查询实时值接口
                        MonitorPointData realTimeValue = monitorPointDataService.realTimeVal(Context.getCurrentTenantId(), Context.getCurrentOrgCode(),m.getPointCode()).orElse(null);
                        if(realTimeValue==null){
                            bean.setConnectStateName("未连接");
                            bean.setConnectState(0);
                        }else {
                            bean.setConnectStateName("已连接");
                            bean.setRealtimeValue(realTimeValue.getValue());
                            bean.setConnectState(1);
                        }
                    }
                }else{
                    bean.setConnectStateName("未连接");
                    bean.setConnectState(0);
                    // A disabled switch point is always shown as off with value 0, whatever its
                    // stored switchs value.
                    if(m.getSwitchs() !=null) {
                        bean.setSwitchsName("关");
                        bean.setSwitchs("0");
                        bean.setRealtimeValue(0d);
                    }
                }
                bean.setPointCode(m.getPointCode());
                bean.setHighValue1(m.getHighValue1());
                bean.setHighValue2(m.getHighValue2());
                bean.setLowValue1(m.getLowValue1());
                bean.setLowValue2(m.getLowValue2());
                bean.setUnit(m.getUnit());
                list.add(bean);
            }
        }
        // The page total comes from the database query, so paging stays correct even though the
        // content holds converted beans.
        return new PageImpl<>(list,pageable,all.getTotalElements()) ;
    }

    /**
     * Builds the same filters, ordering and bean conversion as list, except that it does not copy
     * the point's state onto the bean.
     */
    @Override
    public Page<MhMonitoringPointListBean> page(Pageable pageable, String name, String pointCode, Long monitoringTypeId) {
        pageable = PageDataUtils.addOrderByDesc(pageable, "id");
        QMhMonitoringPoint mmp = QMhMonitoringPoint.mhMonitoringPoint;
        Predicate predicate = mmp.isNotNull();

        predicate = (name == null ?predicate:ExpressionUtils.and(predicate, ExpressionUtils.or(mmp.name.like("%"+name+"%"),mmp.pointCode.like("%"+name+"%"))));
        predicate = pointCode == null ? predicate : ExpressionUtils.and(predicate, mmp.pointCode.like("%"+pointCode+"%"));
        predicate = monitoringTypeId == null ? predicate : ExpressionUtils.and(predicate, mmp.mhMonitoringType.id.eq(monitoringTypeId));
        final Page<MhMonitoringPoint> all = dao.findAll(predicate, pageable);
        List<MhMonitoringPointListBean> list = new ArrayList<>();
        if(!all.isEmpty()){
            for(MhMonitoringPoint m:all){
                MhMonitoringPointListBean bean=new MhMonitoringPointListBean();
                bean.setId(m.getId());
                bean.setName(m.getName());
                bean.setMonitoringTypeId(m.getMhMonitoringType().getId());
                bean.setLevel1Threshold(m.getLevel1Threshold());
                bean.setLevel2Threshold(m.getLevel2Threshold());
                bean.setMinitoringTypeName(m.getMhMonitoringType().getName());
                bean.setConnectState(querySensorState(m.getPointCode()));
                if(m.getState()!=null && m.getState()==1){
                    //开关量
                    if(m.getSwitchs() !=null){
                        if("1".equals(m.getSwitchs())){
                            bean.setSwitchs("1");
                            bean.setSwitchsName("开");
                            bean.setRealtimeValue(1d);
                            bean.setConnectStateName("已连接");
                            bean.setConnectState(1);
                        }
                        if("0".equals(m.getSwitchs())){
                            bean.setSwitchsName("关");
                            bean.setSwitchs("0");
                            bean.setRealtimeValue(0d);
                            bean.setConnectStateName("已连接");
                            bean.setConnectState(1);
                        }
                    }else {
                        //非开关量
                        //解析查询实时值接口
                        MonitorPointData realTimeValue = monitorPointDataService.realTimeVal(Context.getCurrentTenantId(), Context.getCurrentOrgCode(),m.getPointCode()).orElse(null);
                        if(realTimeValue==null){
                            bean.setConnectStateName("未连接");
                            bean.setConnectState(0);
                        }else {
                            bean.setConnectStateName("已连接");
                            bean.setRealtimeValue(realTimeValue.getValue());
                            bean.setConnectState(1);
                        }
                    }
                }else{
                    bean.setConnectStateName("未连接");
                    bean.setConnectState(0);
                    if(m.getSwitchs() !=null) {
                        bean.setSwitchsName("关");
                        bean.setSwitchs("0");
                        bean.setRealtimeValue(0d);
                    }
                }
                bean.setPointCode(m.getPointCode());
                bean.setHighValue1(m.getHighValue1());
                bean.setHighValue2(m.getHighValue2());
                bean.setLowValue1(m.getLowValue1());
                bean.setLowValue2(m.getLowValue2());
                bean.setUnit(m.getUnit());
                list.add(bean);
            }
        }
        return new PageImpl<>(list,pageable,all.getTotalElements()) ;
    }

    /**
     * Returns a light bean holding id, name, type name, code and the stored realtimeValue column,
     * not a live reading.
     */
    @Override
    public MhMonitoringPointBean getById(Long id) {
        MhMonitoringPoint one = dao.getOne(id);
        MhMonitoringPointBean mhMonitoringPointBean = new MhMonitoringPointBean();
        mhMonitoringPointBean.setId(one.getId());
        mhMonitoringPointBean.setName(one.getName());
        mhMonitoringPointBean.setMinitoringTypeName(one.getMhMonitoringType().getName());
        mhMonitoringPointBean.setPointCode(one.getPointCode());
        mhMonitoringPointBean.setRealtimeValue(one.getRealtimeValue());
        return mhMonitoringPointBean;
    }

    /**
     * Builds a bean for the bp module that carries limits and the alarm action, with the limits
     * chosen by monitoring type.
     */
    @Override
    public BpMonitoringPointBean getByIds(Long id) {
        MhMonitoringPoint one = dao.getOne(id);
        BpMonitoringPointBean bpMonitoringPointBean = new BpMonitoringPointBean();
        bpMonitoringPointBean.setId(one.getId());
        bpMonitoringPointBean.setName(one.getName());
        bpMonitoringPointBean.setMinitoringTypeName(one.getMhMonitoringType().getName());
        bpMonitoringPointBean.setPointCode(one.getPointCode());
        bpMonitoringPointBean.setRealtimeValue(one.getRealtimeValue());
        // For type id 3, floor comes from lowValue2 and upper limit from highValue2. All other
        // types use level2 as floor and level1 as upper limit.
        if(one.getMhMonitoringType().getId()==3L){
            bpMonitoringPointBean.setFloor(one.getLowValue2());
            bpMonitoringPointBean.setUpperLimit(one.getHighValue2());
        }else{
            bpMonitoringPointBean.setFloor(one.getLevel2Threshold());
            bpMonitoringPointBean.setUpperLimit(one.getLevel1Threshold());
        }
        bpMonitoringPointBean.setAction(one.getAlarmAction());
        return bpMonitoringPointBean;
    }

    /**
     * Looks up the live value using the point's own tenant and org rather than the request
     * context. Returns null when the store has no reading.
     */
    @Override
    public Double realTimeVal(MhMonitoringPoint p) {
        Optional<MonitorPointData> monitorPointData = monitorPointDataService.realTimeVal(p.getTenentId(), p.getOrgCode(), p.getPointCode());
        return monitorPointData.map(MonitorPointData::getValue).orElse(null);
    }

    private Integer querySensorState(String pointCode) {
        return 0;
    }

    private MhMonitoringPointListBean convert(MhMonitoringPoint m) {
        return null;
    }

    /**
     * Returns the points belonging to the given tenant and org code.
     */
    @Override
    public List<MhMonitoringPoint> findAll(Long tenantId,String orgCode) {
        dao.findAll();
        return dao.findByTenentIdAndOrgCode(tenantId,orgCode);
    }

    /**
     * Cache key format: tenant 5, org "A01" and code "P7" give "mh-monitoring-point:5:A01:P7".
     * getDataVersion and getFromRealDataSource parse this layout back.
     */
    @Override
    public String getKeyFromData(MhMonitoringPoint point) {
        return String.format("mh-monitoring-point:%s:%s:%s", point.getTenentId(),point.getOrgCode(),point.getPointCode());
    }

    /**
     * Parts 1, 2 and 3 of the split key are the tenant id, org code and point code. The tenant
     * part must parse as a long.
     */
    @Override
    public Long getDataVersion(String key) {
        final String[] split = key.split(":");
        String tenantId = split[1];
        String orgCode = split[2];
        String pointCode = split[3];
        final MhMonitoringPoint point = dao.findByTenentIdAndOrgCodeAndPointCode(Long.parseLong(tenantId), orgCode, pointCode);
        // The version is the row's update time as epoch seconds at UTC+8. A missing row yields
        // null.
        return point == null ? null : point.getUpdateTime().toEpochSecond(ZoneOffset.of("+8"));
    }

    /**
     * Rebuilds the cached value from the database for a key in the getKeyFromData layout. It
     * expects the row to exist.
     */
    @Override
    public MhMonitoringPoint getFromRealDataSource(String key) {
        final String[] split = key.split(":");
        String tenantId = split[1];
        String orgCode = split[2];
        String pointCode = split[3];
        final MhMonitoringPoint dbPoint = dao.findByTenentIdAndOrgCodeAndPointCode(Long.parseLong(tenantId), orgCode, pointCode);
        // Copies the row and its type into new, unmanaged objects, so the cached value holds plain
        // data rather than persistence-managed entities.
        MhMonitoringPoint tmp = new MhMonitoringPoint();
        MhMonitoringType tmpType = new MhMonitoringType();
        BeanUtils.copyProperties(dbPoint, tmp);
        BeanUtils.copyProperties(dbPoint.getMhMonitoringType(), tmpType);
        tmp.setMhMonitoringType(tmpType);
        return tmp;
    }

    @Override
    public List<MhMonitoringPoint> findBindedPointsByType(MhMonitoringType type) {
        // A null type returns the immutable Collections.EMPTY_LIST without querying.
        if(type == null)return Collections.EMPTY_LIST;
        final List<MhMonitoringPoint> points = dao.selectBindedPointsByType(type);
        return points;
    }

    @Override
    public List<MhMonitoringPoint> findBindedPointsByTypeName(String typeName) {
        // Only the first type with exactly this name is used. An unknown name gives an empty list.
        MhMonitoringType type = this.mhMonitoringTypeDao.findFirstByName(typeName);
        if(type == null)return Collections.EMPTY_LIST;
        return findBindedPointsByType(type);
    }

    @Override
    public BpDeviceFacilityCollection findMonitoringPointBindToDevice(Long pointId) {
        // A point may match several device collections. Only the first is returned, or null when
        // there is none.
        final List<BpDeviceFacilityCollection> list = bpDeviceFacilityCollectionDao.queryMonitoringPointBindDevice(pointId);
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public List<MhMonitoringPoint> findBindedPointsByTypeNameLike(String typeName) {
        // Matches every type whose name contains the text. If no type matches, the query for bound
        // points is skipped and an immutable empty list is returned.
        final List<MhMonitoringType> list = this.mhMonitoringTypeDao.findByNameContains(typeName);
        if(list.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        return dao.selectBindedPointsByTypes(list);
    }

    @Override
    public long countAll() {
        return dao.count();
    }

    /**
     * An unknown id does nothing. After saving the new state, the point's cache entry is dropped
     * so readers reload it.
     */
    @Override
    public void changeState(Long id, int state) {
        dao.findById(id).ifPresent(e -> {
            e.setState(state);
            dao.save(e);
            //失效缓存数据
            delete(getKeyFromData(e));
        });
    }
}
