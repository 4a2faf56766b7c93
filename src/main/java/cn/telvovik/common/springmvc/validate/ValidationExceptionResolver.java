/*
 * Catches exceptions thrown from Spring MVC handlers and turns each one into a JSON response
 * rendered by MappingJackson2JsonView. doResolveException picks the body by exception type and,
 * for some types, by whether the request path starts with /api/v1 or /api/v2. Binding failures go
 * to handleMethodArgumentNotValidException, and the 3.4-format fallbacks go to
 * commonThreeDotFourException. General bodies come from jsonMessageBuilder, API bodies come from
 * apiExceptionResponseBodyBuilder, and the DTOs it returns are turned into maps through a fastjson
 * round trip. Returning null leaves the exception to the next resolver in Spring's chain.
 */
package cn.telvovik.common.springmvc.validate;

import cn.telvovik.common.datasafety.CannotDeleteDataException;
import cn.telvovik.common.springmvc.apiresultproperty.ApiThirtyFourResult;

import com.alibaba.fastjson.JSON;
import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.exception.ApiException;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.resultdto.ApiResultDto;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authz.UnauthorizedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

public class ValidationExceptionResolver extends AbstractHandlerExceptionResolver {

    private static  final Logger logger= LoggerFactory.getLogger(ValidationExceptionResolver.class);

    /**
     * This field can be replaced through the setter, but apiExceptionResponseBodyBuilder below has
     * no setter and keeps its default.
     */
    private JsonExceptionResponseBodyBuilder jsonMessageBuilder=new DefaultJsonExceptionResponseBodyBuilder();
    private ApiExceptionResponseBodyBuilder apiExceptionResponseBodyBuilder = new ApiDefaultExceptionResponseBodyBuilder();

    private String errorPage="/error";

    /**
     * Spring asks resolvers with a lower order value first, so order 0 puts this one ahead of
     * resolvers with higher values.
     */
    public ValidationExceptionResolver(){
        /**
         * 设置错误处理器的优先级为0
         */
        setOrder(0);
        }
    

    @ResponseBody
    protected ModelAndView handleMethodArgumentNotValidException(BindingResult bindingResult, HttpServletRequest request,HttpServletResponse response, Object handler, Exception ex) throws IOException {
        // Appends "||" after each error's default message, so the messages "a" and "b" give
        // "a||b||".
        List<ObjectError> errors= bindingResult.getAllErrors();
        StringBuilder errmsgBF = new StringBuilder();
        for (ObjectError error : errors) {
            String massage = error.getDefaultMessage();
            System.err.println(massage);
            errmsgBF.append(massage);
            errmsgBF.append("||");
        }
        String errmsgString = errmsgBF.toString();

        // Drops the trailing separator when the text is longer than two characters, so "a||b||"
        // becomes "a||b". An empty error list leaves "", and a single empty message leaves "||" as
        // it is.
        errmsgString= errmsgString.length()>2?errmsgString.substring(0,errmsgString.length()-2):errmsgString;
        logger.error("Validation failed!  "+errmsgString);
        /**
         * 这里输出一个json格式的错误响应体
         */
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        // The body carries code 400 and the joined messages, built through
        // jsonMessageBuilder.build.
        view.setAttributesMap(jsonMessageBuilder.build(ex,bindingResult,400,errmsgString));

        mav.setView(view);
        return mav;
    }


