/*
 * Tags a handler class with the message type it serves; RUNTIME retention lets
 * AbstractSubscribeMsgHandler read it reflectively, and the empty default is rejected there.
 */
package com.altetor.wwyt.pod.subscribe;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ChemicalSubscribeType {
	String value() default "";
}
