/*
 * Creates, schedules, lists, inspects, cancels and resends commands that carry a list of
 * recipients, each with a device sn, send status and update time. New and resent commands are
 * saved through the DAO, then handed to the producer under one shared key with a due time in epoch
 * milliseconds, and deletion cancels that entry by id. The detail view first marks recipients
 * stuck in status -3 for over 15 seconds as failed (-2) and logs it, then reloads the record
 * before counting and filtering. Tenant, org and build come from the request Context, except for
 * alarm commands, which take them from the event.
 */
package com.altetor.wwyt.pod.commandSend.service.impl;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.pod.commandSend.dao.PodCmdLogDao;
import com.altetor.wwyt.pod.commandSend.dao.PodCustomCmdDao;
import com.altetor.wwyt.pod.commandSend.dto.CmdDetailVo;
import com.altetor.wwyt.pod.commandSend.dto.CmdFindPageVo;
import com.altetor.wwyt.pod.commandSend.dto.CmdFindVo;
import com.altetor.wwyt.pod.commandSend.dto.CmdUserBean;
import com.altetor.wwyt.pod.commandSend.dto.CommandParam;
import com.altetor.wwyt.pod.commandSend.dto.DetailQueryDto;
import com.altetor.wwyt.pod.commandSend.dto.PodFindDto;
import com.altetor.wwyt.pod.commandSend.dto.QueryDto;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;
import com.altetor.wwyt.pod.commandSend.service.PodCustomCmdService;
import com.altetor.wwyt.pod.controller.param.AlarmCmdParam;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.openapi.JsCmdSendApi;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.task.biz.PodCmdProducer;
import com.altetor.wwyt.util.PageByList;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodCustomCmdServiceImpl implements PodCustomCmdService {

    private static final Logger log = LoggerFactory.getLogger(PodCustomCmdServiceImpl.class);

    @Autowired
    private PodCustomCmdDao dao;

    /**
     * Used only by broadcast, which sends through this API instead of the producer queue.
     */
    @Autowired
    private JsCmdSendApi api;

    /**
     * Used only in saveCustomCmd, to set a per-command key that expires after 15 seconds.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Queue entries go under the shared key from getRedisCmdKey: sendMsg adds one by command id
     * and cancel removes one by the same id.
     */
    @Autowired
    private PodCmdProducer podCmdProducer;

    @Autowired
    private PodCmdLogDao logDao;

    @Autowired
    private BaseUserService userService;

    @Autowired
    private PodSysConfigService configService;

    @Autowired
    private BpDepartService departService;

    @Override
    public void saveCustomCmd(PodCmdSend entity) {
        // Tenant, org and build are always taken from the current Context and overwrite whatever
        // the caller set.
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        entity.setBuildId(Context.getBuildId());
        entity.setCreateTime(LocalDateTime.now(ZoneId.of("Asia/Shanghai")));
        // A missing sendTime means now; a given sendTime is kept and becomes the due time passed
        // to the producer.
        if(entity.getSendTime() == null){
            entity.setSendTime(LocalDateTime.now(ZoneId.of("Asia/Shanghai")));
        }
        // Every recipient starts at task 0 and status -5, which countStatusNum and countNum count
        // as neither success nor failure. The recipient list must not be null.
        entity.getCmdUserBeans().forEach(e->{
            e.setTaskId(0);
            e.setSendStatus(-5);
            e.setUpdateTime(LocalDateTime.now(ZoneId.of("Asia/Shanghai")));
        });

        //保存指令
        PodCmdSend insert = dao.insert(entity);

        //下发指令,保存指令到redis
        saveCmdSend2Redis(insert);

        //设置15秒过期，15秒后看状态是否为发送中
        redissonClient.getBucket("wwyt_cmdSend_15S_"+insert.getId()).set(insert.getId(),15, TimeUnit.SECONDS);

    }

    /**
     * Due time is sendTime read as UTC+8, so 08:00:00 local becomes the instant 00:00:00 UTC; with
     * no sendTime the current clock is used. The id passed here is the one deleteMession cancels.
     */
    private void saveCmdSend2Redis(PodCmdSend insert) {
        String key = getRedisCmdKey();
        long sendTimeMillis = System.currentTimeMillis();
        if(insert.getSendTime() != null){
            LocalDateTime sendTime = insert.getSendTime();
            sendTimeMillis = sendTime.toInstant(ZoneOffset.of("+8")).toEpochMilli();
        }
        podCmdProducer.sendMsg(key,sendTimeMillis,insert.getId());
    }

    /**
     * All commands share this one key and are told apart only by the id sent with it.
     */
    private String getRedisCmdKey() {
        return "wwyt_cmdSend_mession";
    }

    /*
     * @return CmdFindPageVo
     * @description    查询下发指令列表
     */
    @Override
    public CmdFindPageVo findAll(QueryDto queryDto) {
        // The DAO receives the tenant, org and query and returns a list together with a total
        // count.
        PodFindDto dto = dao.findAll(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), queryDto);
        List<PodCmdSend> list = dto.getList();
        List<CmdFindVo> cmdFindVos = null;
        // For an empty result findVoList stays null rather than becoming an empty list, while
        // totalSize still comes from the DAO.
        if(!CollectionUtils.isEmpty(list)){
            cmdFindVos = list.stream().map(e -> {
                CmdFindVo cmdFindVo = new CmdFindVo();
                // Top-level fields are copied by matching property name, then the three counters
                // are filled from the recipient list.
                BeanUtils.copyProperties(e,cmdFindVo);
                List<CmdUserBean> cmdUserBeans = e.getCmdUserBeans();
                countStatusNum(cmdFindVo, cmdUserBeans);
                return cmdFindVo;
            }).collect(Collectors.toList());
        }
        CmdFindPageVo vo = new CmdFindPageVo();
        vo.setFindVoList(cmdFindVos);
        vo.setTotalSize(dto.getTotalNum());
        return vo;
    }

    /**
     * Success covers statuses 0, 1, 2 and 4, failure only -2, and -5, -3, null or any other value
     * count only toward the total. Example: statuses 0, 4, -2, -3 and null give success 2, failure
     * 1, total 5.
     */
    private void countStatusNum(CmdFindVo cmdFindVo, List<CmdUserBean> cmdUserBeans) {
        int failureCount=0,successCount = 0;
        //统计发送成功数(sendStatus 0、1、2、4)和发送失败数(sendStatus -2)
        for (CmdUserBean f : cmdUserBeans) {
            if(f.getSendStatus() != null) {
                switch (f.getSendStatus()) {
                    case 0:
                        successCount++;
                        break;
                    case 1:
                        successCount++;
                        break;
                    case 2:
                        successCount++;
                        break;
                    case -2:
                        failureCount++;
                        break;
                    case 4:
                        successCount++;
                }
            }
        }
        cmdFindVo.setSendFailureNum(failureCount);
        cmdFindVo.setSendSuccessNum(successCount);
        cmdFindVo.setSendTotalNum(cmdUserBeans.size());
    }

    /*
     * @param dto
     * @return com.altetor.wwyt.pod.commandSend.dto.CmdDetailVo
     * @description    指令详情
     */
    @Override
    public CmdDetailVo getDetail(DetailQueryDto dto) {
        // This first load serves only fixStatus and the top-level fields copied at the end. Its
        // recipient statuses can be stale once fixStatus has written updates.
        PodCmdSend byId = dao.findById(dto.getMongoId());
        //超过15秒还处于发送中，状态修改为发送失败
        fixStatus(byId);
        // Reloaded so that the counts and the department and job maps see the statuses fixStatus
        // just changed to -2.
        PodCmdSend newEntity = dao.findById(dto.getMongoId());
        List<CmdUserBean> userBeans = newEntity.getCmdUserBeans();

        //所有的部门和岗位,返回给前端
        Map<String, Map<Long,String>> jobAndDepartmentMap = new HashMap<>();
        // Built from every recipient of the command, not the filtered subset, so all departments
        // and jobs stay available as filter choices.
        jobAndDepartmentMap = getDepartmentAndJob(userBeans, jobAndDepartmentMap);

        //按部门or(且)mongoId搜索过滤别名搜索
        PodCmdSend podCmdSend = dao.findOne(dto);

        //按状态分类统计，已读次数，未读次数，未收到次数
        CmdDetailVo cmdDetailVo = new CmdDetailVo();
        // Counts use the full reloaded recipient list, so they don't change with the filters
        // below.
        countNum(cmdDetailVo, newEntity, userBeans);

        // When findOne returns null or an empty recipient list, no paged map is built here and the
        // fallback after the copy supplies one.
        if(podCmdSend != null) {
            List<CmdUserBean> cmdUserBeans = podCmdSend.getCmdUserBeans();
            if(!CollectionUtils.isEmpty(cmdUserBeans)) {
                //集合过滤
                if(!CollectionUtils.isEmpty(dto.getDepartmentId()))  {
                    cmdUserBeans = cmdUserBeans.stream().filter(e->dto.getDepartmentId().contains(e.getDepartmentId())).collect(Collectors.toList());
                }
                if(!CollectionUtils.isEmpty(dto.getJobId()))   {
                    cmdUserBeans = cmdUserBeans.stream().filter(e->dto.getJobId().contains(e.getJobId())).collect(Collectors.toList());
                }
                if(!CollectionUtils.isEmpty(dto.getSendStatus()))  {
                    cmdUserBeans = cmdUserBeans.stream().filter(e->dto.getSendStatus().contains(e.getSendStatus())).collect(Collectors.toList());
                }
                //userName模糊搜索
                if(!StringUtil.isEmpty(dto.getName())){
                    // Pattern.quote makes the search text literal and CASE_INSENSITIVE lets "li"
                    // match "Li Ming". The ^.* and .*$ wrappers turn matches() into a substring
                    // test.
                    Pattern pattern = Pattern.compile("^.*" + Pattern.quote(dto.getName()) + ".*$", Pattern.CASE_INSENSITIVE);
                    cmdUserBeans = cmdUserBeans.stream().filter(e->{
                        return pattern.matcher(e.getUserName()).matches();
                    }).collect(Collectors.toList());
                }
                //分页
                podCmdSend.setCmdUserBeans(cmdUserBeans);
                //排序，按updateTime降序
                List<CmdUserBean> groupSortedList = sortedAndGroup(cmdUserBeans);

                // Pages the grouped list by currentPage and pageSize, then adds the department and
                // job maps under departmentIdMap and jobIdMap.
                Map<String, Object> map = PageByList.PageHelp(dto.getCurrentPage(), dto.getPageSize(), groupSortedList);
                //存入所有部门岗位
                map.putAll(jobAndDepartmentMap);
                cmdDetailVo.setMap(map);
            }
        }

        // Top-level fields come from the first load. fixStatus changes only recipient statuses, so
        // these fields are current.
        BeanUtils.copyProperties(byId,cmdDetailVo);
        // Fallback for a null result or an empty filtered list: total is the command's full
        // recipient count, pages is 1, and data and both lookup maps are null. Example: 12
        // recipients filtered down to none give total 12 and no data.
        if(podCmdSend == null || CollectionUtils.isEmpty(podCmdSend.getCmdUserBeans())){
            HashMap<String, Object> nullMap = new HashMap<>();
            nullMap.put("total", byId.getCmdUserBeans().size());
            nullMap.put("pages",1);
            nullMap.put("data",null);
            nullMap.put("jobIdMap",null);
            nullMap.put("departmentIdMap",null);
            cmdDetailVo.setMap(nullMap);
        }
        return cmdDetailVo;
    }

    /**
     * Only recipients in status -3 are checked. One whose updateTime is more than 15 whole seconds
     * old is set to -2 in storage and logged, so 20 s gives 20 > 15 and fails, while exactly 15 s
     * stays -3. The in-memory entity is left unchanged, which is why getDetail reloads.
     */
    private void fixStatus(PodCmdSend byId) {
        List<CmdUserBean> cmdUserBeans = byId.getCmdUserBeans();
        cmdUserBeans.forEach(e->{
            if(e.getSendStatus() != null && e.getSendStatus()==-3){
                LocalDateTime updateTime = e.getUpdateTime();
                Duration between = Duration.between(updateTime, LocalDateTime.now());
                long seconds = between.getSeconds();
                if(seconds > 15){
                    dao.updateStatusByMongoIdAndSn(byId.getId(),e.getSn(),-2);
                    dolog(byId, e);
                }
            }
        });
    }

    /**
     * Writes one log row per recipient marked failed, keyed by command id and sn, the same pair
     * getLog queries by.
     */
    private void dolog(PodCmdSend byId, CmdUserBean e) {
        PodCmdLog podCmdLog = new PodCmdLog();
        podCmdLog.setUpdateTIme(LocalDateTime.now());
        podCmdLog.setLogTxt("发送中状态超过15秒,应用端自行判断发送失败");
        podCmdLog.setTaskId(e.getTaskId());
        podCmdLog.setSn(e.getSn());
        podCmdLog.setBuildId(byId.getBuildId());
        podCmdLog.setTenentId(Context.getCurrentTenantId());
        podCmdLog.setOrgCode(Context.getCurrentOrgCode());
        podCmdLog.setCmdMessionId(byId.getId());
        logDao.insertLog(podCmdLog);
    }


    /**
     * Department and job id-to-name maps; when an id repeats, the name from the last recipient
     * seen is kept. The passed map is filled in place and returned.
     */
    private Map<String, Map<Long,String>> getDepartmentAndJob(List<CmdUserBean> cmdUserBeans, Map<String, Map<Long,String>> jobAndDepartmentMap) {
        Map<Long, String> depMap = new HashMap<>();
        Map<Long, String> jobMap = new HashMap<>();

        cmdUserBeans.forEach(e-> {
            depMap.put(e.getDepartmentId(), e.getDepartmentName());
            jobMap.put(e.getJobId(), e.getJobName());
        });

        jobAndDepartmentMap.put("departmentIdMap",depMap);
        jobAndDepartmentMap.put("jobIdMap",jobMap);
        return jobAndDepartmentMap;
    }

    /**
     * Sorts newest updateTime first, then groups by send status and then department; each group
     * keeps the newest-first order, and group order follows map iteration. Each recipient needs a
     * non-null updateTime, sendStatus and departmentId here, because the comparator and groupingBy
     * throw on nulls.
     */
    private List<CmdUserBean> sortedAndGroup(List<CmdUserBean> cmdUserBeans) {
        Map<Integer, Map<Long, List<CmdUserBean>>> collect = cmdUserBeans.stream().sorted(Comparator.comparing(CmdUserBean::getUpdateTime).reversed())
                .collect(Collectors.groupingBy(CmdUserBean::getSendStatus, Collectors.groupingBy(CmdUserBean::getDepartmentId)));
        List<CmdUserBean> groupSortedList = new ArrayList<>();
        collect.forEach((k,v)->{
            if(v != null){
                v.forEach((r,t)->{
                    if(t != null){
                        t.forEach(e-> groupSortedList.add(e));
                    }
                });
            }
        });
        return groupSortedList;
    }

    /*
     * @param id
     * @description    删除发送任务
     */
    @Override
    public void deleteMession(String id) {
        //1.去掉redis任务
        String key = getRedisCmdKey();
        // Removes the entry queued under the shared key for this id, then deletes the stored
        // record.
        podCmdProducer.cancel(key,id);
        //2.mongo去掉
        dao.deleteOne(id);
    }

    @Override
    public PodCmdSend reSend(String id) {
        // Requeues the stored record as it is. Its original sendTime is the due time, so a past
        // sendTime gives a due time already passed. Recipient statuses are not reset and no
        // 15-second key is set.
        PodCmdSend byId = dao.findById(id);
        saveCmdSend2Redis(byId);
        return byId;
    }

    @Override
    public List<PodCmdLog> getLog(String mongoId,String sn) {
        List<PodCmdLog> list = logDao.findLogByMongoIdAndSn(mongoId,sn);
        return list ;
    }

    @Override
    public void broadcast(String txt) {
        // Broadcasts are stored like other commands but sent at once through the API rather than
        // queued with the producer.
        PodCmdSend podCmdSend = new PodCmdSend();
        podCmdSend.setSendTime(LocalDateTime.now(ZoneId.of("Asia/Shanghai")));
        podCmdSend.setCreateTime(LocalDateTime.now(ZoneId.of("Asia/Shanghai")));
        podCmdSend.setBuildId(Context.getBuildId());
        podCmdSend.setOrgCode(Context.getCurrentOrgCode());
        podCmdSend.setTenentId(Context.getCurrentTenantId());
        podCmdSend.setMessageText(txt);
        podCmdSend.setSendType(1);//广播通知
        String jsOpenSysUser = Context.getJsOpenSysUser();
        podCmdSend.setSendPerson(jsOpenSysUser);
        podCmdSend.setReqReplyFlag(0);//不要求回复
        //广播没有具体接收人，插入一个占位的用户
        CmdUserBean cmdUserBean = new CmdUserBean();
        // The single recipient entry and the command's bltMac use the same fixed value "123". This
        // entry has no status or update time.
        cmdUserBean.setSn("123");
        cmdUserBean.setTaskId(0);
        List<CmdUserBean> userBeans = new ArrayList<>();
        userBeans.add(cmdUserBean);
        podCmdSend.setCmdUserBeans(userBeans);
        // The saved record is handed to sendBroadcast together with the command parameters.
        PodCmdSend insert = dao.insert(podCmdSend);
        CommandParam commandParam = new CommandParam();
        // These use the same numbers as the record: appAckReqType 0 matches reqReplyFlag 0, and
        // cmdType 1 matches sendType 1.
        commandParam.setAppAckReqType(0);
        commandParam.setBltMac("123");
        commandParam.setBuildId(Context.getBuildId());
        commandParam.setCmdType(1);
        commandParam.setUsername(Context.getJsOpenSysUser());
        commandParam.setContent(txt);
        api.sendBroadcast(commandParam,insert);
    }

    //发送报警指令
    @Override
    public void sendAlarmCmd(PodAreaAlarmEvent event) {

        // Alarm types 3, 4 and 6 never produce a command.
        if(event.getAlarmType()==3||event.getAlarmType()==4||event.getAlarmType()==6){
            return;
        }
        AlarmCmdParam alarmCmdConfig = configService.getAlarmCmdConfig(event.getOrgCode(), event.getTenentId());
        // Auto-send is read per org and tenant of the event, and 0 turns it off.
        if(alarmCmdConfig.getAutoSend() == 0 ) return;
        PodCmdSend podCmdSend = new PodCmdSend();
        // sendType 2 with reqReplyFlag 1, so countNum tallies these by statuses 0, -3, -2 and 4.
        podCmdSend.setSendType(2);
        podCmdSend.setReqReplyFlag(1);
        String alarmTimeText = DateUtil.formatDateTime(new Date());
        // The message is the alarm info, a space, and the current time formatted by DateUtil.
        podCmdSend.setMessageText(event.getAlarmInfo()+" "+alarmTimeText);
        podCmdSend.setTenentId(event.getTenentId());
        podCmdSend.setOrgCode(event.getOrgCode());
        podCmdSend.setBuildId(event.getBuildId());
        // now() here uses the JVM default zone, and saveCmdSend2Redis reads the value as UTC+8.
        podCmdSend.setSendTime(LocalDateTime.now());
        podCmdSend.setCreateTime(LocalDateTime.now());
        podCmdSend.setAlarmType(event.getAlarmType());
        podCmdSend.setSendPerson(event.getName());//发送人是对应的报警被员工
        // buildUsers can return an empty list, and the command is still inserted and queued with
        // no recipients.
        List<CmdUserBean> userBeans = buildUsers(event,alarmCmdConfig);
        podCmdSend.setCmdUserBeans(userBeans);
        PodCmdSend insert = dao.insert(podCmdSend);
        // Unlike saveCustomCmd, this path sets no 15-second key.
        saveCmdSend2Redis(insert);
    }


    /**
     * The alarmed person comes first, then possibly the department chief. A null person id or an
     * unknown user gives an empty list.
     */
    private List<CmdUserBean> buildUsers(PodAreaAlarmEvent event,AlarmCmdParam alarmCmdConfig) {
        List<CmdUserBean> cmdUserBeans = new ArrayList<>();

        //被报警人
        CmdUserBean alarmPerson = new CmdUserBean();
        Long userId = event.getPersonId();
        String userName = event.getName();
        String sn = event.getSn();
        BaseUserGetVO alarmedUser = userId == null ? null : userService.findById(userId);
        if(alarmedUser == null) {
            log.error("can not find alarmPerson by userId: "+userId);
            return new ArrayList<>(0);
        }
        Long departId = alarmedUser.getDepartId();
        String departName = alarmedUser.getDepartName();
        Long jobId = alarmedUser.getJob();
        String jobName = alarmedUser.getJobName();
        alarmPerson.setTaskId(0);
        alarmPerson.setUserId(userId);
        alarmPerson.setSn(sn);
        alarmPerson.setUpdateTime(LocalDateTime.now());
        alarmPerson.setSendStatus(-5);//准备发送
        alarmPerson.setJobId(jobId);
        alarmPerson.setJobName(jobName);
        alarmPerson.setDepartmentId(departId);
        alarmPerson.setDepartmentName(departName);
        // The alarmed person's name comes from the event, while the chief's comes from the user
        // record's realName.
        alarmPerson.setUserName(userName);
        cmdUserBeans.add(alarmPerson);
        // The chief is added only when sendToLeader is 1, the department and its chief resolve,
        // and the chief has an sn different from the alarmed person's. Otherwise the list holds
        // only the alarmed person.
        if(alarmCmdConfig.getSendToLeader() == 1){
            //部门主管
            BpDepart depart = departId == null ? null : departService.findById(departId);
            Long chiefId = depart == null ? null : depart.getChiefId();
            if(chiefId == null){
                return cmdUserBeans;
            }

            BaseUserGetVO chiefer = userService.findById(chiefId);
            if(chiefer == null){
                return cmdUserBeans;
            }

            String chieferSn = chiefer.getSn();
            //主管没绑定设备或与被报警人绑定同一设备的情况
            if(StringUtil.isEmpty(chieferSn) || chieferSn.equals(sn) ){
                return cmdUserBeans;
            }

            CmdUserBean chiefPerson = new CmdUserBean();
            String chieferName = chiefer.getRealName();
            Long chieferDepartId = chiefer.getDepartId();
            String chieferDepartName = chiefer.getDepartName();
            Long chieferJob = chiefer.getJob();
            String chieferJobName = chiefer.getJobName();
            chiefPerson.setTaskId(0);
            chiefPerson.setUserId(chiefId);
            chiefPerson.setSn(chieferSn);
            chiefPerson.setUpdateTime(LocalDateTime.now());
            chiefPerson.setSendStatus(-5);//准备发送
            chiefPerson.setJobId(chieferJob);
            chiefPerson.setJobName(chieferJobName);
            chiefPerson.setDepartmentId(chieferDepartId);
            chiefPerson.setDepartmentName(chieferDepartName);
            chiefPerson.setUserName(chieferName);
            cmdUserBeans.add(chiefPerson);
        }

        return cmdUserBeans;
    }

    /**
     * Which counters are filled depends on reqReplyFlag: 2 counts -3, -2, 0, 1 and 2, and 1 counts
     * 0, -3, -2 and 4. Any other flag, such as a broadcast's 0, leaves every count unset. Example
     * with flag 1 and statuses 0, 4, 4, -2: not replied 1, replied 2, failed 1, sending 0.
     */
    private void countNum(CmdDetailVo cmdDetailVo, PodCmdSend podCmdSend, List<CmdUserBean> cmdUserBeans) {
        int failureCount=0,sendingCount=0,haveNotRepCount=0,haveRepCount=0,successYesCount = 0,successNoCount = 0;
        for (CmdUserBean e : cmdUserBeans) {
            if(podCmdSend.getReqReplyFlag() == 2){
                switch (e.getSendStatus()){
                    case -3://发送中
                        sendingCount++;
                        break;
                    case -2://发送失败
                        failureCount++;
                        break;
                    case 0://未回复
                        haveNotRepCount++;
                        break;
                    case 1:
                        successYesCount++;
                        break;
                    case 2:
                        successNoCount++;
                        break;
                }
            }else if(podCmdSend.getReqReplyFlag() == 1){
                switch (e.getSendStatus()){
                    case 0://未回复
                        haveNotRepCount++;
                        break;
                    case -3://发送中
                        sendingCount++;
                        break;
                    case -2://发送失败
                        failureCount++;
                        break;
                    case 4://已回复
                        haveRepCount++;
                        break;
                }
            }
        }
        if(podCmdSend.getReqReplyFlag() == 2){
            cmdDetailVo.setFailureCount(failureCount);
            cmdDetailVo.setHaveNotRepCount(haveNotRepCount);
            cmdDetailVo.setSuccessYesCount(successYesCount);
            cmdDetailVo.setSuccessNoCount(successNoCount);
            cmdDetailVo.setSendingCount(sendingCount);

        }else if(podCmdSend.getReqReplyFlag() == 1){
            cmdDetailVo.setFailureCount(failureCount);
            cmdDetailVo.setHaveNotRepCount(haveNotRepCount);
            cmdDetailVo.setSendingCount(sendingCount);
            cmdDetailVo.setHaveRepCount(haveRepCount);
        }
    }
}
