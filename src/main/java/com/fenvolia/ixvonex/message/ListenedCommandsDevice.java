/*
 * Keeps one static list of the commands the device listens for, and rebuilds it from the wear
 * state entries and phone commands once changes settle. commandUpdated restarts a one-second
 * timer, so a burst of calls leads to a single rebuild when the timer finishes. updateCommands
 * collects the on and off commands, swaps the new list into the static field under the class lock
 * and sends it asynchronously. getListenedCommands returns the current list, creating an empty one
 * if none has been built yet.
 */
package com.fenvolia.ixvonex.message;

import states.StateCollection;
import states.StateEntry;
import states.StateIterable;
import states.WearStateEntry;

import android.content.Context;
import android.os.CountDownTimer;

import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.ixvonex.util.WearState.WearStates;
import com.fenvolia.common.tasker.IntentStateHelper;

import java.util.Iterator;

public class ListenedCommandsDevice extends ListenedCommands {
    /**
     * Replaced as a whole by updateCommands rather than filled in place.
     */
    private static ListenedCommands listenedCommands;

    /**
     * Counts down once over 1000 ms with a 1000 ms tick interval; only onFinish does any work.
     */
    private static CountDownTimer timer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            onTimerFinished();

        }
    };

    private static void addListenedCommand(ListenedCommands listenedCommands, String command) {
        // Null commands are skipped and duplicates are not checked, so a command named by two
        // entries is added twice, each enabled.
        if (command == null) return;
        ListenedCommandEntry entry = new ListenedCommandEntry();
        entry.command = command;
        entry.enabled = true;
        listenedCommands.getCommands().add(entry);
    }

    static void onTimerFinished() {
        updateCommands();
    }

    public static void commandUpdated() {
        // Cancelling before starting restarts the full second, so the rebuild runs one second
        // after the last of several rapid calls.
        timer.cancel();
        timer.start();
    }

    /**
     * Takes the class lock, the same lock updateCommands holds when it swaps in a new list.
     */
    public synchronized static ListenedCommands getListenedCommands(Context c) {
        if (listenedCommands == null) {
            listenedCommands = new ListenedCommands();
        }
        return listenedCommands;
    }

    private static void updateCommands() {
        IxvoNex ixvoNex = IxvoNex.getInstance();
        IntentStateHelper holder = ixvoNex.getWearUpdateHolder();
        // Filled as a local list, so the static field changes only at the swap below, after every
        // command has been added.
        ListenedCommands listenedCommands = new ListenedCommands();
        for (WearStateEntry entry : (Iterable<WearStateEntry>) (StateIterable) holder.getStates()) {
            // Each flag set on an entry adds that built-in state's on and off commands, then the
            // entry's own on and off commands follow.
            if (entry.hasPluggedIn()) addListenedCommand(listenedCommands, WearStates.PluggedIn);
            if (entry.hasScreenOn()) addListenedCommand(listenedCommands, WearStates.ScreenOn);
            if (entry.hasWatchOnWrist()) addListenedCommand(listenedCommands, WearStates.WatchOnWrist);
            addListenedCommand(listenedCommands, entry.getOnCommand());
            addListenedCommand(listenedCommands, entry.getOffCommand());
        }

        // The command of every phone command state is added as well.
        StateCollection states = (StateCollection) ixvoNex.getPhoneCommands().getStates();
        Iterator iterator = states.iterator();
        while (iterator.hasNext()) {
            StateEntry stateEntry = (StateEntry) iterator.next();
            addListenedCommand(listenedCommands, stateEntry.getCommand());
        }
        synchronized (ListenedCommandsDevice.class) {
            ListenedCommandsDevice.listenedCommands = listenedCommands;
        }
        // Sent through the local reference, so the list sent is the one just stored.
        listenedCommands.sendAsync(ixvoNex);
    }

    private static void addListenedCommand(ListenedCommands listenedCommands, WearStates states) {
        addListenedCommand(listenedCommands, states.onCommand);
        addListenedCommand(listenedCommands, states.offCommand);
    }
}
