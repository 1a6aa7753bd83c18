package com.fenvolia.common.tasker.dynamic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an input class whose fields moved: each of MovedKeys is "old.path.name", where the stored
 * "name" is moved when a saved input is read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskerInputClassMoved {
    String[] MovedKeys();
}
