/*
 * Declares a file-private class with an optional email that is null by default.
 */
package com.fenvolia.common

import androidx.annotation.Keep

@Keep
private class UserInfo(val email: String? = null)
