/*
 * A runtime-retained marker for login logging, placed on methods or types. It carries an optional
 * value and description, and both default to empty.
 */
package com.altetor.wwyt.logger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SystemLoginLog {

    String value() default "";

    String description() default "";
}
