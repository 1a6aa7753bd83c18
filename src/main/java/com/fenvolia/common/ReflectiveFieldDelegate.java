/*
 * A property delegate that reads and writes one field of a target object, found by name. The field
 * is looked up on the first get or set and made accessible. After that the lookup result is
 * reused. With a null target or no matching field, reads return null and writes do nothing. Any
 * reflection failure is rethrown unchanged.
 */
package com.fenvolia.common;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import java.lang.reflect.Field;

/**
 * Reflectively reads and writes a private field by name.
 */
public final class ReflectiveFieldDelegate<T> {

    private final Object target;
    private final String name;
    private final Lazy field;

    public ReflectiveFieldDelegate(Object target, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.target = target;
        this.name = name;
        // The lookup runs only when first needed, and its result, null included, is then kept for
        // every later call.
        this.field = LazyKt.lazy(() -> findField(this));
    }

    private static final Field findField(ReflectiveFieldDelegate delegate) {
        if (delegate.target == null) {
            return null;
        }
        Class<?> targetClass = delegate.target.getClass();
        Field field = null;
        // Only the fields that ReflectionUtil returns for the target's runtime class are searched.
        // The first field whose name is equal is taken.
        for (Field candidate : ReflectionUtil.getDeclaredFieldsUnchecked(targetClass)) {
            if (Intrinsics.areEqual(candidate.getName(), delegate.name)) {
                field = candidate;
                break;
            }
        }
        if (field == null) {
            return null;
        }
        // Needed so that private fields can be read and written.
        field.setAccessible(true);
        return field;
    }

    public final void setValue(Object thisRef, KProperty property, T value) {
        try {
            Intrinsics.checkNotNullParameter(property, "property");
            Object target = this.target;
            if (target != null) {
                Field field = getField();
                if (field != null) {
                    // A value of the wrong type makes set throw, and that exception reaches the
                    // caller through sneakyThrow.
                    field.set(target, value);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Null when the target or field is null.
     */
    @SuppressWarnings("unchecked")
    public final T getValue(Object thisRef, KProperty property) {
        try {
            Object target = this.target;
            Field field = getField();
            // A missing target or field reads as null, not as an error.
            if (target == null || field == null) return null;
            return (T) field.get(target);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private final Field getField() {
        return (Field) field.getValue();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) throwable;
    }
}
