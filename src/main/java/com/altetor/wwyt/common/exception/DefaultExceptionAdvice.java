/*
 * Two handlers turn exceptions thrown from controllers into CommonResult error bodies instead of
 * error pages: a ServiceException keeps its own code and message, while a constraint violation is
 * reported under the global bad-request code.
 */
package com.altetor.wwyt.common.exception;

import com.altetor.wwyt.common.model.CommonResult;

import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * 通用异常处理：业务异常与方法参数校验（@Validated + 约束注解）异常转为 CommonResult。
 * 子类加上 @ControllerAdvice 生效；其余异常仍交给 ValidationExceptionResolver。
 */
public class DefaultExceptionAdvice {

    private static final Logger log = LoggerFactory.getLogger(DefaultExceptionAdvice.class);

    @ExceptionHandler(value = ServiceException.class)
    public CommonResult serviceExceptionHandler(ServiceException ex) {
        // Logged at info with the stack trace, since these are expected business failures; the
        // detail message stays in the log and only code and message reach the client.
        log.info("[serviceExceptionHandler] detail: {}", ex.getDetailMessage(), ex);
        return CommonResult.error(ex.getCode(), ex.getMessage());
    }

    @ExceptionHandler(value = ConstraintViolationException.class)
    public CommonResult constraintViolationExceptionHandler(ConstraintViolationException ex) {
        log.info("[constraintViolationExceptionHandler]", ex);
        // Joins all violation messages with "||" in the set's iteration order, which is not fixed;
        // two violations "must not be null" and "too long" give "<bad request message>:must not be
        // null||too long", and an empty set leaves nothing after the colon.
        String message = ex.getConstraintViolations().stream()
                .map(ConstraintViolation::getMessage)
                .collect(Collectors.joining("||"));
        return CommonResult.error(GlobalErrorCodeConstants.BAD_REQUEST.getCode(),
                String.format("%s:%s", GlobalErrorCodeConstants.BAD_REQUEST.getMessage(), message));
    }

}
