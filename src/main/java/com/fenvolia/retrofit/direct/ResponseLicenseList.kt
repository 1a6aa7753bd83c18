package com.fenvolia.retrofit.direct

/**
 * Every license the server holds; licenses is null when the reply has none.
 */
class ResponseLicenseList(val licenses: LicenseList?)
