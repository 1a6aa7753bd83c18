/*
 * Ranged-value complication service; its class name suffix 5 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications5 : ServiceComplicationsRangedValue()
