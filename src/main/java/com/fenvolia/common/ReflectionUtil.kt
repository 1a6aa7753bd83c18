/*
 * Finds a declared field by name and makes it accessible. It reads the fields either through
 * Class.declaredFields or by reflectively invoking getDeclaredFields through a Method that is
 * looked up once.
 */
@file:JvmName("ReflectionUtil")

package com.fenvolia.common

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * lazy runs the lookup on first use and reuses the Method after that.
 */
private val declaredMethodsMethod by lazy {
    findDeclaredMethodsMethod()
}

private fun findDeclaredMethodsMethod() = Class::class.java.declaredMethods.firstOrNull {
    it.name == "getDeclaredMethods"
} as Method

private val declaredFieldsMethod by lazy {
    findDeclaredFieldsMethod()
}

private fun findDeclaredFieldsMethod() = Class::class.java.declaredMethods.firstOrNull {
        it.name == "getDeclaredFields"
    } as Method

// Calls Class.getDeclaredFields through reflection
fun Class<*>.getDeclaredFieldsUnchecked() =
    declaredFieldsMethod.invoke(this) as Array<Field>

fun Class<*>.getDeclaredFieldByName(
    name: String,
    message: String?,
    useUnchecked: Boolean
): Field {
    val field =
        if (useUnchecked) getDeclaredFieldsUnchecked().firstOrNull {
            it.name == name
        } else declaredFields.firstOrNull { it.name == name }
    // A missing field throws MessageException with the given message, or with ClassName:fieldName
    // when message is null.
    if (field == null) throw MessageException(
        message
            ?: "${this.name}:$name"
    )
    field.isAccessible = true
    return field
}
