/*
 * Monochromatic-image complication service; its class name suffix 4 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications4 : ServiceComplicationsIcon()
