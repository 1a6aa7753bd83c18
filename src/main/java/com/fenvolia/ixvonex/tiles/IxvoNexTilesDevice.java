/*
 * Gives the tiles definition a device-side handler that names IntentTiles as its intent type, so
 * getIntent builds an IntentTiles from this definition.
 */
package com.fenvolia.ixvonex.tiles;

import com.fenvolia.ixvonex.intent.IntentTiles;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexTilesDevice extends IxvoNexTiles {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentTiles.class;
            }
        };
    }
}
