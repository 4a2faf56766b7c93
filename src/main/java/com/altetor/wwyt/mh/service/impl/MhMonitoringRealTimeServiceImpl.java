/*
 * Serves a paged real-time view of monitoring points, filtered by name or code, point code and
 * type, and sorted through PageDataUtils by id. Each point is enriched with a switch label or a
 * live reading from the monitor data store, using the current tenant and org context. Unlike the
 * point service list, the on/off text goes into switchs itself, no connect-state name is set, and
 * limit values are not copied.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.bean.MhMonitoringRealTimeListBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.dsl.QMhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.service.MhMonitoringRealTimeService;
import com.altetor.wwyt.mh.storage.IMonitorPointDataService;
import com.altetor.wwyt.mh.storage.MonitorPointData;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Runs inside a transaction so each row's lazily loaded type can be read while building beans.
 */
@Service
@Transactional
public class MhMonitoringRealTimeServiceImpl implements MhMonitoringRealTimeService {
    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;
    @Autowired
    private IMonitorPointDataService monitorPointDataService;

    @Override
    public Page<MhMonitoringRealTimeListBean> list(Pageable pageable, String name, String pointCode, Long monitoringTypeId) {
        pageable = PageDataUtils.addOrderByDesc(pageable, "id");
        QMhMonitoringPoint mmp = QMhMonitoringPoint.mhMonitoringPoint;
        // Always-true base predicate. Each non-null filter is ANDed onto it, and the name filter
        // matches either name or code.
        Predicate predicate = mmp.isNotNull();

        predicate = (name == null ?predicate:ExpressionUtils.and(predicate, ExpressionUtils.or(mmp.name.like("%"+name+"%"),mmp.pointCode.like("%"+name+"%"))));
        predicate = pointCode == null ? predicate : ExpressionUtils.and(predicate, mmp.pointCode.like("%"+pointCode+"%"));
        predicate = monitoringTypeId == null ? predicate : ExpressionUtils.and(predicate, mmp.mhMonitoringType.id.eq(monitoringTypeId));
        final Page<MhMonitoringPoint> all = mhMonitoringPointDao.findAll(predicate, pageable);
        List<MhMonitoringRealTimeListBean> list = new ArrayList<>();
        if(!all.isEmpty()){
            for(MhMonitoringPoint m:all){
                MhMonitoringRealTimeListBean bean=new MhMonitoringRealTimeListBean();
                bean.setId(m.getId());
                bean.setName(m.getName());
                bean.setMonitoringTypeId(m.getMhMonitoringType().getId());
                bean.setMinitoringTypeName(m.getMhMonitoringType().getName());
                // State 1 means enabled. Null or any other state is reported as not connected.
                if(m.getState()!=null && m.getState() == 1){
                    //开关量
                    if(m.getSwitchs() !=null){
                        if("1".equals(m.getSwitchs())){
                            bean.setSwitchs("开");
                            bean.setRealtimeValue(1d);
                            bean.setConnectState(1);
                        }
                        if("0".equals(m.getSwitchs())){
                            bean.setSwitchs("关");
                            bean.setRealtimeValue(0d);
                            bean.setConnectState(1);
                        }
                    }else {
                        //非开关量
                        //解析查询实时值接口
                        MonitorPointData realTimeValue = monitorPointDataService.realTimeVal(Context.getCurrentTenantId(), Context.getCurrentOrgCode(),m.getPointCode()).orElse(null);
                        if(realTimeValue==null){
                            bean.setConnectState(0);
                        }else {
                            bean.setRealtimeValue(realTimeValue.getValue());
                            bean.setConnectState(1);
                        }
                    }
                }else{
                    bean.setConnectState(0);
                    // Disabled switch points are always shown as off with value 0.
                    if(m.getSwitchs() !=null) {
                        bean.setSwitchs("关");
                        bean.setRealtimeValue(0d);
                    }
                }
                bean.setPointCode(m.getPointCode());
                bean.setUnit(m.getUnit());
                bean.setLevel1Threshold(m.getLevel1Threshold());
                bean.setLevel2Threshold(m.getLevel2Threshold());
                list.add(bean);
            }
        }
        // Keeps the database total so paging metadata matches the filtered query.
        return new PageImpl<>(list,pageable,all.getTotalElements()) ;
    }
}
