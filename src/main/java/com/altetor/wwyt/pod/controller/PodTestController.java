/*
 * Exposes diagnostic HTTP endpoints under pod/test that start patrol jobs by hand, time and fetch
 * the authorised location search, and call the last-location, Blt info and voice-alarm services
 * directly. Each handler reads simple request parameters or a JSON body, checks only the ones it
 * needs, passes them to an injected service, and wraps what comes back in a ResultBean or
 * CommonResult. The user, org code, tenant, build id and open-API user come from Context for each
 * request rather than from parameters. The only state kept in the controller itself is a counter
 * shared by all calls to testA.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.alarm.bgt.PodBgtOneVoiceSender;
import com.altetor.wwyt.pod.bean.PodLocationBean;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.response.dto.BltInfo;
import com.altetor.wwyt.pod.core.response.dto.LocationDTO;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.openapi.JsBltApi;
import com.altetor.wwyt.pod.openapi.JsLastLocationApi;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.service.PodBigScreenLocationService;
import com.altetor.wwyt.pod.task.patrol.PatrolSummaryDailyTask;
import com.altetor.wwyt.pod.task.patrol.PatrolTaskHandler;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "pod/test")
public class PodTestController {

    @Autowired
    private PatrolSummaryDailyTask patrolSummaryDailyTask;

    @Autowired
    private JsLastLocationApi jsLastLocationApi;

    @Autowired
    private JsBltApi jsBltApi;

    @Autowired
    private PatrolTaskHandler patrolTaskHandler;

    /**
     * Runs the daily patrol summary for one day on demand; a missing date, or one
     * DateUtil.parseDate turns into null, returns code -90 before the task is started.
     */
    @RequestMapping("patrol/summaryDaily")
    @ResponseBody
    public ResultBean page(String date) {
        if (date == null) {
            return ResultBean.fail(-90, "date不能为空");
        }
        final Date date1 = DateUtil.parseDate(date);
        if (date1 == null) {
            return ResultBean.fail(-90, "date格式错误");
        }
        patrolSummaryDailyTask.handle(date1);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Checks date, orgCode and tenentId in that order and stops at the first bad one with code
     * -90. The parsed date serves only as a format check, because patrolTaskHandler.fix receives
     * the original string.
     */
    @RequestMapping("patrol/path/fix")
    @ResponseBody
    public ResultBean fixPathTask(String orgCode, Long tenentId, String date) {
        if (date == null) {
            return ResultBean.fail(-90, "date不能为空");
        }
        final Date date1 = DateUtil.parseDate(date);
        if (date1 == null) {
            return ResultBean.fail(-90, "date格式错误");
        }
        if (StringUtil.isEmpty(orgCode)) {
            return ResultBean.fail(-90, "orgCode is empty");
        }
        if (tenentId == null) {
            return ResultBean.fail(-90, "tenentId is empty");
        }
        patrolTaskHandler.fix(orgCode, tenentId, date);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Counts the calls that reach the body of testA. The controller is a single shared instance,
     * so every request uses this counter, and AtomicInteger keeps concurrent increments from being
     * lost.
     */
    private AtomicInteger count = new AtomicInteger(0);

    @Autowired
    private PodBigScreenLocationService podBigScreenLocationService;

    @Autowired
    private PodAreaAlarmEventDao podAreaAlarmEventDao;

    @Autowired
    private PodBgtOneVoiceSender podBgtOneVoiceSender;

    /**
     * Deserialises the raw body into a PodPatrolTask and passes it to the patrol handler on the
     * request thread; the reply is success whenever the handler returns without throwing.
     */
    @RequestMapping("patrol/handleTask")
    @ResponseBody
    public ResultBean handleTask(@RequestBody String json) {
        patrolTaskHandler.handle(JsonUtil.fromJson(json, PodPatrolTask.class));
        return ResultBean.defaultSuccessResult();
    }


    /**
     * 重复请求测试
     */
    @RepeatRequestHandleAnnotation(module = "test", method = "testA")
    @RequestMapping(value = "testA")
    @ResponseBody
    public String testA() {
        // Prints the running count, so repeated requests show how many got through to here; for
        // example, three calls that all reach the body print count=1, count=2 and count=3.
        System.out.println("testA date " + DateUtil.formatDateTime(new Date()) + " count=" + count.incrementAndGet());
        return "success";
    }

    /**
     * Load test for the authorised location search: it calls the search size times with the
     * current user, org and tenant and returns the elapsed wall-clock milliseconds as text. A size
     * of 0 or below skips the loop and returns about 0.
     */
    @RequestMapping(value = "testLoca")
    @ResponseBody
    public String testLoca(Integer size) {
        if (size == null) {
            return "size cannot empty";
        }
        final long t0 = System.currentTimeMillis();
        for (int i = 0; i < size; i++) {
            podBigScreenLocationService.searchLocationByAuth(Context.getCurrentUser().getUsername(),
                    Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        }
        final long t1 = System.currentTimeMillis();
        return "" + (t1 - t0);
    }

    @RequestMapping(value = "findLoca")
    @ResponseBody
    public ResultBean findLoca(Integer time) {
        if (time == null) {
            return ResultBean.fail(-90, "time cannot empty");
        }
        List<PodLocationBean> podLocationBeans = podBigScreenLocationService.searchLocationByAuth(Context.getCurrentUser().getUsername(),
                Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(podLocationBeans);
        return resultBean;
    }

    @RequestMapping(value = "findLoca2")
    @ResponseBody
    public ResultBean findLoca2(Integer time) {
        if (time == null) {
            return ResultBean.fail(-90, "time cannot empty");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        return resultBean;
    }

    /**
     * 查询最新位置数据
     */
    @RequestMapping(value = "lastLocation")
    @ResponseBody
    public CommonResult findLast(Long startTime, Long endTime, String macs) {
        // startTime, endTime and macs are passed on unchecked, so any of them may reach the API as
        // null.
        List<LocationDTO> lastLocations = jsLastLocationApi.findLastLocation(Context.getJsOpenSysUser(),
                Context.getBuildId(), startTime, endTime, macs);
        return CommonResult.success(lastLocations);
    }

    @RequestMapping("bgt1")
    @ResponseBody
    public CommonResult testBgt1(Long id) {
        // Reloads one stored area alarm event by id and pushes it through the BGT voice sender, so
        // the voice output can be exercised against an existing event.
        final PodAreaAlarmEvent event = podAreaAlarmEventDao.selectById(id);
        podBgtOneVoiceSender.send(event);
        return CommonResult.success();
    }

    @RequestMapping("blt-info")
    @ResponseBody
    public CommonResult testBltInfo(String sn) {
        // queryBltInfo takes a list, so the single sn is wrapped in one; a missing sn is added as
        // a null element.
        ArrayList<String> snList = Lists.newArrayList();
        snList.add(sn);
        List<BltInfo> infos = jsBltApi.queryBltInfo(snList, Context.getJsOpenSysUser());
        // The result is also printed to standard output before it is returned.
        System.out.println(infos);
        return CommonResult.success(infos);
    }
}
