/*
 * Stores and reads alarm rules for monitoring points at two levels, 1 and 2, through the
 * repositories injected below. Each rule has link rows that tie it to jobs (each with a monitoring
 * type id), to inform channels and to users. Global rules are looked up by defaultConfig "Y" and
 * level, and per-point rules by monitoring point id and level. The read paths build view beans
 * from a rule and its link rows. The write paths turn incoming beans into MhAlarmRuleConfigBean
 * through convertToConfigBean and hand them to saveOrUpdateConfig, which creates or updates the
 * rule and then replaces its link rows.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.core.bean.SimpleInfoBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.SimpleSelectListService;
import com.altetor.wwyt.mh.bean.GlobalConfigBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleConfigBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleConfigQueryBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleJobListBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleListBean;
import com.altetor.wwyt.mh.bean.MhJobQueryBean;
import com.altetor.wwyt.mh.bean.MonitorPointConfigBean;
import com.altetor.wwyt.mh.entity.MhAlarmRule;
import com.altetor.wwyt.mh.entity.MhAlarmRuleInformChannal;
import com.altetor.wwyt.mh.entity.MhAlarmRuleJob;
import com.altetor.wwyt.mh.entity.MhAlarmRuleUser;
import com.altetor.wwyt.mh.entity.MhInformChannel;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.entity.dsl.QMhAlarmRule;
import com.altetor.wwyt.mh.entity.dsl.QMhAlarmRuleInformChannal;
import com.altetor.wwyt.mh.entity.dsl.QMhAlarmRuleJob;
import com.altetor.wwyt.mh.entity.dsl.QMhAlarmRuleUser;
import com.altetor.wwyt.mh.entity.dsl.QMhInformChannel;
import com.altetor.wwyt.mh.entity.dsl.QMhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhAlarmRuleDao;
import com.altetor.wwyt.mh.repository.MhAlarmRuleInfoChannelDao;
import com.altetor.wwyt.mh.repository.MhAlarmRuleJobDao;
import com.altetor.wwyt.mh.repository.MhAlarmRuleUserDao;
import com.altetor.wwyt.mh.repository.MhInformChannelDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.service.MhAlarmRuleService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Class-level javax.transaction.Transactional makes every public method run in a transaction when
 * it is called through the Spring proxy. This lets the delete-then-insert sequences below commit
 * or roll back as one unit.
 */
@Service
@Transactional
public class MhAlarmRuleServiceImpl implements MhAlarmRuleService {
    /**
     * Repository for MhAlarmRule itself; rules are looked up by point, by default flag and level,
     * or by QueryDSL predicate.
     */
    @Autowired
    private MhAlarmRuleDao dao;
    @Autowired
    private MhAlarmRuleJobDao mhAlarmRuleJobDao;
    @Autowired
    private MhAlarmRuleUserDao mhAlarmRuleUserDao;
    /**
     * Link rows between a rule and its inform channel ids, as opposed to channelDao, which holds
     * the channel entities with their codes.
     */
    @Autowired
    private MhAlarmRuleInfoChannelDao infoChannelDao;
    @Autowired
    private MhInformChannelDao channelDao;
    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;
    @Autowired
    private SimpleSelectListService simpleSelectListService;
    /**
     * Resolves user ids on rule user rows into display names or BaseUser entities.
     */
    @Autowired
    private BaseUserDao userDao;


    /**
     * Pages over monitoring points, not over rules, and builds one list row per point. A point is
     * reported with defaultConfig "N" when at least one rule references it, and "Y" otherwise.
     */
    @Override
    public Page<MhAlarmRuleListBean> list(String name, String defaultConfig, Long monitoringTypeId, Pageable pageable) {
        // Adds a descending id sort to the caller's pageable before querying.
        pageable = PageDataUtils.addOrderByDesc(pageable,"id");
        //name:编号名称
        //是否默认配置
        //monitoringTypeId
        Predicate p = prepareSearchCondition(name,monitoringTypeId,defaultConfig);

        // prepareSearchCondition returns null when no filter is given, and the unfiltered findAll
        // is used in that case.
        Page<MhMonitoringPoint> all= p==null?mhMonitoringPointDao.findAll(pageable):mhMonitoringPointDao.findAll(p,pageable);

        List<MhAlarmRuleListBean> list = new ArrayList<>();
        for(MhMonitoringPoint mp :all){
            MhAlarmRuleListBean bean = new MhAlarmRuleListBean();
            bean.setId(mp.getId());
            // Relies on each listed point having a monitoring type, because both the type id and
            // the type name are read from it.
            bean.setMonitoringTypeId(mp.getMhMonitoringType().getId());
            bean.setMinitoringTypeName(mp.getMhMonitoringType().getName());
            bean.setName(mp.getName());
            bean.setPointCode(mp.getPointCode());
            // Runs one rule query per point on the page. Its result only decides the defaultConfig
            // flag below.
            List<MhAlarmRule> rules= dao.findByMonitoringPointId(mp.getId());
            // Example: a point referenced by two rules gets "N", and a point with no rules gets
            // "Y".
            if(rules.size()>0){
                bean.setDefaultConfig("N");
            }else{
                bean.setDefaultConfig("Y");
            }
            list.add(bean);
        }

        // The total is taken from the point page, so page counts match the point query even though
        // each row is built by hand.
        return new PageImpl<>(list,pageable,all.getTotalElements());

    }
    /**
     * Builds the point filter from up to three optional criteria. QueryDSL's ExpressionUtils.and
     * returns the other operand when one side is null, so a null starting predicate lets each
     * criterion be added on its own. With all three inputs null, it returns null.
     */
    protected Predicate prepareSearchCondition(String name, Long monitoringTypeId, String defaultConfig) {
        QMhMonitoringPoint mmp = QMhMonitoringPoint.mhMonitoringPoint;
        Predicate predicate1 = null;
        if(name !=null){
            // The search text matches as a substring of either the point code or the point name.
            predicate1 = ExpressionUtils.or(mmp.pointCode.contains(name),mmp.name.contains(name));
        }
        if(monitoringTypeId!=null){
            predicate1 = ExpressionUtils.and(predicate1,mmp.mhMonitoringType.id.eq(monitoringTypeId));
        }
        // "Y" selects points whose ids are absent from the set of point ids that have rules. Any
        // other non-null value selects points that are in that set. Example: if rules exist for
        // points 3 and 5, "Y" yields id not in (3, 5).
        if(defaultConfig!=null){
            if("Y".equals(defaultConfig)){
                System.out.println(dao.findMonitorPointIdsHasRules());
                predicate1 = ExpressionUtils.and(predicate1,mmp.id.notIn(dao.findMonitorPointIdsHasRules()));
            }else{
                predicate1 = ExpressionUtils.and(predicate1,mmp.id.in(dao.findMonitorPointIdsHasRules()));
            }
        }
        return predicate1;
    }

