/*
 * Comparison operators, each with a string resource, a symbol and a predicate over two doubles.
 */
package com.fenvolia.common

enum class Comparison(val nameResId: Int, val symbol: String, val function: (Double, Double) -> Boolean) {
    /**
     * Each lambda takes the reference value first and the tested value second: Less.function(5.0,
     * 3.0) checks 3.0 < 5.0 and returns true.
     */
    Equals(R.string.equals, "=", { other, val1 -> val1 == other }),
    DifferentThan(R.string.different_than, "!=", { other, val1 -> i7.a_2.c(val1) != i7.a_2.c(other) }),
    Less(R.string.less, "<", { other, val1 -> val1 < other }),
    Greater(R.string.greater, ">", { other, val1 -> val1 > other }),
    LessOrEquals(R.string.less_or_equals, "<=", { other, val1 -> val1 <= other }),
    GreaterOrEquals(R.string.greater_or_equals, ">=", { other, val1 -> val1 >= other });

    companion object {
        private val regex = "(.+?)([\\d.]+)".toRegex()
    }
}
