// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.api.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface UseEventBus {}
