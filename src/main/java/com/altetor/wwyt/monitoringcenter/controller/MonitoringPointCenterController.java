/*
 * Serves REST endpoints under /monitoring-Point-center that build view beans for a monitoring
 * screen from monitoring points, alarm messages and risk districts. The /mh-list handler takes
 * four independent ids and fills one DetailsPointDateBean with four sections. Each section comes
 * from a private helper that loads one record by id and copies its fields into a bean. Two of the
 * helpers also fetch the point's live value from the data service, keyed by the current tenant and
 * org read from Context. /mh-risk-zoning maps every risk district to a zoning bean, and list maps
 * one district evaluation.
 */
package com.altetor.wwyt.monitoringcenter.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhAlarmMessageDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.storage.IMonitorPointDataService;
import com.altetor.wwyt.mh.storage.MonitorPointData;
import com.altetor.wwyt.monitoringcenter.bean.AlarmRecordBean;
import com.altetor.wwyt.monitoringcenter.bean.CardListBean;
import com.altetor.wwyt.monitoringcenter.bean.ControlListBean;
import com.altetor.wwyt.monitoringcenter.bean.DetailsPointDateBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitorRealTimeDataBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringNumericalInformationBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringPointInformationBean;
import com.altetor.wwyt.monitoringcenter.bean.RiskDistrictEvaluationBean;
import com.altetor.wwyt.monitoringcenter.bean.RiskStatisticsBean;
import com.altetor.wwyt.monitoringcenter.bean.RiskZoningBean;
import com.altetor.wwyt.monitoringcenter.bean.listOneBean;
import com.altetor.wwyt.monitoringcenter.bean.listTwoBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskDistrictEvaluationDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/monitoring-Point-center") //监测点中心
public class MonitoringPointCenterController {
    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;
    @Autowired
    private MhAlarmMessageDao mhAlarmMessageDao;
    /**
     * Supplies live readings; the helpers below look one up by current tenant id, current org code
     * and the point's code, and get back an Optional.
     */
    @Autowired
    private IMonitorPointDataService monitorPointDataService;
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    @Autowired
    private RiskDistrictEvaluationDao riskDistrictEvaluationDao;
    /**
     * Each id selects the record for one section: aid feeds the air section with a live value, cid
     * the camera section with an alarm record, id the danger section with point details, and pid
     * the facility section with a live value and update time. The ids are not checked against each
     * other, so the sections may describe different points. The filled bean is returned wrapped by
     * ResultBean.success.
     */
    @RequestMapping("/mh-list")
    private Object getById(Long aid, Long cid, Long id, Long pid){
        DetailsPointDateBean detailsPointDateBean = new DetailsPointDateBean();
        detailsPointDateBean.addAir(monitorRealTimeDataBean(aid));
        detailsPointDateBean.addCamera(alarmRecordBean(cid));
        detailsPointDateBean.addDanger(monitoringPointInformationBean(id));
        detailsPointDateBean.addFacility(monitoringNumericalInformationBean(pid));
        return ResultBean.success(detailsPointDateBean);
    }

