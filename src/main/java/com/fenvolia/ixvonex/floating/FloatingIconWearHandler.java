/*
 * Handles screen events for a wearable floating icon and adds floating-window work to the base
 * show, hide and delete steps. Each public method first runs the base behaviour. It then reaches
 * the bound service on the main thread through FloatingIconWear.runOnServiceIxvoNex. There it
 * changes the window whose id is the icon's id and sends the icon's open or close command.
 */
package com.fenvolia.ixvonex.floating;

import ixvonex.app.IxvoNexHelper;

import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;

class FloatingIconWearHandler extends BaseScreenHandler {
    /**
     * The same object also goes to the base class as the message container.
     */
    final FloatingIconWear floatingIcon;

    FloatingIconWearHandler(FloatingIconWear floatingIcon, MessageContainerObject messageContainerObject) {
        super(messageContainerObject);
        this.floatingIcon = floatingIcon;
    }

    /**
     * Shows the icon's window and then sends the icon's open command.
     */
    private void onShown(ServiceIxvoNex service) {
        service.showFloatingWindow(this.floatingIcon.getId());
        IxvoNexHelper.sendCommandDefault(service, this.floatingIcon.getCommandOnOpen());
    }

    private void onHidden(ServiceIxvoNex service) {
        service.hideFloatingWindow(this.floatingIcon.getId());
        IxvoNexHelper.sendCommandDefault(service, this.floatingIcon.getCommandOnClose());
    }

    /**
     * Sends the same close command as hiding, so the command alone does not tell a delete from a
     * hide.
     */
    private void onDeleted(ServiceIxvoNex service) {
        service.removeFloatingWindow(this.floatingIcon.getId());
        IxvoNexHelper.sendCommandDefault(service, this.floatingIcon.getCommandOnClose());
    }

    @Override
    public void delete() {
        super.delete();
        FloatingIconWear.runOnServiceIxvoNex(floatingIcon, service -> onDeleted((ServiceIxvoNex) service));
    }

    @Override
    public void hide() {
        super.hide();
        FloatingIconWear.runOnServiceIxvoNex(floatingIcon, service -> onHidden((ServiceIxvoNex) service));
    }

    @Override
    public void show() {
        super.show();
        FloatingIconWear.runOnServiceIxvoNex(floatingIcon, service -> onShown((ServiceIxvoNex) service));
    }

}
