/*
 * Ranged-value complication service; its class name suffix 6 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications6: ServiceComplicationsRangedValue()
