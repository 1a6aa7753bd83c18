/*
 * Response body that carries an array of generated license keys.
 */
package com.fenvolia.retrofit.direct

class ResponseGeneratedLicenses(val keys: Array<String>)
