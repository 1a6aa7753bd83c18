/*
 * Watch variant of the single-text screen; its handler launches ActivityIxvoNexScreenSingle, and
 * all data handling comes from the parent class.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenSingle;

public class IxvoNexScreenDefinitionSingleWear extends IxvoNexScreenDefinitionSingle {
    @Override
    public IxvoNexScreenHandlerWear<ActivityIxvoNexScreenSingle> getNewHandler() {
        // Anonymous handler bound to this definition; only the activity class differs from the
        // base handler.
        return new IxvoNexScreenHandlerWear<ActivityIxvoNexScreenSingle>(this) {
            @Override
            protected Class<ActivityIxvoNexScreenSingle> getActivity() {
                return ActivityIxvoNexScreenSingle.class;
            }
        };
    }
}
