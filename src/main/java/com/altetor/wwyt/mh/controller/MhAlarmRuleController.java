/*
 * Serves alarm rule configuration under /mh/alarm-rule, covering paged rule lists, lookups of
 * global, per-type and per-monitoring-point configs, and several updates that forward to
 * MhAlarmRuleService. The /update and /update-single endpoints receive parallel string arrays in
 * which index 0 holds level one and index 1 holds level two. The two parseConfig overloads turn
 * each level's entries into an MhAlarmRuleConfigBean before the service is called. They parse
 * comma lists of IDs and semicolon-separated job groups, so malformed numbers surface as
 * NumberFormatException from Long.parseLong.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.mh.bean.GlobalConfigBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleConfigBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleJobListBean;
import com.altetor.wwyt.mh.bean.MhAlarmRuleListBean;
import com.altetor.wwyt.mh.bean.MhJobBean;
import com.altetor.wwyt.mh.bean.MhJobQueryBean;
import com.altetor.wwyt.mh.bean.MonitorPointConfigBean;
import com.altetor.wwyt.mh.service.MhAlarmRuleService;

import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mh/alarm-rule")
public class MhAlarmRuleController {
    @Autowired
    private MhAlarmRuleService mhAlarmRuleService;

    /**
     * 分页查询方法
     * @param name
     * @param defaultConfig
     * @param monitoringTypeId
     * @param page
     * @param size
     * @return
     */
    @GetMapping("/list")
    public ResultBean list(String name, String defaultConfig, Long monitoringTypeId, Integer page, Integer size) {
        // page and size must be present because QPageRequest.of takes ints; name, defaultConfig
        // and monitoringTypeId pass to the service unchanged.
        Page<MhAlarmRuleListBean> list = mhAlarmRuleService.list(name, defaultConfig,monitoringTypeId, QPageRequest.of(page, size));
        return ResultBean.pageData(list.getContent(), list.getTotalElements());
    }

    /**
     * 测试方法，仅输出请求的作业配置
     *
     * @return
     */
    @PostMapping("/save")
    public ResultBean add(@RequestBody MhJobBean MhJobBean) {
        // Prints the received job bean to standard output and reports success without calling the
        // service, so nothing is stored.
        System.out.println(MhJobBean);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 根据id查询数据
     *
     * @return
     */
    @GetMapping("/getById")
    public ResultBean getById(Long id, Pageable pageable) {
        // Two service lookups with the same ID and page request are combined, so the response list
        // always has exactly two entries: getById's result first and getById2's second, even if
        // either is null.
        MhJobQueryBean byId = mhAlarmRuleService.getById(id, pageable);
        MhJobQueryBean byId2 = mhAlarmRuleService.getById2(id, pageable);
        ArrayList<MhJobQueryBean> list = new ArrayList<>();
        list.add(byId);
        list.add(byId2);
        return ResultBean.wrapSuccessfulResult(list);
    }

    /**
     * 查询所有全局配置的作业
     * @param id
     * @return
     */
    @GetMapping("/global")
    public ResultBean globalJob(Long id) {
        List<MhJobQueryBean> mhJobQueryBeans = mhAlarmRuleService.globalJob(id);
        return ResultBean.wrapSuccessfulResult(mhJobQueryBeans);
    }

    /**
     * 根据监测点查询配置
     * @param monitorPointId
     * @return
     */

    @GetMapping("/monitor-point-config")
    public ResultBean queryGlobalConfig(Long monitorPointId) {
        // Shiro's Assert throws IllegalArgumentException with this message when the ID is missing,
        // so the service is never reached without one.
        Assert.notNull(monitorPointId, "监测点ID不能为空");
        com.altetor.wwyt.mh.bean.MonitorPointConfigBean config = mhAlarmRuleService.queryMonitorPointConfig(monitorPointId);
        return ResultBean.wrapSuccessfulResult(config);
    }

    /**
     * 根据类型ID查询配置
     * @param monitorPointId 监测类型ID
     * @param level
     * @return
     */
    @GetMapping("/global-type-config")
    public ResultBean queryGlobalConfig(Long monitorPointId,Integer level) {
        // The three queryGlobalConfig methods share one Java name but differ by path; here the
        // value named monitorPointId and the level are both required and go in that order to
        // globalTypeConfig, which returns a single level's config.
        Assert.notNull(monitorPointId, "监测点ID不能为空");
        Assert.notNull(level, "级别不能为空");
        GlobalConfigBean.LevelConfig config = mhAlarmRuleService.globalTypeConfig(monitorPointId,level);
        return ResultBean.wrapSuccessfulResult(config);
    }

    @GetMapping("/global-config")
    public ResultBean queryGlobalConfig() {
        // Takes no parameters and returns the whole global config as the service builds it.
        GlobalConfigBean   globalConfig = mhAlarmRuleService.queryGlobalConfig();
        return ResultBean.wrapSuccessfulResult(globalConfig);
    }

    /**
     * 测点勾选过作业配置修改方法
     * @param bean
     * @return
     */
    @PostMapping("/update-monitor-point-config")
    public ResultBean updateMonitorPointConfig(@RequestBody MonitorPointConfigBean bean) {
        // The bean is forwarded whole; the success result wraps an empty string rather than the
        // updated config.
        mhAlarmRuleService.updateMonitorPointConfig(bean);
        return ResultBean.wrapSuccessfulResult("");
    }

    /**
     * 勾选全局配置修改
     * @param bean
     * @return
     */
    @PostMapping("/update-global-config")
    public ResultBean updateGlobalConfig(@RequestBody GlobalConfigBean bean) {
        mhAlarmRuleService.updateGlobalConfig(bean);
        return ResultBean.wrapSuccessfulResult("");
    }

    /**
     * 分组信息
     * @param mhAlarmRuleJob
     * @return
     */
    @PostMapping("/edits")
    public ResultBean edits(@RequestBody MhAlarmRuleJobListBean mhAlarmRuleJob) {
        mhAlarmRuleService.edits(mhAlarmRuleJob);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("/update-single")
    public ResultBean updateSingle(@RequestBody MhAlarmRuleJobListBean mhAlarmRuleJobListBean) {
        System.out.println("update-single  "+mhAlarmRuleJobListBean);
        //获取多个作业字符串
        String[] infoJob = mhAlarmRuleJobListBean.getInfoJob();

        // Each of the five arrays must have at least two elements, or indexing at 1 throws
        // ArrayIndexOutOfBoundsException; deartLimit and defaultConfig entries count as true only
        // when they equal Y, ignoring case.
        String[] deartLimit = mhAlarmRuleJobListBean.getDeartLimit();
        String[] channelParserClass = mhAlarmRuleJobListBean.getChannelParserClass();
        String[] specifyUsers = mhAlarmRuleJobListBean.getSpecifyUsers();
        String[] defaultConfig = mhAlarmRuleJobListBean.getDefaultConfig();

        MhAlarmRuleConfigBean level1Config = null;
        // Both levels are always built here: an empty or null job string is passed on as null, so
        // that level still gets its flags, channels and users but an empty group list.
        if (infoJob[0] != null && !"".equals(infoJob[0])) {
            level1Config = parseConfig(infoJob[0], deartLimit[0], channelParserClass[0], specifyUsers[0], defaultConfig[0]);
        } else {
            level1Config = parseConfig(null, deartLimit[0], channelParserClass[0], specifyUsers[0], defaultConfig[0]);
        }
        //确保都有值在操作 不然执行该语句失败
        MhAlarmRuleConfigBean level2Config = null;
        if (infoJob[1] != null && !"".equals(infoJob[1])) {
            level2Config = parseConfig(infoJob[1], deartLimit[1], channelParserClass[1], specifyUsers[1], defaultConfig[1]);
        } else {
            level2Config = parseConfig(null, deartLimit[1], channelParserClass[1], specifyUsers[1], defaultConfig[1]);
        }
        // The level one and level two configs are stored for the single monitoring point in one
        // service call.
        mhAlarmRuleService.updateSingleMonitoringPointConfig(mhAlarmRuleJobListBean.getMonitoringPointId(), level1Config, level2Config);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 更新作业配置接口   分级管理
     * @param mhAlarmRuleJobListBean
     * @return
     */
    @PostMapping("/update")
    public ResultBean update(@RequestBody MhAlarmRuleJobListBean mhAlarmRuleJobListBean) {
        System.out.println(mhAlarmRuleJobListBean);
        //获取多个作业字符串
        String[] infoJob = mhAlarmRuleJobListBean.getInfoJob();
        String[] deartLimit = mhAlarmRuleJobListBean.getDeartLimit();
        String[] channelParserClass = mhAlarmRuleJobListBean.getChannelParserClass();

        MhAlarmRuleConfigBean level1Config = null;
        // Unlike update-single, a level with no job string stays null and reaches saveGlobalConfig
        // as null; specifyUsers is never read, and the null defaultConfig argument makes that flag
        // false.
        if (infoJob[0] != null && !"".equals(infoJob[0])) {
            level1Config = parseConfig(infoJob[0], deartLimit[0], channelParserClass[0], (String)null);
        }
        //确保都有值在操作 不然执行该语句失败
        MhAlarmRuleConfigBean level2Config = null;
        if (infoJob[1] != null && !"".equals(infoJob[1])) {
            level2Config  = parseConfig(infoJob[1], deartLimit[1], channelParserClass[1], (String)null);
        }
        mhAlarmRuleService.saveGlobalConfig(level1Config, level2Config);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Builds the base config through the four-argument overload, then adds users from a comma
     * list: "7, 9," yields [7, 9] because items are trimmed and blanks skipped. A null or empty
     * string leaves specifyUsers unset rather than empty.
     */
    private MhAlarmRuleConfigBean parseConfig(String infoJob, String departLimit, String channelParserClass, String specifyUsers, String defaultConfig) {
        MhAlarmRuleConfigBean bean = parseConfig(infoJob, departLimit, channelParserClass, defaultConfig);

        if (specifyUsers != null && specifyUsers.length() > 0) {
            String[] ss = specifyUsers.split(",");
            List<Long> users = new ArrayList<>(ss.length);
            for (String s : ss) {
                if (s.trim().length() > 0) {
                    users.add(Long.parseLong(s.trim()));
                }
            }
            bean.setSpecifyUsers(users);
        }
        return bean;
    }

    private MhAlarmRuleConfigBean parseConfig(String infoJob, String departLimit, String channelParserClass, String defaultConfig) {
        MhAlarmRuleConfigBean b = new MhAlarmRuleConfigBean();
        // Flags are true only for Y or y; null or any other text gives false.
        b.setLimitDepart("Y".equalsIgnoreCase(departLimit));
        b.setDefaultConfig("Y".equalsIgnoreCase(defaultConfig));
        // channelParserClass must not be null, since split is called on it directly; "1, 2," gives
        // channels [1, 2] because pieces are trimmed and blanks skipped.
        String[] ss = channelParserClass.split(",");
        List<Long> channels = new ArrayList<>(ss.length);
        for (String s : ss) {
            if (s.trim().length() > 0) {
                channels.add(Long.parseLong(s.trim()));
            }
        }
        b.setInformChannels(channels);
        List<MhAlarmRuleConfigBean.MonitoringTypeJobGroup> groupList = new ArrayList<>();
        // 未选作业时不解析分组
        if (infoJob != null) {
            // Each semicolon-separated group reads typeId[,jobId]: "3,12;5," yields groups (3, 12)
            // and (5, no job), because split drops the trailing empty piece of "5," and leaves a
            // one-element array. An empty group, as in ";3,12", makes parseLong fail on "".
            String[] groups = infoJob.split(";");
            for (String s : groups) {
                String[] split = s.split(",");
                MhAlarmRuleConfigBean.MonitoringTypeJobGroup m = new MhAlarmRuleConfigBean.MonitoringTypeJobGroup();
                m.setMonitoringTypeId(Long.parseLong(split[0]));
                if (split.length > 1 && split[1] != null && !"".equals(split[1])) {
                    m.setJobId(Long.parseLong(split[1]));
                }
                groupList.add(m);
            }
        }
        b.setInformGroups(groupList);

        return b;
    }
}
