/*
 * Short-text complication service; its class name suffix 2 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications2 : ServiceComplicationsShortText()
