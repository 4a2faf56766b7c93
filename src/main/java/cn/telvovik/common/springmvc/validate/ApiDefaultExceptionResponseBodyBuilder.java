/*
 * Turns API error conditions into response bodies. The two v2 methods build an ApiV2Result from a
 * code, a status and a message. Every other method builds an ApiResultDto, mostly by passing a
 * fixed ApiCodeMsgDto constant and a message to ApiResultDto.error. The class holds no state, and
 * ValidationExceptionResolver calls four of these methods when it maps exceptions to JSON.
 */
package cn.telvovik.common.springmvc.validate;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.resultdto.ApiCodeMsgDto;
import com.altetor.wwyt.api.resultdto.ApiResultDto;

import org.springframework.util.StringUtils;

public class ApiDefaultExceptionResponseBodyBuilder implements ApiExceptionResponseBodyBuilder{
    @Override
    public ApiV2Result apiV2RequestFormatException(String status, int code) {
        // The constructor takes the code before the status, which is the reverse of this method's
        // parameters, and the message is fixed to "JSON format error".
        ApiV2Result apiV2Result = new ApiV2Result(code, status, "JSON格式错误");
        return apiV2Result;
    }

    @Override
    public ApiV2Result apiV2ExceptionCodeMsg(String status, int code, String errMsg) {
        ApiV2Result apiV2Result = new ApiV2Result(code, status, errMsg);
        return apiV2Result;
    }

    @Override
    public ApiResultDto apiCommonErrorExceptionResponse(String status, int errorCode, String errMsg) {
        // ApiResultDto's constructor takes the status first, then the code and the message, with
        // null as the last argument; ApiV2Result instead takes the code first.
        ApiResultDto apiResultDto = new ApiResultDto(status,errorCode,errMsg,null);
        return apiResultDto;
    }

    @Override
    public ApiResultDto apiDataIsNullErrorExceptionResponse(String errMsg) {
        // StringUtils.isEmpty is true for null or "", so a missing message falls back to the
        // one-argument error(ERROR), while "x" gives error(ERROR, "x").
        if(StringUtils.isEmpty(errMsg)){
            return ApiResultDto.error(ApiCodeMsgDto.ERROR);
        }
        ApiResultDto error = ApiResultDto.error(ApiCodeMsgDto.ERROR, errMsg);
        return error;
    }

    @Override
    public ApiResultDto apiListSizeIsZeroExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.TY_LIST_ZERO_OR_NULL_ERROR,errMsg);
    }

    @Override
    public ApiResultDto apiBuildIdIsNullExceptionResponse() {
        // This method takes no argument, so the message is always the fixed text saying buildId
        // cannot be empty.
        return ApiResultDto.error(ApiCodeMsgDto.BUILD_ID_IS_NULL,"buildId不能为空");
    }

    @Override
    public ApiResultDto apiTokenLoseEfficacyExceptionResponse() {
        return ApiResultDto.error(ApiCodeMsgDto.TOKEN_TIMEOUT_ERROR,"令牌失效");
    }

    @Override
    public ApiResultDto apiRailAlarmExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.EXCEED_NUMBER_ERROR,errMsg);
    }

    @Override
    public ApiResultDto apiUpdateExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.API_EXCEPTION_ERROR,errMsg);
    }

    @Override
    public ApiResultDto apiALAlarmInexistenceExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.ALARM_ID_INEXISTENCE_ERROR,errMsg);
    }

    @Override
    public ApiResultDto apiPersonIsFalseExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.PERSON_IS_NULL_ERROR,errMsg);
    }

    @Override
    public ApiResultDto apiSnIsBangdingExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.SN_BINDING,errMsg);
    }

    @Override
    public ApiResultDto apiSnIsNullExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.NOT_SN,errMsg);
    }

    @Override
    public ApiResultDto apiSnInUseExceptionResponse(String errMsg) {
        return ApiResultDto.error(ApiCodeMsgDto.SN_IN_USE,errMsg);
    }

    @Override
    public ApiResultDto apiTokenFormatExceptionResponse() {
        // The resolver uses this for unreadable request bodies on /api/v1 paths, and the message
        // is fixed to "JSON format error".
        ApiResultDto apiResultDto = ApiResultDto.error(ApiCodeMsgDto.TOKEN_JSON_ERROR, "JSON格式错误");
        return apiResultDto;
    }

    @Override
    public ApiResultDto apiEmployeeFormatExceptionResponse() {
        return ApiResultDto.error(ApiCodeMsgDto.Employee_JSON_ERROR,"请求json格式错误");
    }
}
