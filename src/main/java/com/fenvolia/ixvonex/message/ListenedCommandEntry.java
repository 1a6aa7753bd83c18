package com.fenvolia.ixvonex.message;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * A command the phone listens for, and whether listening is on.
 */
@Keep
public class ListenedCommandEntry extends ListenedCommands.ListenedCommand {
    public String command;
    public boolean enabled;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListenedCommandEntry)) return false;
        ListenedCommandEntry other = (ListenedCommandEntry) o;
        return enabled == other.enabled && Objects.equals(command, other.command);
    }

    @Override
    public int hashCode() {
        return Objects.hash(command, enabled);
    }
}
