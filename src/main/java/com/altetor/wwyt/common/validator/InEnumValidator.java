/*
 * Reads the allowed integers once per annotation in initialize, then tests each value against them
 * in isValid.
 */
package com.altetor.wwyt.common.validator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * {@link InEnum} 的校验器
 */
public class InEnumValidator implements ConstraintValidator<InEnum, Integer> {

    private List<Integer> values;

    @Override
    public void initialize(InEnum annotation) {
        // getEnumConstants is null when value is not an enum; the empty list then fails every
        // non-null value.
        IntArrayValuable[] constants = annotation.value().getEnumConstants();
        if (constants == null || constants.length == 0) {
            this.values = Collections.emptyList();
        } else {
            // Only the first constant's array() is read, so it must return the whole allowed set,
            // not just that constant's value.
            this.values = Arrays.stream(constants[0].array()).boxed().collect(Collectors.toList());
        }
    }

    @Override
    public boolean isValid(Integer value, ConstraintValidatorContext context) {
        if (value == null || values.contains(value)) {
            return true;
        }
        // 把提示中的 {value} 换成允许的取值
        context.disableDefaultConstraintViolation();
        // With allowed values 0 and 1, the message becomes "必须在指定范围 [0, 1]".
        context.buildConstraintViolationWithTemplate(context.getDefaultConstraintMessageTemplate()
                .replaceAll("\\{value}", values.toString())).addConstraintViolation();
        return false;
    }

}
