/*
 * Runtime-retained Bean Validation constraint whose check is done by NotNullValidator; besides the
 * standard message, groups and payload it carries a field label for the message.
 */
package cn.telvovik.common.springmvc.validate.constraints;

import cn.telvovik.common.springmvc.validate.constraintsvalidator.NotNullValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 不能为 null。提示默认为 "{field}不能为空"，field 写字段的中文名。
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR,
        ElementType.PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = NotNullValidator.class)
public @interface NotNull {

    /**
     * 字段名（用于提示）
     */
    String field() default "";

    // The {field} placeholder is filled from the field attribute during Bean Validation message
    // interpolation.
    String message() default "{field}不能为空";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
