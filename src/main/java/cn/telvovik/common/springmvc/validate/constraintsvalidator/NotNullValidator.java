/*
 * Bean Validation check for the custom NotNull constraint: it rejects only a null value, so empty
 * strings, zero and empty collections all pass.
 */
package cn.telvovik.common.springmvc.validate.constraintsvalidator;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class NotNullValidator implements ConstraintValidator<NotNull, Object>{
	@Override
	public void initialize(NotNull parameters) {
	}
	
	@Override
	public boolean isValid(Object object, ConstraintValidatorContext constraintValidatorContext) {
		if(object==null){
			return false;
		}
		return true;
	}
}
