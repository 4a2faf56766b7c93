/*
 * Pairs a status word with a numeric error code and offers a shared set of preset instances for
 * API replies. SUCCESS is the only preset with status ok and code 0, and every other preset
 * carries status error with its own code. Lombok's @Data generates the accessors, equals, hashCode
 * and toString for the two fields.
 */
package com.altetor.wwyt.api.resultdto;

import java.io.Serializable;

import lombok.Data;

/**
 * CodeMsg错误码描述类
 */
@Data
public class ApiCodeMsgDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form compatible when the class is recompiled.
     */
    private static final long serialVersionUID = -7659950018666523099L;
    /**
     * 系统状态
     */
    private String status;
    /**
     * 错误码，根据错误码查询对应的错误描述
     */
    private int errorCode;
    
    /**
     * Callers test for success by the zero code or the ok status; every preset below is an error.
     */
    public static ApiCodeMsgDto SUCCESS = new ApiCodeMsgDto("ok",0);

    public static ApiCodeMsgDto ERROR = new ApiCodeMsgDto("error",10019);

    public static ApiCodeMsgDto TOKEN_JSON_ERROR = new ApiCodeMsgDto("error",10002);

    public static ApiCodeMsgDto Employee_JSON_ERROR = new ApiCodeMsgDto("error",10003);

    public static ApiCodeMsgDto WITHOUT_BUILD_ID = new ApiCodeMsgDto("error",10017);

    public static ApiCodeMsgDto TEMPLATE_ERROR = new ApiCodeMsgDto("error",10006);

    public static ApiCodeMsgDto TOKEN_TIMEOUT_ERROR= new ApiCodeMsgDto("error",10018);

    public static ApiCodeMsgDto BUILD_ID_IS_NULL= new ApiCodeMsgDto("error",10016);

    public static ApiCodeMsgDto NAME_LENGTH= new ApiCodeMsgDto("error",10014);

    public static ApiCodeMsgDto SN_IS_ERROR= new ApiCodeMsgDto("error",10012);

    /**
     * PICTURE_ERROR uses the three-digit code 100, unlike the five-digit codes around it.
     */
    public static ApiCodeMsgDto PICTURE_ERROR = new ApiCodeMsgDto("error",100);

    public static ApiCodeMsgDto PERSON_IS_NULL_ERROR = new ApiCodeMsgDto("error",10021);

    public static ApiCodeMsgDto SN_IN_USE = new ApiCodeMsgDto("error",10005);

    /**
     * SN_BINDING and NOT_SN use the four-digit codes 3009 and 3008.
     */
    public static ApiCodeMsgDto SN_BINDING = new ApiCodeMsgDto("error",3009);

    public static ApiCodeMsgDto NOT_SN = new ApiCodeMsgDto("error",3008);

    /**
     * Presets named ALARM_ take codes in the 101001 to 101004 range, and the following exception
     * and count errors continue it up to 101007.
     */
    public static ApiCodeMsgDto ALARM_TYPE_NOT_ERROR = new ApiCodeMsgDto("error",101001);

    public static ApiCodeMsgDto ALARM_PUSH_URL_IS_NULL_ERROR = new ApiCodeMsgDto("error",101002);

    public static ApiCodeMsgDto ALARM_ID_IS_NULL_ERROR = new ApiCodeMsgDto("error",101003);

    public static ApiCodeMsgDto ALARM_ID_INEXISTENCE_ERROR = new ApiCodeMsgDto("error",101004);

    public static ApiCodeMsgDto API_EXCEPTION_ERROR = new ApiCodeMsgDto("error",101005);

    public static ApiCodeMsgDto STATUS_EXCEPTION_ERROR = new ApiCodeMsgDto("error",101006);

    public static ApiCodeMsgDto EXCEED_NUMBER_ERROR= new ApiCodeMsgDto("error",101007);

    /**
     * Presets named TY_ use the separate 102001 to 102003 range.
     */
    public static ApiCodeMsgDto TY_LIST_ZERO_OR_NULL_ERROR = new ApiCodeMsgDto("error",102001);

    public static ApiCodeMsgDto TY_DATA_EXIST_ERROR = new ApiCodeMsgDto("error",102002);

    public static ApiCodeMsgDto TY_LT_OR_GT_ES_NUMBER_ERROR_CODE= new ApiCodeMsgDto("error",102003);

    /**
     * All presets use this constructor, so each one has both fields set.
     */
    public ApiCodeMsgDto(String status, int errorCode){
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Only the code is set, so status stays null.
     */
    public ApiCodeMsgDto(int errorCode){
        this.errorCode = errorCode;
    }
}