    /**
     * Saves one rule-job link row for every pair of rule id and job id. Example: ruleIds [1, 2]
     * and jobIds [7, 8, 9] give six rows. Existing rows are not removed first.
     */
    @Override
    public void add(MhAlarmRuleJobListBean mhAlarmRuleJob) {
        mhAlarmRuleJob.getDeartLimit();
        Long[] jobId = mhAlarmRuleJob.getJobIds();
        Long[] ruleId = mhAlarmRuleJob.getRuleIds();
        // A null or empty ruleIds array saves nothing, and so does a null jobIds array.
        if (ruleId!=null && ruleId.length > 0) {
            for (Long aLong : ruleId) {
                if (jobId!=null && jobId.length >= 0){
                    for (Long aLong1 : jobId) {
                        MhAlarmRuleJob mhAlarmRuleJob1 =new MhAlarmRuleJob();
                        mhAlarmRuleJob1.setJobId(aLong1);
                        mhAlarmRuleJob1.setRuleId(aLong);
                        mhAlarmRuleJob1.setTenentId(mhAlarmRuleJob.getTenentId());
                        mhAlarmRuleJobDao.save(mhAlarmRuleJob1);
                    }
                }

            }
        }
    }

    /**
     * For each rule id, deletes all job link rows of that rule and inserts one row per job id with
     * deleteFlag "0". It then copies the department-limit value and the first defaultConfig value
     * onto the matching rule.
     */
    @Override
    public void edits(MhAlarmRuleJobListBean alarmRuleJob) {
        mhAlarmRuleJobDao.findById((alarmRuleJob.getId()));
        QMhAlarmRuleJob qMhAlarmRuleJob = QMhAlarmRuleJob.mhAlarmRuleJob;
        Predicate predicate = qMhAlarmRuleJob.isNotNull();
        Long[] ruleIds = alarmRuleJob.getRuleIds();
        // The ruleIds array must be non-null here, because it is iterated directly.
        for (Long ruleId : ruleIds) {
            // A null entry leaves only the isNotNull condition. The query then matches every job
            // link row, and all of them are deleted.
            predicate = ruleId == null ? qMhAlarmRuleJob.isNotNull(): ExpressionUtils.and(qMhAlarmRuleJob.isNotNull(),qMhAlarmRuleJob.ruleId.eq(ruleId));
            Iterable<MhAlarmRuleJob> all = mhAlarmRuleJobDao.findAll(predicate);
            if(all !=null && !"".equals(all)){
                for (MhAlarmRuleJob ruleJob : all) {
                    mhAlarmRuleJobDao.delete(ruleJob);
                }
            }
            Long[] jobId = alarmRuleJob.getJobIds();
            if (jobId!=null && jobId.length >= 0){
                for (Long aLong : jobId) {
                    MhAlarmRuleJob mhAlarmRuleJob1 = new MhAlarmRuleJob();
                    mhAlarmRuleJob1.setJobId(aLong);
                    mhAlarmRuleJob1.setRuleId(ruleId);
                    mhAlarmRuleJob1.setTenentId(alarmRuleJob.getTenentId());
                    mhAlarmRuleJob1.setDeleteFlag("0");
                    mhAlarmRuleJobDao.save(mhAlarmRuleJob1);
                }
                QMhAlarmRule qMhAlarmRule = QMhAlarmRule.mhAlarmRule;
                Predicate predicate1 = qMhAlarmRule.isNotNull();
                    // With a null rule id the predicate has no id condition, so every MhAlarmRule
                    // is updated in the loop below.
                    predicate1 = ruleId ==null?predicate1: ExpressionUtils.and(predicate1,qMhAlarmRule.id.eq(ruleId));
                Iterable<MhAlarmRule> all1 = dao.findAll(predicate1);
                for (MhAlarmRule alarmRule : all1) {
                    alarmRule.setDeartLimit(alarmRuleJob.getDeartLimita());
                    // Only the first element of the defaultConfig array is used, so the array must
                    // hold at least one value.
                    alarmRule.setDefaultConfig(alarmRuleJob.getDefaultConfig()[0]);
                    dao.save(alarmRule);
                }
            }
        }
    }

