/*
 * Turns three project exception types thrown from controllers into CommonResult error bodies,
 * which are written as the response because of @ResponseBody. Each handler logs the exception at
 * info level and copies its code and message into the result.
 */
package com.altetor.wwyt;

import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.common.exception.DefaultExceptionAdvice;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.exception.PodBizException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * WEB异常处理器
 */
@ControllerAdvice
@ResponseBody
public class WebExceptionHandler extends DefaultExceptionAdvice {

    private static final Logger log = LoggerFactory.getLogger(WebExceptionHandler.class);

    @ExceptionHandler(value = PodBizException.class)
    public CommonResult podBizExceptionHandler(PodBizException ex) {
        log.info("[podBizExceptionHandler]", ex);
        // 包装 CommonResult 结果
        return CommonResult.error(ex.getCode(), ex.getMessage());
    }
    @ExceptionHandler(value = ApiException.class)
    public CommonResult apiExceptionHandler(ApiException ex) {
        log.info("[apiExceptionHandler]", ex);
        // 包装 CommonResult 结果
        return CommonResult.error(ex.getErrorCode(), ex.getMessage());
    }

    @ExceptionHandler(value = ApiV2ExceptionCodeMsg.class)
    public CommonResult ApiV2ExceptionCodeMsgHandler(ApiV2ExceptionCodeMsg ex){
        log.info("[ApiV2ExceptionCodeMsgHandler]", ex);
        // 包装 CommonResult 结果
        return CommonResult.error(Long.valueOf(ex.getCode()+""), ex.getErrMsg(),ex.getStatus());
    }

}
