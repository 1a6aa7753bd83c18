@file:JvmName("StringLines")

package com.fenvolia.common

/** One entry a line, the form a multi-file preference holds. */
fun List<String>.joinStrings(): String = joinToString("\n")

/** The text's non-empty lines; none for null text. */
fun String?.splitLines(): List<String> = this?.split("\n")?.filter { it.isNotEmpty() } ?: emptyList()
