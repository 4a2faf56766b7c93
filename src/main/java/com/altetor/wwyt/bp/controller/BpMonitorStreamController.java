/*
 * Exposes HTTP endpoints that start, refresh and stop an FFmpeg pusher relaying an RTSP feed to an
 * RTMP address, all through the shared StreamPusherManager keyed by the caller-supplied id.
 * openStream builds one pusher whose output is pusherUrl with the id appended, registers it, and
 * returns the manager's per-id results. streamBreath and streamClose later pass the same id back
 * to the manager.
 */
package com.altetor.wwyt.bp.controller;

import com.google.common.collect.Maps;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.streampusher.StreamPusherManager;
import com.altetor.wwyt.streampusher.exception.PushException;
import com.altetor.wwyt.streampusher.publisher.FFMpegRtmpStreamPusher;
import com.altetor.wwyt.streampusher.publisher.StreamPusher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 侦测视频流
 */
@RestController
@RequestMapping("/bp/stream")
public class BpMonitorStreamController {

	private static final Logger log = LoggerFactory.getLogger(BpMonitorStreamController.class);

	@Autowired
	private StreamPusherManager streamPusherManager;

	@Autowired
	private ServerConfig serverConfig;

	/** The RTMP application the streams are pushed to (nginx-rtmp, application "pusher"). */
	@Value("${rtmp.pusher.url:rtmp://127.0.0.1:1935/pusher/}")
	private String pusherUrl;

	@PostMapping("streamClose")
	public ResultBean streamClose(String id) {
		// Reports success whenever close returns normally; nothing here catches its exceptions.
		streamPusherManager.close(id);
		return ResultBean.defaultSuccessResult();
	}

	@PostMapping("streamBreath")
	public ResultBean streamBreath(String id) {
		try {
			streamPusherManager.breath(id);
			return ResultBean.defaultSuccessResult();
		} catch (PushException e) {
			// Only PushException is turned into an error result; any other exception leaves the
			// method.
			log.error("视频流breath失败 {}", e.getMessage(), e);
			return ResultBean.wrapErrorResultDefault("视频流breath失败");
		}
	}

	/**
	 * @api {openStream} /bp/stream/openStream 开启厂区视频流
	 * @apiGroup 后台 - 开启厂区视频流
	 * @apiParam {String} id
	 * @apiParam {String} rtspUrl
	 * @apiSuccessExample 返回例子
	{
		"timeStamp": "2018-11-22 11:33:54",
		"msg": "",
		"error": 0
	}
	*/
	@PostMapping("openStream")
	public ResultBean openStream(String id, String rtspUrl) {
		// The id is appended directly to pusherUrl, so the base needs its trailing separator.
		int imgWidth = 720, imgHeight = 576, frameRate = 25;
		// rtsp拉流地址
		String input = rtspUrl;
		// rtmp推流地址
		String output = pusherUrl + id;

		log.info("推流：" + output);
		try {
			List<StreamPusher> pushers = new ArrayList<>();
			// 是否转码由配置开关决定
			pushers.add(new FFMpegRtmpStreamPusher(id, input, output, imgWidth, imgHeight, frameRate,true,
					"on".equalsIgnoreCase(serverConfig.getFfmpegTranscodeSwitch())));
			// The manager's map holds Boolean values, so it is copied into an Object-valued map
			// that can also carry serverIp.
			Map<String, Boolean> pushRes = streamPusherManager.addPublisher(pushers);
			Map<String, Object> result = Maps.newHashMap();
			result.putAll(pushRes);
			// serverIp is added only when more than one server is configured; with a single server
			// the result holds just the manager's entries.
			if (serverConfig.getServerNum() > 1) {
				result.put("serverIp", serverConfig.getServerIp());
			}
			return ResultBean.wrapSuccessfulResult(result);
		} catch (PushException e) {
			// Only PushException is handled; the error text includes its message.
			log.error("开启推流器异常:", e);
			return ResultBean.wrapErrorResultDefault("开启视频流失败:" + e.getMessage());
		}
	}
}
