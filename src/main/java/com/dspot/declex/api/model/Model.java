package com.dspot.declex.api.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not at runtime, so only annotation processing can read it; allowed on
 * fields only.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface Model {
	String orderBy() default ""; // The field(s) to order the result by
	String[] fields() default {}; // The fields to take from the object
	String query() default ""; // The query to use for this Field
	boolean lazy() default false; // The field should be lazy loaded
	boolean async() default false; // The binding should be done asynchronously
	boolean asyncPut() default true; // The put operation should be done asynchronously
}