    /**
     * Copies the name, the unit and the monitoring type's name from the point, while number and
     * secondValue are fixed literals. If the point's type is null, the chained getName call throws
     * NullPointerException.
     */
    private MonitoringPointInformationBean monitoringPointInformationBean(Long id){
        MhMonitoringPoint one = mhMonitoringPointDao.getOne(id);
        MonitoringPointInformationBean monitoringPointInformationBean = new MonitoringPointInformationBean();
        monitoringPointInformationBean.setName(one.getName());
        monitoringPointInformationBean.setType(one.getMhMonitoringType().getName());
        monitoringPointInformationBean.setNumber(664200501);
        monitoringPointInformationBean.setSecondValue(15.0);
        monitoringPointInformationBean.setUnit(one.getUnit());
        return monitoringPointInformationBean;
    }
    private MonitorRealTimeDataBean monitorRealTimeDataBean(Long id){
        MhMonitoringPoint one = mhMonitoringPointDao.getOne(id);
        MonitorRealTimeDataBean monitorRealTimeDataBean = new MonitorRealTimeDataBean();
        monitorRealTimeDataBean.setUnit(one.getUnit());
        // orElse(null) turns an empty Optional, meaning no live reading, into null, so the branch
        // below stores an empty string instead.
        MonitorPointData monitorPointData = monitorPointDataService.realTimeVal(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), one.getPointCode()).orElse(null);
        if (monitorPointData == null) {
            monitorRealTimeDataBean.setValue("");
        } else {
            // Concatenating with an empty string turns the reading into text, so a value of 12.5
            // becomes "12.5".
            monitorRealTimeDataBean.setValue(monitorPointData.getValue()+"");
        }
        return monitorRealTimeDataBean;
    }
    private MonitoringNumericalInformationBean monitoringNumericalInformationBean(Long id){
        MhMonitoringPoint one = mhMonitoringPointDao.getOne(id);
        MonitoringNumericalInformationBean monitoringNumericalInformationBean = new MonitoringNumericalInformationBean();
        // The time shown is the point record's update time, not the time of the live reading
        // fetched below.
        monitoringNumericalInformationBean.setTime(one.getUpdateTime());
        monitoringNumericalInformationBean.setUnit(one.getUnit());
        MonitorPointData monitorPointData = monitorPointDataService.realTimeVal(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), one.getPointCode()).orElse(null);
        if (monitorPointData == null) {
            monitoringNumericalInformationBean.setValue("");
        } else {
            monitoringNumericalInformationBean.setValue(monitorPointData.getValue() + "");
        }
        return monitoringNumericalInformationBean;
    }
    private AlarmRecordBean alarmRecordBean(Long id){
        MhAlarmMessage one = mhAlarmMessageDao.getOne(id);
        AlarmRecordBean alarmRecordBean = new AlarmRecordBean();
        // The level text is a fixed literal; the alarm's own level goes into the vlaue field
        // below.
        alarmRecordBean.setLevel("17.3%");
        // State 0 maps to the unhandled label, and any other state, including unexpected codes,
        // maps to the handled label.
        alarmRecordBean.setSolveStatus(one.getState() == 0 ? "未处理" : "已处理");
        alarmRecordBean.setSolveTime(one.getHandleTime());
        // Appends the level unit character, so level 2 becomes "2级".
        alarmRecordBean.setVlaue(one.getLevel()+"级");
        alarmRecordBean.setTime(one.getAlarmTime());
        return alarmRecordBean;
    }

    /**
     * Unlike /mh-list, returns the list directly rather than through ResultBean. Builds one bean
     * per district in findAll order, and an empty district table gives an empty list. dangerCount
     * and the X/Y coordinates are the same fixed values for every district.
     */
    @RequestMapping("/mh-risk-zoning")
    private List<RiskZoningBean> riskZoningBean(){
        List<RiskDistrict> all = riskDistrictDao.findAll();
        ArrayList<RiskZoningBean> riskZoningBeans = new ArrayList<>();
        for (RiskDistrict riskDistrict : all){
            RiskZoningBean riskZoningBean = new RiskZoningBean();
            riskZoningBean.setId(riskDistrict.getId());
            riskZoningBean.setName(riskDistrict.getName());
            riskZoningBean.setLevel(riskDistrict.getRiskLevel());
            riskZoningBean.setDangerCount(15);
            riskZoningBean.setStatus(riskDistrict.getEvaluationState());
            riskZoningBean.setY(32.0545);
            riskZoningBean.setX(120.12345);
            riskZoningBeans.add(riskZoningBean);
        }
        return riskZoningBeans;
    }

    /**
     * Builds the statistics bean from fixed literals only and reads no repository.
     */
    private RiskStatisticsBean riskStatisticsBean(){
        RiskStatisticsBean riskStatisticsBean = new RiskStatisticsBean();
        riskStatisticsBean.setName("重大风险");
        riskStatisticsBean.setValue(15);
        return riskStatisticsBean;
    }
    /**
     * Maps one stored evaluation by id, with name set to a fixed literal. Company and the two
     * people fields get stored ids (department, responsible person, evaluator) rather than display
     * names.
     */
    @RequestMapping("list")
    private RiskDistrictEvaluationBean riskDistrictEvaluationBean(Long id){
        RiskDistrictEvaluation one = riskDistrictEvaluationDao.getOne(id);
        RiskDistrictEvaluationBean riskDistrictEvaluationBean =new RiskDistrictEvaluationBean();
        riskDistrictEvaluationBean.setName("test");
        riskDistrictEvaluationBean.setNumber(one.getCode());
        riskDistrictEvaluationBean.setCompany(one.getResponsibleDepartId());
        riskDistrictEvaluationBean.setAreaDangerLevel(one.getStableRiskL());
        riskDistrictEvaluationBean.setDangerLevel(one.getStableRiskS());
        riskDistrictEvaluationBean.setPeople_res(one.getResponsiblePersonId());
        riskDistrictEvaluationBean.setPeople_assess(one.getEvaluationUserId());
        riskDistrictEvaluationBean.setTime_assess(one.getEvaluationTime());
        return riskDistrictEvaluationBean;
    }

    private ControlListBean controlListBean(Long id){
        ControlListBean controlListBean =new ControlListBean();

        return controlListBean;
    }

    private CardListBean cardListBean(){
        CardListBean cardListBean =new CardListBean();

        return cardListBean;
    }

    private listOneBean listOneBean(){
        listOneBean listOneBean =new listOneBean();

        return listOneBean;
    }

    private listTwoBean listTwoBean(){
        listTwoBean listTwoBean =new listTwoBean();

        return listTwoBean;
    }
}
