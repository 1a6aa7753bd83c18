package com.fenvolia.common.tasker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter whose value is returned to Tasker as a variable (BroadcastReceiverQuery.getVars
 * reads these by reflection). Name defaults to the getter's name without "get"; Dynamic names a
 * method of the providing object that gives the name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaskerVariable {
    String Name() default "";

    String Label() default "";

    String HtmlLabel() default "";

    int MinApi() default 1;

    int MaxApi() default Integer.MAX_VALUE;

    boolean IsJson() default false;

    boolean Multiple() default false;

    String Dynamic() default "";
}
