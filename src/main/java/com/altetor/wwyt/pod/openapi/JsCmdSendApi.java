/*
 * Sends text and broadcast downlink commands through an open-platform client chosen by the
 * caller's username, and records the outcome per sn through the custom-command DAO and the
 * command-log DAO. send and reSend validate the parameter and execute a TextCmdRequest. On
 * success, each sn in the returned list gets status -3 and its task id; on a platform error code
 * or ApiException, each comma-separated sn in bltMac gets status -2 and a log entry. sendBroadcast
 * validates and executes a BroadcastCmdRequest but only writes log entries. All three public
 * methods lock on an interned string built from bltMac, so calls with an equal bltMac in one JVM
 * run one at a time.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.commandSend.dao.PodCmdLogDao;
import com.altetor.wwyt.pod.commandSend.dao.PodCustomCmdDao;
import com.altetor.wwyt.pod.commandSend.dto.CommandParam;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;
import com.altetor.wwyt.pod.commandSend.exception.DownLinkException;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.BroadcastCmdRequest;
import com.altetor.wwyt.pod.core.request.TextCmdRequest;
import com.altetor.wwyt.pod.core.response.BroadcastCmdResponse;
import com.altetor.wwyt.pod.core.response.TextCmdResponse;
import com.altetor.wwyt.pod.core.response.dto.TextCmdResponseDTO;

import java.time.LocalDateTime;
import java.util.List;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Component;

@Component
public class JsCmdSendApi {
    private static final Logger log = LoggerFactory.getLogger(JsCmdSendApi.class);

    @Autowired
    private OpenApiClientManage openApiClientManage;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private PodCustomCmdDao dao;

    @Autowired
    private PodCmdLogDao logDao;

    @Autowired
    private RedissonClient redissonClient;

    private static final int SEND_FAILED = -1;

    private static final int MAJOR_USER_TYPE = 1;

    /**
     * Checked in checkParam against String.length(), which counts UTF-16 chars: content of 72
     * chars passes and 73 is rejected, whether the chars are Latin or Chinese.
     */
    private static final int CONTENT_MAX_LENGTH = 72;

    public void send(CommandParam commandParam, PodCmdSend oldEntity) throws DownLinkException {

        // intern() makes equal keys the same object, so two calls with bltMac "a,b" share one
        // monitor, while "b,a" or "a" lock different ones. The lock is held across the remote call
        // and every DAO write.
        synchronized (("text_cmd_" + commandParam.getBltMac()).intern()) {

            // Validation runs before any remote call or log write, so an invalid parameter leaves
            // no trace in the DAOs.
            checkParam(commandParam);

            //下行
            List<TextCmdResponseDTO> dtoList = sendCmd2Open(commandParam, oldEntity.getId());

            // Null means failure was already recorded in sendCmd2Open, or that there was no client
            // or no response. An empty list is a success with no per-device data. In both cases no
            // status is set to -3.
            if (CollectionUtils.isEmpty(dtoList)) {
                return;
            }
            //更新发送指令的状态为 -3，并记录任务Id
            recordTaskIds(oldEntity.getId(), dtoList);

        }

    }

    /**
     * 参数有效性校验
     *  1. buildId 不能为空
     *  2. sn 不能为空
     *  3. content 不能为空
     *  4. content 长度不能超过上限
     *
     * @param commandParam 下行请求参数
     */
    private void checkParam(CommandParam commandParam) {
        if (StringUtil.isEmpty(commandParam.getBuildId())) {
            throw DownLinkException.BUILD_ID_CANNOT_EMPTY;
        }
        if (StringUtil.isEmpty(commandParam.getBltMac())) {
            throw DownLinkException.BLT_MAC_CANNOT_EMPTY;
        }
        // content 不能为空
        String content = commandParam.getContent();
        if (StringUtil.isEmpty(content)) {
            throw DownLinkException.CONTENT_CANNOT_EMPTY;
        }
        if (commandParam.getContent().length() > CONTENT_MAX_LENGTH) {
            throw DownLinkException.CONTENT_OVER_MAX_LENGTH;
        }
    }

    /**
     * mongoId is the id of the PodCmdSend record and keys every status update and log row. The
     * result is the platform's per-device list only when errorCode is 0; every other path returns
     * null.
     */
    private List<TextCmdResponseDTO> sendCmd2Open(CommandParam commandParam, String mongoId) {

        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(commandParam.getUsername());
            // A missing client writes one log row per sn but changes no status.
            if (altetorClient == null) {
                log.error("获取joysuch client error {}", JsonUtil.toJson(commandParam));
                doLog(mongoId, commandParam.getBltMac(), "获取开放平台主账号异常");
                return null;
            }
            AltetorRequest<TextCmdResponse> textCmdRequest = new TextCmdRequest(commandParam.getBuildId(),
                    commandParam.getBltMac(),
                    commandParam.getAppAckReqType(),
                    commandParam.getContent(),
                    commandParam.getCmdType(),
                    commandParam.getCmdId());
            TextCmdResponse resp = altetorClient.execute(textCmdRequest);
            // The data list is returned unchecked and may be null or empty; send and reSend treat
            // both as nothing to record.
            if (resp != null && resp.getErrorCode() == 0) {
                List<TextCmdResponseDTO> data = resp.getData();
                return data;
            } else if (resp != null && resp.getErrorCode() != 0) {
                openFailHandle(mongoId, commandParam.getBltMac(), resp);
            }
            // Reached on success paths never, but also when resp is null, which updates no status
            // and writes no log.
            return null;
        } catch (ApiException e) {
            log.error("api 指令下发失败", e);
            // 已发送,但下行失败
            handleApiException(mongoId, commandParam.getBltMac(), e);
            return null;
        }

    }

    /**
     * For bltMac "a,b", sns a and b each get status -2 and one log row. doLog receives a single
     * sn, so its own split yields one row.
     */
    private void handleApiException(String mongoId, String bltMac, ApiException e) {
        String[] split = bltMac.split(",");
        for (String sn : split) {
            dao.updateStatusByMongoIdAndSn(mongoId, sn, -2);
            doLog(mongoId, sn, "调用api接口异常，开放平台返回状态: " + e.getMessage());
        }
    }

    /**
     * Same per-sn handling as handleApiException, with the error message serialized to JSON and
     * the error code appended to the log text.
     */
    private void openFailHandle(String mongoId, String bltMac, TextCmdResponse resp) {
        String[] split = bltMac.split(",");
        for (String sn : split) {
            dao.updateStatusByMongoIdAndSn(mongoId, sn, -2);
            doLog(mongoId, sn, "调用api接口异常，开放平台返回状态: " +
                    JsonUtil.toJson(resp.getErrorMsg()) + " errorCode= " + resp.getErrorCode());
        }
    }


    /**
     * Writes one PodCmdLog per comma-separated entry of bltMac, all with the same text and time.
     * Org code, tenant id and build id come from Context at call time, not from the command
     * parameter.
     */
    private void doLog(String mongoId, String bltMac, String txt) {
        String[] split = bltMac.split(",");
        for (String s : split) {
            PodCmdLog podCmdLog = new PodCmdLog();
            podCmdLog.setCmdMessionId(mongoId);
            podCmdLog.setSn(s);
            podCmdLog.setUpdateTIme(LocalDateTime.now());
            podCmdLog.setLogTxt(txt);
            podCmdLog.setOrgCode(Context.getCurrentOrgCode());
            podCmdLog.setTenentId(Context.getCurrentTenantId());
            podCmdLog.setBuildId(Context.getBuildId());
            logDao.insertLog(podCmdLog);
        }

    }


    /**
     * Resends under the same lock as send and, like send, marks each returned sn as -3 and stores
     * its task id.
     */
    public void reSend(CommandParam commandParam, PodCmdSend byId) {

        synchronized (("text_cmd_" + commandParam.getBltMac()).intern()) {

            // Validation precedes the resend log entry, so a rejected parameter writes nothing.
            checkParam(commandParam);

            //记录重发日志
            doLog(byId.getId(), commandParam.getBltMac(), "进行失败重发");
            //重发
            List<TextCmdResponseDTO> dtoList = sendCmd2Open(commandParam, byId.getId());
            if (CollectionUtils.isEmpty(dtoList)) {
                return;
            }
            recordTaskIds(byId.getId(), dtoList);
        }

    }

    /**
     * Only sns the platform returned are updated, keyed by each DTO's own bltMac. Sns that were
     * requested but are absent from the response keep whatever status they already had. Status is
     * set before the task id is stored.
     */
    private void recordTaskIds(String id, List<TextCmdResponseDTO> dtoList) {
        dtoList.forEach(e -> {
            dao.updateStatusByMongoIdAndSn(id, e.getBltMac(), -3);
            int taskId = e.getId();
            String sn = e.getBltMac();
            dao.updateTaskId(id, sn, taskId);
            doLog(id, sn, "调用下行api返回任务Id: " + taskId);
        });
    }

    /**
     * The broadcast result is dropped and no status is updated; ApiException, a missing client
     * and a failed or empty response are logged.
     */
    public void sendBroadcast(CommandParam commandParam, PodCmdSend insert) {
        // Uses the same lock prefix as send and reSend, so a broadcast and a text command for an
        // equal bltMac also serialize.
        synchronized (("text_cmd_" + commandParam.getBltMac()).intern()) {
            checkParam(commandParam);
            // 下行
            sendBroadcastCmd2Open(commandParam, insert.getId());
        }
    }

    /**
     * Returns the response data on errorCode 0, but sendBroadcast discards it. No path here
     * updates status.
     */
    private TextCmdResponseDTO sendBroadcastCmd2Open(CommandParam commandParam, String mongoId) {

        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(commandParam.getUsername());
            if (altetorClient == null) {
                log.error("获取joysuch client error {}", JsonUtil.toJson(commandParam));
                doLog(mongoId, commandParam.getBltMac(), "获取开放平台主账号异常");
                return null;
            }
            AltetorRequest<BroadcastCmdResponse> broadcastRequest = new BroadcastCmdRequest(commandParam.getBuildId(),
                    commandParam.getBltMac(),
                    commandParam.getAppAckReqType(),
                    commandParam.getContent(),
                    commandParam.getCmdType(),
                    commandParam.getCmdId());
            BroadcastCmdResponse resp = altetorClient.execute(broadcastRequest);
            if (resp != null && resp.getErrorCode() == 0) {
                TextCmdResponseDTO data = resp.getData();
                return data;
            }
            // Both a null response and a non-zero error code reach this point; the logged error
            // code is null when resp is null.
            log.error("api 广播指令下发失败 errorCode= {}", resp == null ? null : resp.getErrorCode());
            doLog(mongoId, commandParam.getBltMac(), "调用开放平台下行指令api失败, errorCode= "
                    + (resp == null ? null : resp.getErrorCode()));
            return null;
        } catch (ApiException e) {
            log.error("api 指令下发失败", e);
            // 已发送,但下行失败
            doLog(mongoId, commandParam.getBltMac(), "调用开放平台下行指令api异常");
            return null;
        }
    }


}