    protected ModelAndView doResolveException(HttpServletRequest request,HttpServletResponse response, Object handler, Exception ex){
        // This stays null unless the exception carries binding errors, and every other branch
        // passes it as null to build.
        BindingResult bindingResult=null;
        // The order of these checks sets precedence: binding errors are collected first, while the
        // permission, illegal-argument and cannot-delete cases answer at once with codes 403, 300
        // and 303.
        if (ex instanceof MethodArgumentNotValidException){
            bindingResult=((MethodArgumentNotValidException) ex).getBindingResult();
        }else if (ex instanceof BindException){
            bindingResult=((BindException) ex).getBindingResult();
        }else if(ex instanceof UnauthorizedException){
            ModelAndView mav = new ModelAndView();
            MappingJackson2JsonView view = new MappingJackson2JsonView();
            ex.printStackTrace();
            view.setAttributesMap(jsonMessageBuilder.build(ex,bindingResult,403,"您没有权限执行此操作"));
            mav.setView(view);
            return mav;
        }else if( ex instanceof IllegalArgumentException){
            ModelAndView mav = new ModelAndView();
            MappingJackson2JsonView view = new MappingJackson2JsonView();
            ex.printStackTrace();
            view.setAttributesMap(jsonMessageBuilder.build(ex,bindingResult,300,ex.getMessage()));
            mav.setView(view);
            return mav;
        }else if (ex instanceof CannotDeleteDataException){
            ModelAndView mav = new ModelAndView();
            MappingJackson2JsonView view = new MappingJackson2JsonView();
            ex.printStackTrace();
            view.setAttributesMap(jsonMessageBuilder.build(ex,bindingResult,303,ex.getMessage()));
            mav.setView(view);
            return mav;
        }else{
            // Any other exception is logged here and then handled by the type checks further down.
            logger.error("",ex);
        }

        // Only the two binding exception types reach this branch with a non-null binding result.
        if(bindingResult!=null){
            System.out.println("参数验证失败");
            try {
                return handleMethodArgumentNotValidException(bindingResult, request, response, handler, ex);
            } catch (IOException e) {
                logger.error("doResolveException: ",e);
                return null;
            }
        }else{

            // The code and the message come from the PodBizException itself, not from fixed
            // values.
            if(ex instanceof PodBizException){
                ModelAndView mav = new ModelAndView();
                MappingJackson2JsonView view = new MappingJackson2JsonView();
                view.setAttributesMap(jsonMessageBuilder.build(ex, bindingResult, ((PodBizException) ex).getCode(), ((PodBizException) ex).getMsg()));
                mav.setView(view);
                return mav;
            }else if (ex instanceof HttpMessageNotReadableException){
                /**
                 *Json解析错误 34api 和 api2
                 */
                ModelAndView mav = new ModelAndView();
                MappingJackson2JsonView view = new MappingJackson2JsonView();
                // These prefixes match the values of ApiFinalUrl.API_V1_URL and API_V2_URL. v1
                // gets the ApiResultDto token-format body, and v2 gets an ApiV2Result with status
                // "error" and code 1201.
                if(request.getRequestURI().startsWith("/api/v1")){
                    ApiResultDto apiResultDto = apiExceptionResponseBodyBuilder.apiTokenFormatExceptionResponse();
                    // fastjson serialises the DTO and reads it back as a Map, so its properties
                    // become the view's attributes.
                    view.setAttributesMap(JSON.parseObject(JSON.toJSONString(apiResultDto),Map.class));
                    mav.setView(view);
                    return mav;
                }else if (request.getRequestURI().startsWith("/api/v2")){
                    ApiV2Result apiV2Result= apiExceptionResponseBodyBuilder.apiV2RequestFormatException("error",1201);
                    view.setAttributesMap(JSON.parseObject(JSON.toJSONString(apiV2Result),Map.class));
                    mav.setView(view);
                    return mav;
                }

                // An unreadable body on any other path is not resolved here, and null hands it to
                // the next resolver.
                return null;
            }else  if(ex instanceof ApiException){
                ModelAndView mav = new ModelAndView();
                MappingJackson2JsonView view = new MappingJackson2JsonView();
                String apiStatus = ((ApiException) ex).getStatus();
                // Only an ApiException whose status equals "error" gets an answer, built from its
                // own code and message. Any other status returns null and is left to the next
                // resolver.
                if(apiStatus.equals("error")){
                    ApiResultDto apiResultDto= apiExceptionResponseBodyBuilder.apiCommonErrorExceptionResponse("error",((ApiException) ex).getErrorCode(),((ApiException) ex).getErrmsg());
                    view.setAttributesMap(JSON.parseObject(JSON.toJSONString(apiResultDto),Map.class));
                    mav.setView(view);
                    return mav;
                }else{
                    return null;
                }

            }else if (ex instanceof ApiV2ExceptionCodeMsg){
                ModelAndView mav = new ModelAndView();
                MappingJackson2JsonView view = new MappingJackson2JsonView();
                // The status, code and message are copied from the exception unchanged.
                ApiV2Result apiV2Result = apiExceptionResponseBodyBuilder.apiV2ExceptionCodeMsg(((ApiV2ExceptionCodeMsg) ex).getStatus(), ((ApiV2ExceptionCodeMsg) ex).getCode(), ((ApiV2ExceptionCodeMsg) ex).getErrMsg());
                view.setAttributesMap(JSON.parseObject(JSON.toJSONString(apiV2Result),Map.class));
                mav.setView(view);
                return mav;

            }
            // Every exception not matched above falls through to here.
            ModelAndView mav = new ModelAndView();
            MappingJackson2JsonView view = new MappingJackson2JsonView();
            ex.printStackTrace();

            // Both API prefixes answer in the 3.4 format with code -90 and an "operation failed,
            // please try again later" message, instead of the code-500 body used for other paths.
            if(request.getRequestURI().startsWith("/api/v1")){
                    /**
                     * 34 API 异常,以-90返回服务器内部错误
                     */
                return commonThreeDotFourException("操作失败,请稍后重试");
            }else if (request.getRequestURI().startsWith("/api/v2")){
                /**
                 * API V2 其余错误，同样以-90返回
                 */
                return commonThreeDotFourException("操作失败,请稍后重试");
            }

            // Paths outside the API get code 500 with a general message asking the user to try
            // again.
            view.setAttributesMap(jsonMessageBuilder.build(ex, bindingResult, 500,
                    "（错误操作）操作出现了一点小问题，请重新尝试。"));
            mav.setView(view);
            return mav;
        }


    }

    public JsonExceptionResponseBodyBuilder getJsonMessageBuilder() {
        return jsonMessageBuilder;
    }

    public void setJsonMessageBuilder(JsonExceptionResponseBodyBuilder jsonMessageBuilder) {
        this.jsonMessageBuilder = jsonMessageBuilder;
    }

    /**
     * 以-90错误码返回3.4版本格式的错误信息
     */
    private ModelAndView commonThreeDotFourException(String errMsg){
        // Wraps the message in a one-element list and passes it to ApiThirtyFourResult together
        // with -90, an empty object parsed from "{}", null and false. apiThirtyFourTokenReturn
        // then turns that result into the errorCode, errorMsg, filedErr, data and valid keys, with
        // valid false.
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        List<String> disposeAlarmList = new ArrayList<>();
        disposeAlarmList.add(errMsg);
        view.setAttributesMap(jsonMessageBuilder.apiThirtyFourTokenReturn(new ApiThirtyFourResult(-90,disposeAlarmList, JSON.parse("{}"),null,false)));
        mav.setView(view);
        return mav;
    }

}
