/*
 * Bean Validation constraint placed on a class. Validator keeps the annotation it gets in
 * initialize, and in isValid reads both named fields by reflection through readField. hasValue
 * compares the trigger field with fieldValue as text, through String.valueOf. The List container
 * lets one class carry several such rules. NullIfAnotherFieldHasValue reuses hasValue and
 * readField.
 */
package com.flipkart.fdp.irm.core.validators;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * Class-level constraint: when the field fieldName holds fieldValue (compared as text), the field
 * dependFieldName must not be null.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = NotNullIfAnotherFieldHasValue.Validator.class)
@Documented
public @interface NotNullIfAnotherFieldHasValue {

    String fieldName();

    String fieldValue();

    String dependFieldName();

    // When the message is interpolated, the braces are replaced by the annotation's own attribute
    // values.
    String message() default "{dependFieldName} must not be null when {fieldName} is {fieldValue}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    @Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        NotNullIfAnotherFieldHasValue[] value();
    }

    class Validator implements ConstraintValidator<NotNullIfAnotherFieldHasValue, Object> {
        private NotNullIfAnotherFieldHasValue constraint;

        @Override
        public void initialize(NotNullIfAnotherFieldHasValue constraint) {
            this.constraint = constraint;
        }

        @Override
        public boolean isValid(Object value, ConstraintValidatorContext context) {
            // A null bean passes. Otherwise the rule fails only when the trigger field matches and
            // the dependent field is null. When the trigger doesn't match, the dependent field is
            // never read.
            return value == null || !hasValue(value, constraint.fieldName(), constraint.fieldValue())
                    || readField(value, constraint.dependFieldName()) != null;
        }

        static boolean hasValue(Object bean, String fieldName, String fieldValue) {
            // String.valueOf turns a null field into "null", so fieldValue "null" matches an unset
            // field. Other values compare by toString: a field whose toString gives "HDFS" matches
            // fieldValue "HDFS".
            return fieldValue.equals(String.valueOf(readField(bean, fieldName)));
        }

        /**
         * Reads the named field, declared on the bean's class or one of its superclasses.
         */
        static Object readField(Object bean, String fieldName) {
            // Walks up the class chain until getSuperclass gives null, so a field declared on a
            // superclass, such as BaseModel's id, is found too. When names repeat, the declaration
            // nearest the bean's own class wins.
            for (Class<?> type = bean.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    Field field = type.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.get(bean);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A misspelt field name in the annotation only shows up here, the first time a bean is
            // validated.
            throw new IllegalArgumentException("No field " + fieldName + " in " + bean.getClass());
        }
    }
}
