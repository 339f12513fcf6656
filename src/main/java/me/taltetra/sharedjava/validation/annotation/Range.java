/*
 * Bean Validation constraint annotation kept at runtime with numeric bounds; the defaults are the
 * most negative and most positive finite doubles, so a bound left out restricts no finite value.
 */
package me.taltetra.sharedjava.validation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE})
@Constraint(validatedBy = {})
public @interface Range {

    String message() default "{me.taltetra.sharedjava.model}";

    double min() default -Double.MAX_VALUE;

    double max() default Double.MAX_VALUE;

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
