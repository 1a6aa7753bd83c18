/*
 * Builds the fixed list of app-opened command markers, each paired with a description read from
 * string resources at construction. IxvoNex creates it once through getOpenedCommands, and
 * BrowseForCreationEvent lists its entries, in this insertion order, after the built-in events.
 */
package com.fenvolia.ixvonex.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.fenvolia.ixvonex.R;

import java.util.ArrayList;

import command.OpenedCommand;

@Keep
public class IxvoNexOpenedCommands extends ArrayList<OpenedCommand> {
    /**
     * Each getString call resolves through c right now, so the descriptions keep the locale of
     * that moment; IxvoNex keeps and reuses this one list.
     */
    public IxvoNexOpenedCommands(Context c) {
        // The plain marker has an empty description; every later entry takes its text from a
        // matching summary string.
        this.add(new OpenedCommand("&APPOPENED&", ""));
        // Adding a marker here adds it to the event chooser at this position, and the list accepts
        // duplicates without any check.
        this.add(new OpenedCommand("&APPOPENEDAUTO&", c.getString(R.string.pref_auto_summary)));
        // Markers are wrapped in ampersands, the same form as the wear state commands such as
        // "&SCREENON&".
        this.add(new OpenedCommand("&APPOPENEDCOMMAND&", c.getString(R.string.pref_command_summary)));
        this.add(new OpenedCommand("&APPOPENEDTASK&", c.getString(R.string.pref_task_summary)));
        this.add(new OpenedCommand("&APPOPENEDAFTERNOON&", c.getString(R.string.pref_afternoon_summary)));
        this.add(new OpenedCommand("&APPOPENEDDAY&", c.getString(R.string.pref_day_summary)));
        this.add(new OpenedCommand("&APPOPENEDMORNING&", c.getString(R.string.pref_morning_summary)));
        this.add(new OpenedCommand("&APPOPENEDNIGHT&", c.getString(R.string.pref_night_summary)));
        this.add(new OpenedCommand("&APPOPENEDMOVIE&", c.getString(R.string.pref_movie_summary)));
        this.add(new OpenedCommand("&APPOPENEDTVSHOW&", c.getString(R.string.pref_tvShow_summary)));
        this.add(new OpenedCommand("&APPOPENEDHOME&", c.getString(R.string.pref_home_summary)));
        this.add(new OpenedCommand("&APPOPENEDWORK&", c.getString(R.string.pref_work_summary)));
        this.add(new OpenedCommand("&APPOPENEDSCHOOL&", c.getString(R.string.pref_school_summary)));
        this.add(new OpenedCommand("&APPOPENEDLUNCH&", c.getString(R.string.pref_lunch_summary)));
        this.add(new OpenedCommand("&APPOPENEDDINNER&", c.getString(R.string.pref_dinner_summary)));
        this.add(new OpenedCommand("&APPOPENEDAGENDA&", c.getString(R.string.pref_agenda_summary)));
        this.add(new OpenedCommand("&APPOPENEDASSISTANT&", c.getString(R.string.pref_assistant_summary)));
        this.add(new OpenedCommand("&APPOPENEDOBEYING&", c.getString(R.string.pref_obeying_summary)));
        this.add(new OpenedCommand("&APPOPENEDLISTENING&", c.getString(R.string.pref_listening_summary)));
        this.add(new OpenedCommand("&APPOPENEDMARVIN&", c.getString(R.string.pref_marvin_summary)));
        this.add(new OpenedCommand("&APPOPENEDHAL&", c.getString(R.string.pref_hal_summary)));
        this.add(new OpenedCommand("&APPOPENEDJARVIS&", c.getString(R.string.pref_jarvis_summary)));
        this.add(new OpenedCommand("&APPOPENEDACTION&", c.getString(R.string.pref_action_summary)));
        this.add(new OpenedCommand("&APPOPENEDFUNCTION&", c.getString(R.string.pref_function_summary)));
        this.add(new OpenedCommand("&APPOPENEDCOMMUTE&", c.getString(R.string.pref_commute_summary)));
        this.add(new OpenedCommand("&APPOPENEDDRIVE&", c.getString(R.string.pref_drive_summary)));
        this.add(new OpenedCommand("&APPOPENEDCOUNTDOWN&", c.getString(R.string.pref_countdown_summary)));
        this.add(new OpenedCommand("&APPOPENEDAUTOMATION&", c.getString(R.string.pref_automation_summary)));
        this.add(new OpenedCommand("&APPOPENEDPC&", c.getString(R.string.pref_pc_summary)));
        this.add(new OpenedCommand("&APPOPENEDWALK&", c.getString(R.string.pref_walk_summary)));
        this.add(new OpenedCommand("&APPOPENEDRUN&", c.getString(R.string.pref_run_summary)));
        this.add(new OpenedCommand("&APPOPENEDWORKOUT&", c.getString(R.string.pref_workout_summary)));

    }
}
