/*
 * Small-image complication service; its class name suffix 10 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications10 : ServiceComplicationsSmallImage()
