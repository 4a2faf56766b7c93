/*
 * Runs delete-safety checks before service methods that delete one record by a Long id. For each
 * matched call it resolves a table name, first from the entity of the service's dao repository
 * field and otherwise from the service class name. It then passes the table name and the full
 * method name, each with the id, to the injected DataDeleteChecker. Checks run only while a
 * servlet request is bound to the thread, and after a normal return the method's result is logged.
 */
package com.altetor.wwyt;

import cn.telvovik.common.datasafety.DataDeleteChecker;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.persistence.Table;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Configuration
public class DataSafetyCheckAop {

	private Logger logger = LoggerFactory.getLogger(DataSafetyCheckAop.class);

	@Autowired
	private DataDeleteChecker<Long> dataDeleteChecker;

	/**
	 * Matches public delete-prefixed methods taking a single Long in any service package under
	 * com.altetor.wwyt; as a pointcut declaration, its body is not run when advice fires.
	 */
	@Pointcut("execution(public * com.altetor.wwyt..service..*.delete*(Long))")
	public void deleteCheckById() {
		System.out.println("deleteCheckById()");
	}

	@Before("deleteCheckById()")
	public void doBefore(JoinPoint joinPoint) throws Throwable {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		// Calls made outside an HTTP request, such as scheduled tasks, skip both checks.
		if (null == attributes) {
			return;
		}
		attributes.getRequest();
		String wholeMethod = joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName();

		// The first argument is the id, which the pointcut's single Long parameter guarantees.
		String tableName = parseTableNameFromServiceClass(joinPoint);
		dataDeleteChecker.check(tableName, (Long) joinPoint.getArgs()[0]);
		dataDeleteChecker.check(wholeMethod, (Long) joinPoint.getArgs()[0]);
	}

	private String parseTableNameFromServiceClass(JoinPoint joinPoint) {
		//find from dao
		String name = findFromProperty(joinPoint.getSignature().getDeclaringType());
		if(name!=null) {
			return name;
		}
		
		//fall back to a table name derived from the service class name
		String simpleName = joinPoint.getSignature().getDeclaringType().getSimpleName();
		// Example: UserRoleServiceImpl becomes UserRole, then _User_Role once each capital gets an
		// underscore in front, then WWYT_User_Role, and finally WWYT_USER_ROLE.
		simpleName = "WWYT"+simpleName.replace("ServiceImpl", "").replaceAll("[A-Z]", "_$0");
		return simpleName.toUpperCase();
	}

	@SuppressWarnings("rawtypes")
	private String findFromProperty(Class declaringType) {
		Field field;
		try {
			// Only a field named dao declared on the service class counts, and only when its type
			// directly extends JpaRepository; the entity is taken as the first type argument of
			// the first generic interface. A missing field or an entity without @Table throws,
			// which is printed and yields null, so the caller falls back to the class name.
			field = declaringType.getDeclaredField("dao");
			Class<?>[] interfaces = field.getType().getInterfaces();
			for (Class c : interfaces) {
				if (c == JpaRepository.class) {
					Type[] types = field.getType().getGenericInterfaces();
					Type type = (Type) ((ParameterizedType) types[0]).getActualTypeArguments()[0];
					Table t = (Table) ((Class) type).getAnnotation(Table.class);
					return t.name().toUpperCase();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * Runs only when the delete returns normally; a method returning void logs null.
	 */
	@AfterReturning(returning = "ret", pointcut = "deleteCheckById()")
	public void doAfterReturning(Object ret) throws Throwable {
		// 处理完请求，返回内容
		logger.info("RESPONSE : " + ret);
	}

}
