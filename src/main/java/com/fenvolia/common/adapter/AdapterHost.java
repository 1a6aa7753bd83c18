/*
 * Marker type that adapters pass to item views and factories. It declares no methods.
 */
package com.fenvolia.common.adapter;

public interface AdapterHost {

}
