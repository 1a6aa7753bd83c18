package com.fenvolia.ixvonex.complications

import androidx.annotation.Keep

/** One of the watch's complication services: its number, label, supported types and class. */
@Keep
class ComplicationDescription(val number: Int, val name: String, val supportedTypes: String?, val className: String)
