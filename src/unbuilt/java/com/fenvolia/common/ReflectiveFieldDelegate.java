package com.fenvolia.common;

import T6.Lazy;
import T6.j_2;

import g7.Intrinsics;

import n7.KProperty;

import java.lang.reflect.Field;

/**
 * Reflectively reads and writes a private field by name.
 */
public final class ReflectiveFieldDelegate {

    private final Object target;
    private final String name;
    private final Lazy field;

    public ReflectiveFieldDelegate(Object target, String name) {
        Intrinsics.f(name, "name");
        this.target = target;
        this.name = name;
        // The lookup runs through the Lazy, not during construction.
        this.field = j_2.a(() -> findField(this));
    }

    /**
     * Searches the target's runtime class and the first name match wins. A null target or no match
     * gives null.
     */
    private static final Field findField(ReflectiveFieldDelegate delegate) {
        if (delegate.target == null) {
            return null;
        }
        Class<?> targetClass = delegate.target.getClass();
        Field field = null;
        for (Field candidate : ReflectionUtil.getDeclaredFieldsUnchecked(targetClass)) {
            if (Intrinsics.a(candidate.getName(), delegate.name)) {
                field = candidate;
                break;
            }
        }
        if (field == null) {
            return null;
        }
        // Needed so private fields can be written.
        field.setAccessible(true);
        return field;
    }

    /**
     * Does nothing when the target or field is null. Reflection failures are rethrown unchecked,
     * without wrapping.
     */
    public final void setValue(Object thisRef, KProperty property, Object value) {
        try {
            Intrinsics.f(property, "property");
            Object target = this.target;
            if (target != null) {
                Field field = getField();
                if (field != null) {
                    field.set(target, value);
                }
            }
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
        // The cast to T is erased, so the original throwable propagates unchanged. The return type
        // only lets callers write "throw".
        throw (T) throwable;
    }
}
