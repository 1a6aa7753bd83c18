/*
 * Long-text complication service; its class name suffix 7 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications7: ServiceComplicationsLongText()
