/*
 * Builds the plain maps that become JSON error bodies. build gives a code/msg map for general
 * errors. The other two methods give the 3.4 API shape, either copied field by field from an
 * ApiThirtyFourResult or assembled from separate values.
 */
package cn.telvovik.common.springmvc.validate;

import cn.telvovik.common.springmvc.apiresultproperty.ApiThirtyFourResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.validation.BindingResult;

/**
 * 默认的json报文错误处理实现。返回的内容大概如下，code整数，msg 错误提示
 * {
 "code" : 400,
 "msg" : "用户名称不能为空||密碼不能为空"
 }
 */
public class DefaultJsonExceptionResponseBodyBuilder implements JsonExceptionResponseBodyBuilder {
    @Override
    public Map<String, Object> build(Exception exception,BindingResult bingBindingResult,int code,String errorString) {
        // A TreeMap keeps the keys sorted, so "code" comes before "msg", and the exception and
        // binding result are not read.
        Map<String,Object> map=new TreeMap<String, Object>();
        map.put("code",code);
        map.put("msg",errorString);
        return map;

    }

    @Override
    public Map<String, Object> apiThirtyFourTokenReturn(ApiThirtyFourResult apiThirtyFourResult) {
        Map<String,Object> map = new HashMap<>();
        map.put("errorCode",apiThirtyFourResult.getErrorCode());
        map.put("errorMsg",apiThirtyFourResult.getErrorMsg());
        map.put("filedErr",apiThirtyFourResult.getFiledErr());
        map.put("data",apiThirtyFourResult.getData());
        // The flag is set to false whatever the result object holds.
        map.put("valid",false);
        return map;
    }

    @Override
    public Map<String, Object> apiThirtyFourCommonReturn(String status, int code, String errMsg, List<Object> data) {
        Map<String,Object> map = new HashMap<>();
        map.put("status",status);
        map.put("errorCode",code);
        // This map uses the key "errmsg" and adds "status", so its shape differs from the one that
        // apiThirtyFourTokenReturn builds.
        map.put("errmsg",errMsg);
        map.put("data",data);
        return map;
    }


}
