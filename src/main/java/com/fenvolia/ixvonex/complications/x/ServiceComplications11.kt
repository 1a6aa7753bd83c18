/*
 * Photo-image complication service; its class name suffix 11 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications11 : ServiceComplicationsLargeImage()
