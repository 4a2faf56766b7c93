/*
 * Checks beans against their constraint annotations and turns any violations into per-row results.
 * validate returns null when a bean passes; otherwise it returns the error map and, if the bean
 * has one, its rowIndex. batchValidate keeps only the failures, so an empty list means every
 * object passed.
 */
package com.altetor.wwyt.dataimport.service;

import com.altetor.wwyt.dataimport.bean.DataimportValidationResult;
import com.altetor.wwyt.util.BeanValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.hibernate.management.impl.BeanUtils;

public class DataImportValidator {

    /**
     * 验证bean类属性（来自于bean类中的@NotNull @Length(max = 30) 等注解
     */
	public static DataimportValidationResult validate(Object obj) {
		// The map is keyed by field, with its message as the value; an empty map means no
		// constraint was violated.
		Map<String, String> map = BeanValidator.validate(obj);
		if (map.isEmpty()) {
		    return null;
		}
		DataimportValidationResult result=new DataimportValidationResult();
		result.setErrors(map);
		try {
            // The row index is read reflectively, so beans without a rowIndex property, or with a
            // null one, still yield a result that just has no row index.
            int rowIndex=(Integer)BeanUtils.getBeanProperty(obj,"rowIndex");
            result.setRowIndex(rowIndex);
        }catch (Exception e){
		    //do nothing
        }
		return result;
	}

	/**
	 * The list is raw, so any object type can be passed; the results keep the failing objects in
	 * their input order.
	 */
	public static List<DataimportValidationResult> batchValidate(List objList){
	    List<DataimportValidationResult> results=new ArrayList<>(objList.size());
	    for(Object obj:objList){
	        DataimportValidationResult r=validate(obj);
	        if(r!=null){
	            results.add(r);
            }
        }
        return results;
    }
}
