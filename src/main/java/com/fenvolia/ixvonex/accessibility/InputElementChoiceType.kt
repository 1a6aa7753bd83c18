package com.fenvolia.ixvonex.accessibility

enum class InputElementChoiceType(val typeName: String) {
    ID("id"), Text("text"), Point("point");

    companion object {
        /**
         * Matching is case-sensitive, and first throws NoSuchElementException for an unknown name.
         */
        @JvmStatic
        fun fromName(typeName: String) = values().first { it.typeName == typeName }
    }
}
