/*
 * Bean Validation constraint whose allowed integers come from an enum implementing
 * IntArrayValuable and are checked by InEnumValidator; a null value passes, so pair it with
 * @NotNull where a value is required.
 */
package com.altetor.wwyt.common.validator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 取值必须是枚举 value 的 {@link IntArrayValuable#array()} 中的一个；null 视为合法（配合 @NotNull 使用）
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR,
        ElementType.PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = InEnumValidator.class)
public @interface InEnum {

    /**
     * 实现 IntArrayValuable 的枚举
     */
    Class<? extends IntArrayValuable> value();

    /**
     * {value} 会被替换为允许的取值
     */
    String message() default "必须在指定范围 {value}";

    // groups and payload are members that every Bean Validation constraint must declare.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
