/*
 * Monochromatic-image complication service; its class name suffix 3 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications3 : ServiceComplicationsIcon()
