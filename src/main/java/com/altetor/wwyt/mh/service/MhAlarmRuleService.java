/*
 * Declares the alarm rule operations: a paged rule list filtered by code, state and type id,
 * adding and editing rule-job beans, and id lookups that take paging. It also covers reading and
 * writing the global config and the config of a single monitoring point. All types come from the
 * mh bean package.
 */
package com.altetor.wwyt.mh.service;

import com.altetor.wwyt.mh.bean.GlobalConfigBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleConfigBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleConfigQueryBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleJobListBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleListBean;
import com.altetor.wwyt.mh.bean.MhJobQueryBean;
import com.altetor.wwyt.mh.bean.MonitorPointConfigBean;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface MhAlarmRuleService {

    Page<MhAlarmRuleListBean> list(String code, String state, Long typeId, Pageable pageable);

    void add(MhAlarmRuleJobListBean bean);

    void edits(MhAlarmRuleJobListBean bean);

    MhJobQueryBean getById(Long id,Pageable pageable);

    MhJobQueryBean getById2(Long id,Pageable pageable);

    List<MhJobQueryBean> globalJob(Long id);

    MhAlarmRuleConfigQueryBean global();

    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete class.
     */
    void save(ArrayList<MhAlarmRuleJobListBean> beans);

    void saveGlobalConfig(MhAlarmRuleConfigBean bean, MhAlarmRuleConfigBean beans);

    void updateSingleMonitoringPointConfig(Long id, MhAlarmRuleConfigBean configBean, MhAlarmRuleConfigBean bean);

    GlobalConfigBean queryGlobalConfig();

    void updateGlobalConfig(GlobalConfigBean bean);

    MonitorPointConfigBean queryMonitorPointConfig(Long id);

    /**
     * Returns the nested LevelConfig of GlobalConfigBean, picked by an id and an Integer type.
     */
    GlobalConfigBean.LevelConfig globalTypeConfig(Long id, Integer type);

    void updateMonitorPointConfig(MonitorPointConfigBean bean);
}
