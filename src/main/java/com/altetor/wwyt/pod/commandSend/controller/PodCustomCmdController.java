/*
 * REST endpoints under pod/customCmd that turn request parameters into DTOs and hand them to
 * PodCustomCmdService to save, list, inspect, delete, resend, log and broadcast custom commands.
 * List-valued parameters arrive as JSON strings and are parsed with JsonUtil before the service
 * call. Every handler wraps the service result, or a plain success marker, in a ResultBean.
 * Resending also stores the command id in a Redis bucket, through Redisson, that expires after
 * fifteen seconds.
 */
package com.altetor.wwyt.pod.commandSend.controller;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.commandSend.dto.CmdDetailVo;
import com.altetor.wwyt.pod.commandSend.dto.CmdFindPageVo;
import com.altetor.wwyt.pod.commandSend.dto.CmdUserBean;
import com.altetor.wwyt.pod.commandSend.dto.DetailParam;
import com.altetor.wwyt.pod.commandSend.dto.DetailQueryDto;
import com.altetor.wwyt.pod.commandSend.dto.QueryDto;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;
import com.altetor.wwyt.pod.commandSend.service.PodCustomCmdService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.validation.Valid;

import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * podCustomCmd controller
 */

@RestController
@RequestMapping("pod/customCmd")
public class PodCustomCmdController {

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodCustomCmdService service;

    @PostMapping("/save")
    public ResultBean saveCustomCmd(@Valid PodCmdSend entity, String userBeans) {
        // userBeans carries the recipient list as a JSON array string; it is parsed and attached
        // to the entity before the service saves it.
        List<CmdUserBean> cmdUserBeans = JsonUtil.fromListJson(userBeans, CmdUserBean.class);
        entity.setCmdUserBeans(cmdUserBeans);
        service.saveCustomCmd(entity);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("/findAll")
    public ResultBean findAll(@Valid QueryDto queryDto) {
        CmdFindPageVo cmdFindPageVo = service.findAll(queryDto);
        return ResultBean.success(cmdFindPageVo);
    }

    @PostMapping("/getDetail")
    public ResultBean getDetail(@Valid DetailParam detailParam, String departmentIdJson, String jobIdJson, String sendStatusJson) {
        DetailQueryDto detailQueryDto = new DetailQueryDto();
        // Matching properties are copied from the validated parameter object. Each of the three
        // list filters below is filled only when its JSON string is non-empty, so an absent or
        // empty parameter leaves that filter unset.
        BeanUtils.copyProperties(detailParam, detailQueryDto);
        if (!StringUtil.isEmpty(departmentIdJson)) {
            List<Long> depLongs =  JsonUtil.fromListJson(departmentIdJson, Long.class);
            detailQueryDto.setDepartmentId(depLongs);
        }

        if (!StringUtil.isEmpty(jobIdJson)) {
            List<Long> jobLongs = JsonUtil.fromListJson(jobIdJson, Long.class);
            detailQueryDto.setJobId(jobLongs);
        }

        if (!StringUtil.isEmpty(sendStatusJson)) {
            // Example: sendStatusJson "[0,2]" becomes the list 0, 2, which the query later uses as
            // a status filter.
            List<Integer> integers = JsonUtil.fromListJson(sendStatusJson, Integer.class);
            detailQueryDto.setSendStatus(integers);
        }
        CmdDetailVo cmdDetailVo = service.getDetail(detailQueryDto);
        return ResultBean.success(cmdDetailVo);
    }

    @GetMapping("/deleteMession")
    public ResultBean deleteMession(String id) {
        service.deleteMession(id);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 重发
     */
    @RequestMapping("/reSend")
    public ResultBean reSend(String id) {
        PodCmdSend podCmdSend = service.reSend(id);
        //加入缓存
        redissonClient.getBucket("wwyt_cmdSend_15S_" + podCmdSend.getId()).set(podCmdSend.getId(), 15L, TimeUnit.SECONDS);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 记录
     */
    @RequestMapping("/getLog")
    public ResultBean getlog(String mongoId, String sn) {
        // Returns the log entries whose command id equals mongoId and whose sn equals the given
        // sn.
        List<PodCmdLog> list = service.getLog(mongoId, sn);
        return ResultBean.success(list);
    }


    @RequestMapping("/broadcast")
    public ResultBean broadcast(String txt) {
        service.broadcast(txt);
        return ResultBean.defaultSuccessResult();
    }
}
