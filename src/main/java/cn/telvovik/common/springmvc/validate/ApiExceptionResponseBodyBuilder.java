/*
 * Declares how API error bodies are built: the two v2 methods return ApiV2Result, and the rest
 * return ApiResultDto. Each method is tied to one kind of failure, such as an expired token, an sn
 * problem or an empty list. ValidationExceptionResolver holds an implementation in a field and
 * calls it while it maps exceptions to JSON.
 */
package cn.telvovik.common.springmvc.validate;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.resultdto.ApiResultDto;

/**
 * Implementations choose the code and the wording, and methods with no errMsg parameter must
 * supply their own message.
 */
public interface ApiExceptionResponseBodyBuilder {
    /**
     * API V2 请求格式错误，返回code，status，error int code,String status,String errMsg
     */
    ApiV2Result apiV2RequestFormatException(String status, int code);

    /**
     * API V2 所有异常，返回 code，status，error int code,String status,String errMsg
     */
    ApiV2Result apiV2ExceptionCodeMsg(String status, int code, String errMsg);

    /**
     * 所有错误通用返回值
     */
    ApiResultDto apiCommonErrorExceptionResponse(String status, int errorCode, String errMsg);

    /**
     * 万能异常返回值
     */
    ApiResultDto apiDataIsNullErrorExceptionResponse(String errMsg);

    /**
     * 集合大小为零异常返回值
     */
    ApiResultDto apiListSizeIsZeroExceptionResponse(String errMsg);

    /**
     * 请求JSON格式错误异常内容
     */
    ApiResultDto apiTokenFormatExceptionResponse();

    /**
     * 令牌失效返回的异常内容
     */
    ApiResultDto apiTokenLoseEfficacyExceptionResponse();

    /**
     * 人员信息json格式错误
     */
    ApiResultDto apiEmployeeFormatExceptionResponse();

    /**
     * sn使用中异常
     */
    ApiResultDto apiSnInUseExceptionResponse(String errMsg);

    /**
     * sn非法
     */
    ApiResultDto apiSnIsNullExceptionResponse(String errMsg);

    /**
     *  sn已绑定设备
     */
    ApiResultDto apiSnIsBangdingExceptionResponse(String errMsg);
    /**
     * 人员信息类错误异常
     */
    ApiResultDto apiPersonIsFalseExceptionResponse(String errMsg);

    /**
     * 告警id不存在异常返回内容
     */
    ApiResultDto apiALAlarmInexistenceExceptionResponse(String errMsg);

    /**
     * BuildId为空异常
     */
    ApiResultDto apiBuildIdIsNullExceptionResponse();

    /**
     * 修改异常
     */
    ApiResultDto apiUpdateExceptionResponse(String errMsg);


    /**
     * 推送量超过
     */
    ApiResultDto apiRailAlarmExceptionResponse(String errMsg);

}
