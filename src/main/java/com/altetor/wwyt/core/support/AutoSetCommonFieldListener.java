/*
 * JPA pre-persist callback that fills three fields on a new entity through its bean setters before
 * the insert: deleteFlag is set to the effective code, and orgCode and tenentId are taken from the
 * current thread's Context.
 */
package com.altetor.wwyt.core.support;

import com.altetor.wwyt.core.enums.DeleteFlag;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import javax.persistence.PrePersist;

import org.springframework.beans.BeanUtils;

public class AutoSetCommonFieldListener {
	@PrePersist
	public void prePersist(Object source){
		writePropertyIfExists(source, "deleteFlag", DeleteFlag.EFFECTIVE.getCode());
		writePropertyIfExists(source, "orgCode", Context.getCurrentOrgCode());
		writePropertyIfExists(source, "tenentId", Context.getCurrentTenantId());
	}
	
	
	private void writePropertyIfExists(Object source,String field,Object code){
		// A null value leaves the property as it was, so an entity saved on a thread with no org
		// code or tenant in Context keeps its own values.
		if (code==null) {
			return;
		}
		PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(source.getClass(), field);
		// Entities that lack the property or its setter are skipped. Reflection errors, such as a
		// setter whose parameter type does not fit the value, are only printed, and the persist
		// still goes on.
		if (descriptor!=null && descriptor.getWriteMethod()!=null) {
			try {
				descriptor.getWriteMethod().invoke(source, code);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
}
