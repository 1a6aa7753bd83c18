package com.fenvolia.ixvonex.accessibility

enum class SwipeType(val typeName:String) {
    Up("up"), Down("down"), Left("left"), Right("right"), Free("free");

    companion object {
        @JvmStatic
        fun fromName(typeName:String) = SwipeType.values().find { it.typeName == typeName } ?: SwipeType.Free
    }
}
