/*
 * Runs for the Edit choice: it refreshes the preference snapshot and variable list on the entry's
 * stored intent, then opens that intent with the entry's screen id as the request code.
 */
package com.fenvolia.ixvonex.activity;

class EditScreenRunnable implements Runnable {
    final ScreenOptionsClickListener listener;

    EditScreenRunnable(ScreenOptionsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.updateTaskerIntent(listener.entry.intentMessage);
        // The request code is the screen id, so an OK result takes the below-100 branch of
        // onActivityResult and updates this same entry.
        listener.activity.startActivityForResult(listener.entry.intentMessage, listener.requestCode);
    }
}
