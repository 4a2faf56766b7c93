/*
 * Around-advice that runs any method carrying AuthLabelVersionIncrement, then bumps version
 * counters for the current org and tenant. It does this whether the method returns or throws an
 * Exception. The annotation's two flags, read from the intercepted method, decide which of the two
 * services increments.
 */
package com.altetor.wwyt.modular.auth.aspect;

import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class AuthLabelVersionIncrementAspect {

	private static final Logger log = LoggerFactory.getLogger(AuthLabelVersionIncrementAspect.class);

	@Autowired
	private PodRoleStuffAuthService podRoleStuffAuthService;

	@Autowired
	private PodBigScreenService podBigScreenService;

	@Pointcut(value = "@annotation(com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement)")
	public void increLabelVersionMethod() {
	}

	/**
	 * A thrown Error or other non-Exception Throwable skips the increment, while an Exception
	 * still bumps the versions before it is rethrown unchanged.
	 */
	@Around(value = "increLabelVersionMethod()")
	public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
		try {
			Object proceed = joinPoint.proceed();
			// The counters are incremented only after proceed, so they change once the annotated
			// work has finished.
			increVersion(joinPoint);
			return proceed;
		} catch (Exception exception) {
			increVersion(joinPoint);
			throw exception;
		}
	}

	private void increVersion(ProceedingJoinPoint joinPoint) {

		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		Method method = signature.getMethod();
		// The flags come from this method's own annotation, so both are true unless the method
		// sets them otherwise.
		AuthLabelVersionIncrement annotation = method.getAnnotation(AuthLabelVersionIncrement.class);

		// 增加绑定标签总数变化的版本
		if (annotation.increLabelBinderInfoVersion()) {
			podBigScreenService.increLabelInfoVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		}
		// 增加标签授权版本
		if (annotation.increStuffAuthCacheVersion()) {
			podRoleStuffAuthService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		}
	}

}
