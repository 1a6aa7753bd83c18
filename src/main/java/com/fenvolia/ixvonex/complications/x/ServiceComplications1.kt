/*
 * Short-text complication service; its class name suffix 1 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications1 : ServiceComplicationsShortText()
