// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as a table column. The name defaults to the field name. A unique column gets
 * "UNIQUE ON CONFLICT onUniqueConflict"; with REPLACE, saving a row with an existing value replaces
 * the stored row.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    enum ConflictAction { ROLLBACK, ABORT, FAIL, IGNORE, REPLACE }

    String name() default "";

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
