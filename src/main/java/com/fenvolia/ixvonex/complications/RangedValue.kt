package com.fenvolia.ixvonex.complications

/** A ranged complication's value and its range. */
class RangedValue(var value: Float, var minValue: Float, var maxValue: Float)
