/*
 * Rejects a repeated call of an annotated method with equal arguments from the same org and tenant
 * within 15 seconds. Before each call it increments a Redis atomic counter keyed on tenant,
 * annotation values and an argument hash. The first call sets the expiry and proceeds, and a later
 * one throws.
 */
package com.altetor.wwyt.pod.repeatreq;

import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class RepeatRequestHandleAspect {

	private static final Logger log = LoggerFactory.getLogger( RepeatRequestHandleAspect.class );

	@Autowired
	private RedissonClient redissonClient;

	@Pointcut( "@annotation(com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation)" )
	public void repeatRequestMethod() {}

	/**
	 * Counts advice runs across all keys in this process and only feeds the log line below.
	 */
	private AtomicInteger count = new AtomicInteger( 0 );

	@Before( "repeatRequestMethod()" )
	public void before( JoinPoint point ) throws Throwable {
		try {
			log.info( "handle repeat request orgCode {} tenentId {}", Context.getCurrentOrgCode(), Context.getCurrentTenantId() );
			MethodSignature ms = ( MethodSignature )point.getSignature();
			Method method = ms.getMethod();
			RepeatRequestHandleAnnotation annotation = method.getAnnotation( RepeatRequestHandleAnnotation.class );
			if ( annotation == null ) {
				return;
			}

			Object[] args = point.getArgs();
			// 把参数的hash获取
			// 保存到redis中
			int argsHash = Arrays.toString( args ).hashCode();

			String methodName = annotation.method();
			String module = annotation.module();

			String key = "wwytPod:" + Context.getCurrentOrgCode() + ":" + Context.getCurrentTenantId() + ":" + module + "_" + methodName + "_" + argsHash;
			long val = redissonClient.getAtomicLong( key ).incrementAndGet();
			log.info( "count={}", count.incrementAndGet() );
			// A second call inside the window sees 2. The key is deleted before the exception, so
			// the next identical call counts from 1 again.
			if ( val > 1 ) {
				redissonClient.getAtomicLong( key ).delete();
				throw new PodBizException( -90, "操作过于频繁，请稍后重试！" );
			}
			redissonClient.getAtomicLong( key ).expire( 15, TimeUnit.SECONDS );
		} catch ( Exception e ) {
			if(e instanceof PodBizException) {
				throw e;
			}
		}
	}
}
