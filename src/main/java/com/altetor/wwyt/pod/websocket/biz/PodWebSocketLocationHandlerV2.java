/*
 * Answers the "location" request method with locations for a user named in the request. handle
 * parses the session's data as a JSON list of key/value ParamBeans and takes the username entry.
 * It passes that username, with the session's org code, tenent id and session id, to
 * PodBigScreenLocationService and wraps the returned beans in a default success result.
 */
package com.altetor.wwyt.pod.websocket.biz;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.bean.PodLocationBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.service.PodBigScreenLocationService;
import com.altetor.wwyt.pod.websocket.AbstractPodWebSocketMessageHandler;
import com.altetor.wwyt.pod.websocket.PodWebSocketRequestMethodAnnotation;
import com.altetor.wwyt.pod.websocket.bean.ParamBean;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@PodWebSocketRequestMethodAnnotation("location")
@Component
public class PodWebSocketLocationHandlerV2  extends AbstractPodWebSocketMessageHandler{

    private static final Logger log = LoggerFactory.getLogger(PodWebSocketLocationHandlerV2.class);

    @Autowired
    private PodBigScreenLocationService podBigScreenLocationService;

    @Override
    public ResultBean handle(WebSocketSession socketSession) {

        List<ParamBean> paramBeans = JsonUtil.fromListJson(socketSession.getData(), ParamBean.class);
        // A null or empty parameter list fails with code -90 and the same message as a missing
        // username.
        if (CollectionUtils.isEmpty(paramBeans)) {
            return ResultBean.fail(-90, "username cannot empty");
        }
        String username = null;
        // There is no break, so if several entries have the key username, the last one wins.
        for (ParamBean paramBean : paramBeans) {
            if ("username".equals(paramBean.getKey())) {
                username = paramBean.getValue();
            }
        }
        // Covers both an absent username entry and one whose value is empty.
        if (StringUtil.isEmpty(username)) {
            return ResultBean.fail(-90, "username cannot empty");
        }

        List<PodLocationBean> podLocationBeans = podBigScreenLocationService.
                searchCurrentAddLocationByAuth(username, socketSession.getOrgCode(),socketSession.getTenentId(), socketSession.getMySessionId());

        ResultBean resultBean =  ResultBean.defaultSuccessResult();
        resultBean.setData(podLocationBeans);
        return resultBean;

    }

}
