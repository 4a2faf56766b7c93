/*
 * Runtime marker read by an around-advice that bumps per-tenant version counters after the
 * annotated call; each flag chooses one counter.
 */
package com.altetor.wwyt.modular.auth.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AuthLabelVersionIncrement {
    boolean increStuffAuthCacheVersion() default true;

    boolean increLabelBinderInfoVersion() default true;
}
