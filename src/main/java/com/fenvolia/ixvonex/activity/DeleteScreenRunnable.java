/*
 * Runs for the Delete choice: it removes the entry from the activity's screens list, then removes
 * its Preference row from the screens category.
 */
package com.fenvolia.ixvonex.activity;

class DeleteScreenRunnable implements Runnable {
    final ScreenOptionsClickListener listener;

    DeleteScreenRunnable(ScreenOptionsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // remove relies on ScreenEntry.equals, so it removes the first entry with the same screen
        // id.
        ActivityConfigCreateNotification.getScreenPreferences(listener.activity).remove(listener.entryToRemove);
        listener.activity.screenCategory.removePreference(listener.entry.preference);
    }
}
