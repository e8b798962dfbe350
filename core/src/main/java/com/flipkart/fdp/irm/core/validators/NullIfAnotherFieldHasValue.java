/*
 * Counterpart of NotNullIfAnotherFieldHasValue: a class-level Bean Validation rule whose Validator
 * reuses that annotation's hasValue and readField helpers. It fails only when the trigger field's
 * text equals fieldValue and the dependent field is not null.
 */
package com.flipkart.fdp.irm.core.validators;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * Class-level constraint: when the field fieldName holds fieldValue (compared as text), the field
 * dependFieldName must be null.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = NullIfAnotherFieldHasValue.Validator.class)
@Documented
public @interface NullIfAnotherFieldHasValue {

    String fieldName();

    String fieldValue();

    String dependFieldName();

    String message() default "{dependFieldName} must be null when {fieldName} is {fieldValue}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    @Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        // Container, so one class can carry several of these rules, each checked on its own.
        NullIfAnotherFieldHasValue[] value();
    }

    class Validator implements ConstraintValidator<NullIfAnotherFieldHasValue, Object> {
        private NullIfAnotherFieldHasValue constraint;

        @Override
        public void initialize(NullIfAnotherFieldHasValue constraint) {
            this.constraint = constraint;
        }

        @Override
        public boolean isValid(Object value, ConstraintValidatorContext context) {
            // Example: with fieldName "type", fieldValue "HDFS" and dependFieldName "x", a bean
            // whose type prints as HDFS and whose x is 5 fails. A bean whose type is YARN passes
            // whatever x holds, and so does a null bean.
            return value == null
                    || !NotNullIfAnotherFieldHasValue.Validator.hasValue(value, constraint.fieldName(), constraint.fieldValue())
                    || NotNullIfAnotherFieldHasValue.Validator.readField(value, constraint.dependFieldName()) == null;
        }
    }
}
