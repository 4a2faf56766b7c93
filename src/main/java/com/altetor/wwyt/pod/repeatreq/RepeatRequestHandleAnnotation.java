/*
 * Marks a method whose calls RepeatRequestHandleAspect checks for repeats; module and method
 * become part of the Redis key that identifies a call.
 */
package com.altetor.wwyt.pod.repeatreq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.METHOD, ElementType.TYPE } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface RepeatRequestHandleAnnotation {
	
	String module() default "";
	
	String method() default "";
}
