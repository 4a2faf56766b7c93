package cn.telvovik.common.springmvc.validate;

import cn.telvovik.common.springmvc.apiresultproperty.ApiThirtyFourResult;

import java.util.List;
import java.util.Map;

import org.springframework.validation.BindingResult;

/**
 * Builds the map that MappingJackson2JsonView turns into the JSON error body. Each map key becomes
 * one JSON field.
 */
public interface JsonExceptionResponseBodyBuilder {

    /**
     * bingBindingResult is null for every exception except validation failures.
     */
    public abstract Map<String, Object> build(Exception exception,
                                              BindingResult bingBindingResult, int code, String errorString);


    /**
     * 34版API
     * 通用返回结果
     * @param status 状态
     * @param code 返回的编号
     * @param errMsg 错误信息
     * @param data 返回的数据
     */
    Map<String, Object> apiThirtyFourCommonReturn(String status, int code, String errMsg, List<Object> data);

    /**
     * 34版API
     * 将封装对象转换为返回结果
     * @param apiThirtyFourResult 封装对象
     */
    Map<String, Object> apiThirtyFourTokenReturn(ApiThirtyFourResult apiThirtyFourResult);

}
