package com.renberia.baseapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The FieldName annotation specifies parameter name for the annotated field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
	/**
	 * The parameter name mapped to the annotated field.
	 * 
	 * @return String representing the parameter name.
	 */
	String parameter();
}
