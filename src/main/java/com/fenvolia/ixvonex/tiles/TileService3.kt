/*
 * An empty subclass that inherits everything from TileServiceBase; @KeepName preserves its name.
 */
package com.fenvolia.ixvonex.tiles

import com.google.android.gms.common.annotation.KeepName

@KeepName
class TileService3 : TileServiceBase()
