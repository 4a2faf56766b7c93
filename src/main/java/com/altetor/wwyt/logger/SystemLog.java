/*
 * A runtime-retained annotation that describes an operation-log entry, so it can be read by
 * reflection when the program runs.
 */
package com.altetor.wwyt.logger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义操作日志注解，用于描述日志所需要的所有信息
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SystemLog {

    // If left out, the operation is recorded as add.
    SystemOperation operateType() default SystemOperation.add;

    // Login is both the default and the only module.
    SystemModule module() default SystemModule.login;

    // Names the object that was acted on; it is empty when not set.
    String object() default "";
}
