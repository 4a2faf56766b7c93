/*
 * Sends voice broadcast and alarm-removal commands for BGT devices through the open-platform
 * client cached per user name in OpenApiClientManage. Both methods build a request from the
 * building id and device serials and treat error code 0 in the response as success. broadcastVoice
 * reports the outcome as a boolean and, on failure, uses a Redis bucket keyed by the alarm id as a
 * one-shot token to resend once. deleteAlarm throws PodBizException on any failure instead.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.BgtAlarmRemoveRequest;
import com.altetor.wwyt.pod.core.request.BgtVoiceBroadcastRequest;
import com.altetor.wwyt.pod.core.request.enums.BgtOneVoiceTypeEnum;
import com.altetor.wwyt.pod.core.response.BgtOneVoiceBroadcastResponse;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.util.List;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsBgtApi {

	private static final Logger log = LoggerFactory.getLogger(JsBgtApi.class);

	@Autowired
	private OpenApiClientManage openApiClientManage;

	@Autowired
	private RedissonClient redissonClient;

	/**
	 * 远程广播语音
	 * 
	 * @param buildId
	 * @param openUserName
	 * @param sns
	 * @return
	 */
	public boolean broadcastVoice(String buildId, String openUserName, List<String> sns,
			BgtOneVoiceTypeEnum bgtOneVoiceTypeEnum,Long id) {
		// Starts false and becomes true only when a response arrives with error code 0; every
		// other path leaves it false, including any exception raised inside the try block.
		boolean flag = false;
		if (StringUtils.isEmpty(openUserName)) {
			flag = false;
		}

		AltetorClient client = openApiClientManage.getClientByUserName(openUserName);
		if (client == null) {
		log.info(openUserName + "获取 Client为空");
		  flag = false;
		}
		BgtVoiceBroadcastRequest request = new BgtVoiceBroadcastRequest(buildId, bgtOneVoiceTypeEnum, sns);
		// Any exception from the call or from reading the response is caught below and counts as a
		// failed broadcast, so remote failures never escape this method.
		try {
			BgtOneVoiceBroadcastResponse response = client.execute(request);

			if (response == null) {
				log.info("广播bgt语音失败" + sns);
				flag = false;
			}

			if (response.getErrorCode().intValue() == 0) {
				log.info("广播bgt语音成功 sn {}", sns);
				flag = true;
			}
		} catch (Exception e) {
			log.error("bgt error",e);
			flag = false;
		}

		// 如果警报失败,重发
		if (!flag) {
			log.info("广播bgt语音失败,判断是否需要重发,alarmId:{}", id);

			// The key is "wwyt_bgtone_15S_" plus the alarm id, so alarm 42 uses
			// "wwyt_bgtone_15S_42". The callers create it with a 15 s expiry; taking it here allows
			// one resend per broadcast.
			RBucket<String> bucket = redissonClient.getBucket("wwyt_bgtone_15S_" + id);
			// Redisson's delete() returns true only if the key was present and removed, so the
			// first failure consumes the token and the recursive call below finds it gone and
			// stops.
			boolean exists = bucket.delete();

			if (exists) {
				// The resend's own result is not used: the value returned to the caller still
				// reflects the first attempt.
				broadcastVoice(buildId, openUserName, sns, bgtOneVoiceTypeEnum,id);
				log.info("广播bgt语音失败,已重发,alarmId:{}", id);
			}
		}

		return flag;
	}

	/**
	 * 删除bgt1报警
	 * 
	 * @param buildId
	 * @param openUserName
	 * @param sns
	 */
	public void deleteAlarm(String buildId, String openUserName, List<String> sns) {
		if (StringUtils.isEmpty(openUserName)) {
			throw new PodBizException("username不能为空");
		}

		AltetorClient client = openApiClientManage.getClientByUserName(openUserName);
		if (client == null) {
			log.info(openUserName + "获取 Client为空");
			throw new PodBizException(openUserName + "获取 Client为空");
		}

		BgtAlarmRemoveRequest request = new BgtAlarmRemoveRequest(buildId, sns);
		try {
			BgtOneVoiceBroadcastResponse response = client.execute(request);

			if (response == null) {
				log.info("删除bgt1报警失败 sn = {}", sns);
				throw new PodBizException("调用开放平台接口失败");
			}

			// Any non-zero error code is logged with the response JSON and turned into a
			// PodBizException; an ApiException from the call is likewise rethrown as
			// PodBizException carrying its message.
			if (response.getErrorCode().intValue() != 0) {
				log.info("删除bgt1报警失败 sn = {} , response = {}", sns, JsonUtil.toJson(response));
				throw new PodBizException("删除bgt1报警失败");
			}
		} catch (ApiException e) {
			throw new PodBizException("删除bgt1报警失败 错误信息====" + e.getErrorMsg());
		}
	}

}