    //知会
    @Override
    public MhJobQueryBean getById(Long id, Pageable pageable) {
        // Collects the level-1 rules with defaultConfig "N", restricted to monitoring point id
        // when id is non-null. It flattens their job link rows, channel and users into one
        // MhJobQueryBean. Job ids and type ids are comma-joined, and level stays 0 when no job row
        // is found.
        QMhAlarmRuleJob qMhAlarmRuleJob = QMhAlarmRuleJob.mhAlarmRuleJob;
        Predicate predicate = qMhAlarmRuleJob.isNotNull();
        QMhAlarmRule qMhAlarmRule = QMhAlarmRule.mhAlarmRule;
        Predicate predicate2 = qMhAlarmRule.isNotNull();
        predicate2 = id == null ? predicate2: ExpressionUtils.and(predicate2,qMhAlarmRule.monitoringPointId.eq(id));
        predicate2 = ExpressionUtils.and(predicate2,qMhAlarmRule.level.eq(1));
        // A like pattern without wildcards matches the exact value "N".
        predicate2 = ExpressionUtils.and(predicate2,qMhAlarmRule.defaultConfig.like("N"));
        Iterable<MhAlarmRule> all2 = dao.findAll(predicate2);
        String JobId = "";
        String TypeId = "";
        String Channal = "";
        Integer level = 0;
        String deartLimit="";
        String defaultConfig="";
        List<Long> ruleIds = new ArrayList<>();
        for (MhAlarmRule alarmRule : all2) {
            ruleIds.add(alarmRule.getId());
            deartLimit = alarmRule.getDeartLimit();
            defaultConfig = alarmRule.getDefaultConfig();
            predicate = alarmRule.getId() == null?predicate: ExpressionUtils.and(predicate,qMhAlarmRuleJob.ruleId.eq(alarmRule.getId()));
            // The job rows are read with the caller's pageable, so only that page of link rows
            // contributes ids.
            Page<MhAlarmRuleJob> all = mhAlarmRuleJobDao.findAll(predicate, pageable);
            QMhAlarmRuleInformChannal qMhAlarmRuleInformChannal = QMhAlarmRuleInformChannal.mhAlarmRuleInformChannal;
            Predicate predicate1= qMhAlarmRuleInformChannal.isNotNull();
            predicate1= alarmRule.getId()==null?predicate1:ExpressionUtils.and(predicate1,qMhAlarmRuleInformChannal.ruleId.eq(alarmRule.getId()));
            Iterable<MhAlarmRuleInformChannal> all1 = infoChannelDao.findAll(predicate1);
            for (MhAlarmRuleJob job : all) {
                JobId +=job.getJobId()+",";
                level = alarmRule.getLevel();
                TypeId +=job.getMonitoringTypeId()+",";
                // getOne returns a JPA reference, and reading deartLimit from it loads the rule.
                MhAlarmRule one1 = dao.getOne(job.getRuleId());
                deartLimit = one1.getDeartLimit();
                for (MhAlarmRuleInformChannal channal : all1) {
                    // The variable is overwritten on each pass, so it ends holding only the last
                    // channel id as text.
                    Channal = channal.getChannelId()+"";

                }
            }
        }
        // Drops the trailing separator. Example: "4,9," becomes "4,9". An empty string is left as
        // it is.
        if(JobId !=null && !"".equals(JobId)){
            JobId = JobId.substring(0,JobId.length()-1);
        }
        if(TypeId !=null && !"".equals(TypeId)){
            TypeId = TypeId.substring(0,TypeId.length()-1);
        }
        //根据规则id查询用户id
        MhJobQueryBean mhJobQueryBean = new MhJobQueryBean();
        QMhAlarmRuleUser qMhAlarmRuleUser = QMhAlarmRuleUser.mhAlarmRuleUser;
        Predicate predicates = qMhAlarmRuleUser.isNotNull();
        // When id is null, no rule filter is added and every rule-user row is read.
        predicates = id==null?predicates: ExpressionUtils.and(predicates,qMhAlarmRuleUser.ruleId.in(ruleIds));
        Iterable<MhAlarmRuleUser> alls = mhAlarmRuleUserDao.findAll(predicates);
        String name = "";
        String ids = "";
        for (MhAlarmRuleUser alarmRuleUser : alls) {
            ids +=alarmRuleUser.getUserId()+",";
            // Names are appended in the same order as ids, so position n in specifyUsersName
            // belongs to position n in specifyUsers.
            name +=userDao.getBaseUserNameById(alarmRuleUser.getUserId())+",";
        }
        if(ids !=null && !"".equals(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if(name !=null && !"".equals(name)) {
            name = name.substring(0, name.length() - 1);
        }
        mhJobQueryBean.setSpecifyUsers(ids);
        mhJobQueryBean.setSpecifyUsersName(name);
        mhJobQueryBean.setLevel(level);
        mhJobQueryBean.setChannal(Channal);
        mhJobQueryBean.setTypeId(TypeId);
        mhJobQueryBean.setJobId(JobId);
        mhJobQueryBean.setDeartLimit(deartLimit);
        mhJobQueryBean.setDefaultConfig(defaultConfig);
        return mhJobQueryBean;
    }

    //知会2
    @Override
    public MhJobQueryBean getById2(Long id, Pageable pageable) {
        // Builds the same MhJobQueryBean as getById, but from level-2 rules with defaultConfig
        // "N". The joining, the last-channel behaviour and the trailing-comma handling are the
        // same.
        QMhAlarmRuleJob qMhAlarmRuleJob = QMhAlarmRuleJob.mhAlarmRuleJob;
        Predicate predicate = qMhAlarmRuleJob.isNotNull();
        QMhAlarmRule qMhAlarmRule = QMhAlarmRule.mhAlarmRule;
        Predicate predicate2 = qMhAlarmRule.isNotNull();
        predicate2 = id == null ? predicate2: ExpressionUtils.and(predicate2,qMhAlarmRule.monitoringPointId.eq(id));
        // This level filter is the only difference in the query compared with getById.
        predicate2 = ExpressionUtils.and(predicate2,qMhAlarmRule.level.eq(2));
        predicate2 = ExpressionUtils.and(predicate2,qMhAlarmRule.defaultConfig.like("N"));
        Iterable<MhAlarmRule> all2 = dao.findAll(predicate2);
        String JobId = "";
        String TypeId = "";
        String Channal = "";
        Integer level = 0;
        String deartLimit="";
        String defaultConfig="";
        List<Long> ruleIds = new ArrayList<>();
        for (MhAlarmRule alarmRule : all2) {
            ruleIds.add(alarmRule.getId());
            deartLimit = alarmRule.getDeartLimit();
            defaultConfig = alarmRule.getDefaultConfig();
            predicate = alarmRule.getId() == null?predicate: ExpressionUtils.and(predicate,qMhAlarmRuleJob.ruleId.eq(alarmRule.getId()));
            Page<MhAlarmRuleJob> all = mhAlarmRuleJobDao.findAll(predicate, pageable);
            QMhAlarmRuleInformChannal qMhAlarmRuleInformChannal = QMhAlarmRuleInformChannal.mhAlarmRuleInformChannal;
            Predicate predicate1= qMhAlarmRuleInformChannal.isNotNull();
            predicate1= alarmRule.getId()==null?predicate1:ExpressionUtils.and(predicate1,qMhAlarmRuleInformChannal.ruleId.eq(alarmRule.getId()));
            Iterable<MhAlarmRuleInformChannal> all1 = infoChannelDao.findAll(predicate1);
            for (MhAlarmRuleJob job : all) {
                JobId +=job.getJobId()+",";
                level = alarmRule.getLevel();
                TypeId +=job.getMonitoringTypeId()+",";
                MhAlarmRule one1 = dao.getOne(job.getRuleId());
                deartLimit = one1.getDeartLimit();
                for (MhAlarmRuleInformChannal channal : all1) {
                    Channal = channal.getChannelId()+"";

                }
            }
        }
        if(JobId !=null && !"".equals(JobId)){
            JobId = JobId.substring(0,JobId.length()-1);
        }
        if(TypeId !=null && !"".equals(TypeId)){
            TypeId = TypeId.substring(0,TypeId.length()-1);
        }
        //根据规则id查询用户id
        QMhAlarmRuleUser qMhAlarmRuleUser = QMhAlarmRuleUser.mhAlarmRuleUser;
        Predicate predicates = qMhAlarmRuleUser.isNotNull();
        // As in getById, a null id reads all rule-user rows, and otherwise only rows for the rule
        // ids gathered above.
        predicates = id==null?predicates: ExpressionUtils.and(predicates,qMhAlarmRuleUser.ruleId.in(ruleIds));
        Iterable<MhAlarmRuleUser> alls = mhAlarmRuleUserDao.findAll(predicates);
        MhJobQueryBean mhJobQueryBean = new MhJobQueryBean();
        String name = "";
        String ids = "";
        for (MhAlarmRuleUser alarmRuleUser : alls) {
            ids +=alarmRuleUser.getUserId()+",";
            name +=userDao.getBaseUserNameById(alarmRuleUser.getUserId())+",";
        }
        if(ids !=null && !"".equals(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if(name !=null && !"".equals(name)) {
            name = name.substring(0, name.length() - 1);
        }
        mhJobQueryBean.setSpecifyUsers(ids);
        mhJobQueryBean.setSpecifyUsersName(name);
        mhJobQueryBean.setLevel(level);
        mhJobQueryBean.setChannal(Channal);
        mhJobQueryBean.setTypeId(TypeId);
        mhJobQueryBean.setJobId(JobId);
        mhJobQueryBean.setDeartLimit(deartLimit);
        mhJobQueryBean.setDefaultConfig(defaultConfig);
        return mhJobQueryBean;
    }


//全局配置初始化信息
    @Override
    public MhAlarmRuleConfigQueryBean global() {
        // Fills the global configuration form with select lists of all jobs and all monitoring
        // types, each labelled by its name column.
        MhAlarmRuleConfigQueryBean mhAlarmRuleConfigQueryBean = new MhAlarmRuleConfigQueryBean();
        List<SimpleSelectListBean> allJobs =  simpleSelectListService.list(BpJob.class,"name");
        List<SimpleSelectListBean> allMonitoringTypes = simpleSelectListService.list(MhMonitoringType.class,"name");
        simpleSelectListService.list(MhAlarmRuleInformChannal.class,"channelId");
         mhAlarmRuleConfigQueryBean.setAllJobs(allJobs);
         mhAlarmRuleConfigQueryBean.setAllMonitoringTypes(allMonitoringTypes);

        return mhAlarmRuleConfigQueryBean;
    }

    @Override
    public List<MhJobQueryBean> globalJob(Long id) {
        // Returns exactly two entries, level 1 first and then level 2. A missing global rule for a
        // level is created on the spot, so this read can insert rows.
        List<MhJobQueryBean> list = new ArrayList<>(2);
        MhAlarmRule level1= dao.findByDefaultConfigAndLevel("Y",1);
        // createDefaultRule stores a rule with only level and defaultConfig "Y" set.
        // findLevelConfig then finds no link rows for it and returns empty strings.
        if(level1==null){
            level1= createDefaultRule(1);
        }
        MhJobQueryBean level1Config =findLevelConfig(level1);
        MhAlarmRule level2 =dao.findByDefaultConfigAndLevel("Y",2);
        if(level2==null){
            level2 = createDefaultRule(2);
        }
        MhJobQueryBean level2Config =findLevelConfig(level2);
        list.add(level1Config);
        list.add(level2Config);
        return list;
    }

    /**
     * Summarises one rule as a MhJobQueryBean. It holds comma-joined job ids and monitoring type
     * ids from the rule's job link rows, the id of the last channel row as text, the level and the
     * department-limit value.
     */
    protected MhJobQueryBean findLevelConfig(MhAlarmRule level1){
        List<MhAlarmRuleJob> all = mhAlarmRuleJobDao.findByRuleId(level1.getId());
        String JobId = "";
        String TypeId = "";
        String channal = "";
        for (MhAlarmRuleJob job : all) {
            if(job !=null) {
                JobId += job.getJobId() + ",";
                TypeId += job.getMonitoringTypeId() + ",";
            }
        }
        List<MhAlarmRuleInformChannal> all1 = infoChannelDao.findByRuleId(level1.getId());
        for (MhAlarmRuleInformChannal c : all1) {
            channal =c.getChannelId()+"";
        }
        // Removes the trailing comma once at least one id was appended. Example: "11,12," becomes
        // "11,12".
        if(JobId.length()>0){
            JobId = JobId.substring(0,JobId.length()-1);
        }
        if(TypeId.length()>0){
            TypeId = TypeId.substring(0,TypeId.length()-1);
        }
        MhJobQueryBean mhJobQueryBean = new MhJobQueryBean();

        mhJobQueryBean.setLevel(level1.getLevel());
        mhJobQueryBean.setChannal(channal);
        mhJobQueryBean.setTypeId(TypeId);
        mhJobQueryBean.setJobId(JobId);
        mhJobQueryBean.setDeartLimit(level1.getDeartLimit());
        return mhJobQueryBean;
    }

    /**
     * The new rule has no department limit and no monitoring point, only the given level and
     * defaultConfig "Y".
     */
    private MhAlarmRule createDefaultRule(int level){
        MhAlarmRule rule = new MhAlarmRule();
        rule.setLevel(level);
        rule.setDefaultConfig("Y");
        // The instance passed to save is returned, and findLevelConfig reads its id right away, so
        // the save must happen before the return.
        dao.save(rule);
        return rule;
    }

    @Override
    public void save(ArrayList<MhAlarmRuleJobListBean> list) {
        for (MhAlarmRuleJobListBean mhAlarmRuleJobListBean : list) {
            if (mhAlarmRuleJobListBean.getRuleId() == null) {
                continue;
            }
            QMhAlarmRuleJob mhAlarmRuleJobs = QMhAlarmRuleJob.mhAlarmRuleJob;
            Predicate predicate = mhAlarmRuleJobs.isNotNull();
            // A bean without a ruleId has no rows of its own to clear, so it is skipped above.
            predicate = ExpressionUtils.and(predicate,mhAlarmRuleJobs.ruleId.eq(mhAlarmRuleJobListBean.getRuleId()));
            Iterable<MhAlarmRuleJob> all = mhAlarmRuleJobDao.findAll(predicate);
            for (MhAlarmRuleJob alarmRuleJob : all) {
                mhAlarmRuleJobDao.delete(alarmRuleJob);
            }
        }
            // This pass does not skip beans without a rule id. Such a bean gets a link row with a
            // null rule id, and its predicate below has no id condition, so every rule is matched.
            for (MhAlarmRuleJobListBean mhAlarmRuleJob : list) {
                MhAlarmRuleJob mhAlarmRuleJob1 = new MhAlarmRuleJob();
                mhAlarmRuleJob1.setDeleteFlag("0");
                mhAlarmRuleJob1.setTenentId(mhAlarmRuleJob.getTenentId());
                mhAlarmRuleJob1.setJobId(mhAlarmRuleJob.getJobId());
                mhAlarmRuleJob1.setRuleId(mhAlarmRuleJob.getRuleId());
                mhAlarmRuleJobDao.save(mhAlarmRuleJob1);
                QMhAlarmRule qMhAlarmRule = QMhAlarmRule.mhAlarmRule;
                Predicate predicate1 = qMhAlarmRule.isNotNull();
                predicate1 = mhAlarmRuleJob1.getRuleId() == null?predicate1:ExpressionUtils.and(predicate1,qMhAlarmRule.id.eq(mhAlarmRuleJob1.getRuleId()));
                Iterable<MhAlarmRule> all1 = dao.findAll(predicate1);
                for (MhAlarmRule alarmRule : all1) {
                    alarmRule.setDeartLimit(mhAlarmRuleJob.getDeartLimita());
                    // As in edits, only the first defaultConfig value is copied, so the array must
                    // not be empty.
                    alarmRule.setDefaultConfig(mhAlarmRuleJob.getDefaultConfig()[0]);
                    dao.save(alarmRule);

                }
            }
        }

    /**
     * Looks up the two global rules and passes each, even when null, to saveOrUpdateConfig. That
     * method creates a missing rule and replaces the link rows of an existing one.
     */
    @Override
    public void saveGlobalConfig(MhAlarmRuleConfigBean level1Config, MhAlarmRuleConfigBean level2Config) {
        //更新规则1
        MhAlarmRule level1= dao.findByDefaultConfigAndLevel("Y",1);
        //更新规则2
        MhAlarmRule level2= dao.findByDefaultConfigAndLevel("Y",2);
        // A null monitoring point id leaves the point unset on a newly created rule.
        saveOrUpdateConfig(level1,level1Config,1,null);
        saveOrUpdateConfig(level2,level2Config,2,null);
    }

    @Override
    public void updateSingleMonitoringPointConfig(Long monitoringPointId, MhAlarmRuleConfigBean level1Config, MhAlarmRuleConfigBean level2Config) {

        // saveOrUpdateConfig creates a rule the point does not have yet, and saves one it has
        MhAlarmRule level1= dao.findByMonitoringPointIdAndLevel(monitoringPointId,1);
        MhAlarmRule level2= dao.findByMonitoringPointIdAndLevel(monitoringPointId,2);
        saveOrUpdateConfig(level1,level1Config,1,monitoringPointId);
        saveOrUpdateConfig(level2,level2Config,2,monitoringPointId);
    }

    /**
     * Creates the rule when none is given, with department limit, default flag, level and optional
     * point. Otherwise it updates only the department limit and deletes all channel, user and job
     * link rows of the rule. In both cases it then inserts link rows from the config. level1Config
     * must be non-null here, because both branches read its flags before the null check further
     * down.
     */
    private void saveOrUpdateConfig(MhAlarmRule rule, MhAlarmRuleConfigBean level1Config,int level,Long monitoringPointId){
        if(rule == null){
            //增加
            rule= new MhAlarmRule();
            // Booleans are stored as "Y" or "N". loadLevelConfig reads this back by comparing with
            // "Y".
            rule.setDeartLimit(level1Config.getLimitDepart()?"Y":"N");
            rule.setDefaultConfig(level1Config.getDefaultConfig()?"Y":"N");
            rule.setLevel(level);
            if(monitoringPointId != null) {
                rule.setMonitoringPointId(monitoringPointId);
            }
            // Saving first gives the new rule its id, which every link row created below needs.
            dao.save(rule);
        }else{
            //更新
            rule.setDeartLimit(level1Config.getLimitDepart()?"Y":"N");
            // On update, defaultConfig, level and monitoring point keep their stored values. Only
            // the department limit is taken from the config.
            dao.save(rule);
            //删除已有规则配置
            infoChannelDao.deleteByRuleId(rule.getId());
            mhAlarmRuleUserDao.deleteByRuleId(rule.getId());
            mhAlarmRuleJobDao.deleteByRuleId(rule.getId());
        }
        if(level1Config !=null) {
            // A null or empty channel list leaves the rule with no channel rows.
            if(level1Config.getInformChannels() != null && level1Config.getInformChannels().size() > 0) {
                for (Long cid:level1Config.getInformChannels()){
                    MhAlarmRuleInformChannal channal = new MhAlarmRuleInformChannal();
                    channal.setChannelId(cid);
                    channal.setRuleId(rule.getId());
                    infoChannelDao.save(channal);
                }
            }
            if(level1Config.getInformGroups() != null && level1Config.getInformGroups().size() > 0) {
                // Each group becomes one job link row that carries both the job id and its
                // monitoring type id.
                for (MhAlarmRuleConfigBean.MonitoringTypeJobGroup g: level1Config.getInformGroups()) {
                    MhAlarmRuleJob job = new MhAlarmRuleJob();
                    job.setRuleId(rule.getId());
                    job.setJobId(g.getJobId());
                    job.setMonitoringTypeId(g.getMonitoringTypeId());
                    mhAlarmRuleJobDao.save(job);
                }
            }
            // User rows are only present when the config carries specifyUsers. convertToConfigBean
            // sets that list only for non-default configs.
            if(level1Config.getSpecifyUsers() != null && level1Config.getSpecifyUsers().size() > 0) {
                for (Long uid: level1Config.getSpecifyUsers()) {
                    System.out.println(uid);
                    MhAlarmRuleUser user = new MhAlarmRuleUser();
                    user.setRuleId(rule.getId());
                    user.setUserId(uid);
                    mhAlarmRuleUserDao.save(user);
                }
            }
        }
    }

    @Override
    public GlobalConfigBean queryGlobalConfig() {
        // Bundles the job and monitoring type select lists with the level-1 and level-2 views of
        // the global rules.
        GlobalConfigBean bean = new GlobalConfigBean();
        bean.setJobs(loadJobs());
        bean.setMonitoringTypes(loadTypes());
        bean.setLevel1Config(loadLevelConfig(1));
        bean.setLevel2Config(loadLevelConfig(2));
        return bean;
    }

    /**
     * Unlike globalJob, a missing global rule is not created here. The level gets empty channel
     * and point lists and a false department limit instead.
     */
    private GlobalConfigBean.LevelConfig loadLevelConfig(int level){
        MhAlarmRule rule =dao.findByDefaultConfigAndLevel("Y",level);
        GlobalConfigBean.LevelConfig config = new GlobalConfigBean.LevelConfig();
        if(rule == null){
            config.setChannels(Collections.EMPTY_LIST);
            config.setLimitDepart(false);
            config.setPoints(Collections.EMPTY_LIST);
        }else{
            config.setChannels(loadRuleChannels(rule.getId()));
            // Only the stored value "Y" counts as true. "N", null or anything else gives false.
            config.setLimitDepart("Y".equals(rule.getDeartLimit()));
            // Each point is a two-element array of monitoring type id and job id, as built by
            // loadJobSelections.
            config.setPoints(loadJobSelections(rule.getId()));
        }
        return config;
    }
    //单点配置，level-1 POINT SELECT
    private GlobalConfigBean.LevelConfig loadMonitorPointLevelConfig(Long monitorPointId,int level){
        // Per-point counterpart of loadLevelConfig. It exposes the selected job ids and the
        // selected users instead of the type-and-job pairs.
        MhAlarmRule rule =dao.findByMonitoringPointIdAndLevel(monitorPointId,level);
        GlobalConfigBean.LevelConfig config = new GlobalConfigBean.LevelConfig();
        if(rule == null){
            config.setChannels(Collections.EMPTY_LIST);
            config.setLimitDepart(false);
            config.setSelectJobs(Collections.EMPTY_LIST);
            config.setSelectUsers(Collections.EMPTY_LIST);
        }else{
            config.setChannels(loadRuleChannels(rule.getId()));
            config.setLimitDepart("Y".equals(rule.getDeartLimit()));
            List<Long[]> list = loadJobSelections(rule.getId());
            // Keeps only the job id from each pair. Example: pairs [4, 11] and [4, 12] give
            // selectJobs [11, 12].
            final List<Long> selectJobs = PageDataUtils.convertListData(list, new PageDataUtils.PageDataConvert<Long, Long[]>() {
                @Override
                public Long convert(Long[] f) {
                    return f[1];
                }
            });
            config.setSelectJobs(selectJobs);
            config.setSelectUsers(loadSelectUsers(rule.getId()));
        }
        return config;
    }

    /**
     * Resolves each user id on the rule's user rows into an id-and-real-name bean. User ids with
     * no BaseUser row are dropped from the result.
     */
    private List<SimpleInfoBean> loadSelectUsers(Long id) {
        Iterable<MhAlarmRuleUser> all = mhAlarmRuleUserDao.findAll(QMhAlarmRuleUser.mhAlarmRuleUser.ruleId.eq(id));
        List<SimpleInfoBean> list = new ArrayList<>(5);
        for(MhAlarmRuleUser user:all){
            BaseUser bu = userDao.findById(user.getUserId()).orElse(null);
            if(bu !=null){
                SimpleInfoBean ub= new SimpleInfoBean();
                ub.setId(bu.getId());
                ub.setName(bu.getRealName());
                list.add(ub);
            }
        }
        return list;
    }

    /**
     * Converts the rule's job link rows into arrays whose index 0 is the monitoring type id and
     * index 1 is the job id. convertToInformGroups, globalTypeConfig and the selectJobs conversion
     * all rely on this order.
     */
    private List<Long[]> loadJobSelections(Long id) {
        List<MhAlarmRuleJob> rules = mhAlarmRuleJobDao.findByRuleId(id);
        List<Long[]> re = new ArrayList<>(rules.size());
        for(MhAlarmRuleJob j: rules){
            Long[] point = new Long[2];
            point[0] = j.getMonitoringTypeId();
            point[1] = j.getJobId();
            re.add(point);
        }
        return re;
    }

    /**
     * Maps the rule's channel link rows to channel codes. Channel ids with no MhInformChannel row
     * are skipped.
     */
    private List<String> loadRuleChannels(Long ruleId) {
        List<MhAlarmRuleInformChannal> channels = infoChannelDao.findByRuleId(ruleId);
        if(channels.size()>0){
            List<String> list = new ArrayList<>(channels.size());
            for(MhAlarmRuleInformChannal c:channels){
                MhInformChannel channel =channelDao.findById(c.getChannelId()).orElse(null);
                if(channel != null){
                    list.add(channel.getCode());
                }
            }
            return list;
        }
        // Collections.EMPTY_LIST is a shared immutable list, so callers must not add to what is
        // returned.
        return Collections.EMPTY_LIST;
    }

    /**
     * Turns the monitoring type select list into id-and-name beans, with value becoming id and
     * label becoming name.
     */
    private List<SimpleInfoBean>  loadTypes() {
        List<SimpleSelectListBean> list = simpleSelectListService.list(MhMonitoringType.class,"name");
        return PageDataUtils.convertListData(list, new PageDataUtils.PageDataConvert<SimpleInfoBean, SimpleSelectListBean>() {
            @Override
            public SimpleInfoBean convert(SimpleSelectListBean f) {
                SimpleInfoBean bean = new SimpleInfoBean();
                bean.setId(f.getValue());
                bean.setName(f.getLabel());
                return bean;
            }
        });
    }

    /**
     * Same conversion as loadTypes, applied to the job select list labelled by job name.
     */
    private List<SimpleInfoBean>  loadJobs() {
        List<SimpleSelectListBean> list = simpleSelectListService.list(BpJob.class,"name");
        return PageDataUtils.convertListData(list, new PageDataUtils.PageDataConvert<SimpleInfoBean, SimpleSelectListBean>() {
            @Override
            public SimpleInfoBean convert(SimpleSelectListBean f) {
                SimpleInfoBean bean = new SimpleInfoBean();
                bean.setId(f.getValue());
                bean.setName(f.getLabel());
                return bean;
            }
        });
    }

    /**
     * Writes both global levels from the form bean. The configs are built with defaultConfig true,
     * so job links come from the type-and-job pairs and no user rows are written.
     */
    @Override
    public void updateGlobalConfig(GlobalConfigBean bean) {
        //更新规则1
        MhAlarmRule level1= dao.findByDefaultConfigAndLevel("Y",1);
        MhAlarmRuleConfigBean level1Config= convertToConfigBean(bean.getLevel1Config(),true);
        saveOrUpdateConfig(level1,level1Config,1,null);
        //更新规则2
        MhAlarmRuleConfigBean level2Config= convertToConfigBean(bean.getLevel2Config(),true);
        // The level-2 rule is looked up inline, with the same create-or-replace behaviour as level
        // 1.
        saveOrUpdateConfig(dao.findByDefaultConfigAndLevel("Y",2),level2Config,2,null);
    }

    /**
     * Builds the write-side config from a level view. Channel codes are turned back into ids, and
     * the department limit is copied. Non-default configs take their users from selectUsers, and
     * default configs take their job groups from points.
     */
    private MhAlarmRuleConfigBean convertToConfigBean(GlobalConfigBean.LevelConfig level1Config,boolean defaultConfig) {
        MhAlarmRuleConfigBean bean = new MhAlarmRuleConfigBean();
        bean.setDefaultConfig(defaultConfig);
        bean.setInformChannels(findChannelIdsByCodes(level1Config.getChannels()));
        bean.setLimitDepart(level1Config.isLimitDepart());
        if(!defaultConfig){
            bean.setSpecifyUsers(PageDataUtils.convertListData(level1Config.getSelectUsers(),new PageDataUtils.PageDataConvert<Long, SimpleInfoBean>(){
                @Override
                public Long convert(SimpleInfoBean f){
                    return f.getId();
                }
            }));
        }else {
            bean.setInformGroups(convertToInformGroups(level1Config.getPoints()));
        }
        return bean;
    }

    /**
     * Per-point variant. It builds a non-default config and then pairs every selected job id with
     * the point's own monitoring type id. Example: a point of type 4 with selectJobs [11, 12]
     * yields groups (4, 11) and (4, 12).
     */
    private MhAlarmRuleConfigBean convertToConfigBean(GlobalConfigBean.LevelConfig level1Config,Long monitorPointId) {
        MhAlarmRuleConfigBean config = convertToConfigBean(level1Config,false);
        // The monitoring type is read through a JPA reference to the point, so the point with that
        // id must exist.
        Long monitorTypeId = mhMonitoringPointDao.getOne(monitorPointId).getMhMonitoringType().getId();
        // With no selected jobs, informGroups stay unset, and saveOrUpdateConfig then writes no
        // job rows for the rule.
        if(level1Config.getSelectJobs() !=null && level1Config.getSelectJobs().size()>0){
            List<MhAlarmRuleConfigBean.MonitoringTypeJobGroup> groups =
                    PageDataUtils.convertListData(level1Config.getSelectJobs(), new PageDataUtils.PageDataConvert<MhAlarmRuleConfigBean.MonitoringTypeJobGroup, Long>() {
                @Override
                public MhAlarmRuleConfigBean.MonitoringTypeJobGroup convert(Long f) {
                    MhAlarmRuleConfigBean.MonitoringTypeJobGroup bean = new MhAlarmRuleConfigBean.MonitoringTypeJobGroup();
                    bean.setMonitoringTypeId(monitorTypeId);
                    bean.setJobId(f);
                    return bean;
                }
            });
            config.setInformGroups(groups);
        }
        return config;
    }
    /**
     * Looks up channels by code in one query. Codes with no matching channel are dropped, and the
     * ids follow the query's result order.
     */
    private List<Long> findChannelIdsByCodes(List<String> channels) {
        if(channels!=null && !channels.isEmpty()){
            QMhInformChannel q = QMhInformChannel.mhInformChannel;
            Iterable<MhInformChannel> all=channelDao.findAll(q.code.in(channels));
            List<Long> list = new ArrayList<>(channels.size());
            for (MhInformChannel ch:all){
                list.add(ch.getId());
            }
            return list;
        }
        // A null or empty code list yields the shared immutable empty list and skips the query.
        return Collections.EMPTY_LIST;
    }

    /**
     * Reads index 0 of each pair as the monitoring type id and index 1 as the job id, the same
     * layout loadJobSelections produces.
     */
    private List<MhAlarmRuleConfigBean.MonitoringTypeJobGroup> convertToInformGroups(List<Long[]> points) {
        return PageDataUtils.convertListData(points, new PageDataUtils.PageDataConvert<MhAlarmRuleConfigBean.MonitoringTypeJobGroup, Long[]>() {
            @Override
            public MhAlarmRuleConfigBean.MonitoringTypeJobGroup convert(Long[] f) {
                MhAlarmRuleConfigBean.MonitoringTypeJobGroup bean = new MhAlarmRuleConfigBean.MonitoringTypeJobGroup();
                bean.setMonitoringTypeId(f[0]);
                bean.setJobId(f[1]);
                return bean;
            }
        });
    }

    /**
     * 查询单点配置数据
     * @param monitorPointId
     * @return
     */
    @Override
    public MonitorPointConfigBean queryMonitorPointConfig(Long monitorPointId) {
        // Unlike queryGlobalConfig, no monitoring type list is included. The per-point view
        // selects jobs only within the point's own type.
        MonitorPointConfigBean bean = new MonitorPointConfigBean();
        bean.setJobs(loadJobs());
        bean.setLevel1Config(loadMonitorPointLevelConfig(monitorPointId,1));
        bean.setLevel2Config(loadMonitorPointLevelConfig(monitorPointId,2));
        return bean;
    }

    /**
     *单点配置中的类型下拉选择
     * @param monitorPointId
     * @param level
     * @return
     */
    @Override
    public GlobalConfigBean.LevelConfig globalTypeConfig(Long monitorPointId, Integer level) {
        // Starts from the global rule of the given level and keeps only the job ids whose type
        // matches this point's monitoring type. It clears the pair list before returning. Example:
        // pairs [4, 11], [5, 12] and [4, 13] for a point of type 4 give selectJobs [11, 13].
        GlobalConfigBean.LevelConfig config = loadLevelConfig(level);
        List<Long[]> points = config.getPoints();
        // The pairs are held in a local variable first, because the returned view carries
        // selectJobs instead of points.
        config.setPoints(null);
        List<Long> selectJobs = new ArrayList<>();
        MhMonitoringPoint mhPoint = mhMonitoringPointDao.getOne(monitorPointId);
        Long typeId = mhPoint.getMhMonitoringType().getId();
        for(Long[] p:points){
            // Long values are compared with equals, so the match is by value rather than by boxed
            // identity.
            if(p[0].equals(typeId)){
                selectJobs.add(p[1]);
            }
        }
        config.setSelectJobs(selectJobs);
        return config;
    }

    /**
     * Writes both levels of one monitoring point. Each level view goes through the per-point
     * convertToConfigBean, so the jobs are tied to the point's type and the users come from
     * selectUsers.
     */
    @Override
    public void updateMonitorPointConfig(MonitorPointConfigBean bean) {
        //更新规则1
        MhAlarmRule level1= dao.findByMonitoringPointIdAndLevel(bean.getMonitorPointId(),1);
        // The point id is passed both for the type lookup and so that a newly created rule is tied
        // to the point.
        MhAlarmRuleConfigBean level1Config= convertToConfigBean(bean.getLevel1Config(),bean.getMonitorPointId());
        saveOrUpdateConfig(level1,level1Config,1,bean.getMonitorPointId());
        //更新规则2
        MhAlarmRuleConfigBean level2Config= convertToConfigBean(bean.getLevel2Config(),bean.getMonitorPointId());
        saveOrUpdateConfig(dao.findByMonitoringPointIdAndLevel(bean.getMonitorPointId(),2),level2Config,2,bean.getMonitorPointId());
    }
}
