/*
 * Photo-image complication service; its class name suffix 12 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications12 : ServiceComplicationsLargeImage()
