/*
 * Wraps a server error body and flattens it into one readable message.
 */
package com.fenvolia.retrofit.direct

class ErrorTaskerServer(val error: Error?) {
    data class Error(val errors: Array<ErrorFromList>?, val code: Int, val message: String?)
    data class ErrorFromList(val domain: String?, val reason: String?, val message: String?, val locationType: String?, val location: String?){
        val fullErrorMessage get() = "${message ?: "Unknown error"}${if(locationType == null || location == null) "" else " in $locationType $location"}"
    }

    /**
     * Joins the listed errors with blank lines between them; when there is no list it falls back
     * to the top-level message, then to a fixed text.
     */
    val errorMessage get() = error?.errors?.joinToString(separator = "\n\n") { it.fullErrorMessage } ?: error?.message ?: "Unknown Error"
}
