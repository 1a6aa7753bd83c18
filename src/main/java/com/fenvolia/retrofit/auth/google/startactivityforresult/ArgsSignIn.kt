/*
 * Holds the arguments for a Google sign-in and builds GoogleSignInOptions from them whenever
 * signInOptions is read.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

class ArgsSignIn @JvmOverloads constructor(
    val name: String? = null,
    val clientId: String? = null,
    val requestServerAuthCode: Boolean = false,
    val extraScopes: Array<String> = arrayOf(
        "https://www.googleapis.com/auth/userinfo.email"
    ),
    val account: String? = null,
    var handleErrors: Boolean = false
) {

    /**
     * A new options object is built on each read, always based on DEFAULT_SIGN_IN with email
     * requested.
     */
    val signInOptions: GoogleSignInOptions
        get() {
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()

            // An ID token and server auth code are requested only with a non-empty clientId;
            // without one, requestServerAuthCode has no effect.
            if (!clientId.isNullOrEmpty()) {
                builder.requestIdToken(clientId)
                if (requestServerAuthCode) builder.requestServerAuthCode(clientId, true)
            }


            // requestScopes takes a first Scope plus varargs, so the first string is split off.
            // For example, three scopes become one first argument and two spread ones, and an
            // empty array requests no extra scopes.
            extraScopes.also { scopes ->
                if (scopes.isNotEmpty()) builder.requestScopes(Scope(scopes.first()), *scopes.drop(1).map {
                    Scope(
                        it
                    )
                }.toTypedArray())
            }

            if (!account.isNullOrEmpty()) {
                builder.setAccountName(account)
            }

            return builder.build()
        }
}
