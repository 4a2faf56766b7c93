/*
 * Runs the Bean Validation constraints of an object and returns the messages keyed by property
 * path, in the order the violations are iterated.
 */
package com.altetor.wwyt.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 * Bean 校验（按 bean 类属性上的 @NotNull @Length 等注解）
 */
public class BeanValidator {

    private static final ValidatorFactory FACTORY = Validation.buildDefaultValidatorFactory();

    /**
     * @return 属性名 -> 错误提示；全部通过时为空 Map
     */
    public static Map<String, String> validate(Object obj, Class<?>... groups) {
        Map<String, String> errors = new LinkedHashMap<>();
        // A null object counts as having no violations: the result is an empty map, not an error.
        if (obj == null) {
            return errors;
        }
        Validator validator = FACTORY.getValidator();
        // Only the given groups are checked; an empty array means the Default group.
        Set<ConstraintViolation<Object>> violations = validator.validate(obj, groups);
        for (ConstraintViolation<Object> v : violations) {
            String key = v.getPropertyPath().toString();
            // Several messages on one property are joined with a comma, so messages x and y on
            // name give name -> "x,y".
            errors.merge(key, v.getMessage(), (a, b) -> a + "," + b);
        }
        return errors;
    }

}
