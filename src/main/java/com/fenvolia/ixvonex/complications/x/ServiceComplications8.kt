/*
 * Long-text complication service; its class name suffix 8 selects its configuration.
 */
package com.fenvolia.ixvonex.complications.x

class ServiceComplications8 : ServiceComplicationsLongText()
