/*
 * Small-image complication service; its class name suffix 9 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications9 : ServiceComplicationsSmallImage()
