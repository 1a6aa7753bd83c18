/*
 * Configuration screen for picking a command. onCreate builds an ordered list of (id, label) pairs
 * from three sources: fixed event tokens, wrist tokens when the watch supports wrist detection,
 * and the ids of IxvoNex's opened commands. It then hands the list to setListPreferenceValues to
 * fill the command list preference. The two instantiateTaskerIntent overloads produce a new
 * IntentCommand or one read from a given Intent.
 */
package com.fenvolia.ixvonex.activity;

import watch.WatchCapabilities;

import helpers.AppHelper;
import command.OpenedCommand;
import helpers.WatchCapabilitiesProvider;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.Pair;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentCommand;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.reactive.rx.util.DialogRx;

import util.ListUtil;

import java.util.ArrayList;

public class ActivityConfigCommand extends com.fenvolia.common.tasker.ActivityConfigCommand<IntentCommand> {

    ListPreference commandPreference;

    /**
     * Adds the on-wrist and off-wrist tokens only when the capabilities report wrist detection;
     * otherwise the list is left unchanged.
     */
    private void addWatchWristItems(ArrayList<Pair<String,String>> list, WatchCapabilities support) {
        if (support.supportsWristDetection()) {
            list.add(new Pair("&WATCHONWRIST&", getString(R.string.command_watchonwrist)));
            list.add(new Pair("&WATCHOFFWRIST&", getString(R.string.command_watchoffwrist)));
        }
    }

    @Override
    protected boolean isLiteNoTrial() {
        return AppHelper.isLiteNoTrial(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commandPreference = findPreference(ListPreference.class, R.string.pref_ixvonex_command_command);
        ArrayList<Pair<String, String>> commands = new ArrayList<>();
        // The first entry pairs an empty id with the "select one" label, so choosing it stores an
        // empty string rather than a token.
        commands.add(new Pair<>("",getString(R.string.select_one)));
        // Fixed event tokens are written between ampersands, e.g. "&SHAKE&". Each pair is (stored
        // id, label shown).
        commands.add(new Pair<>("&SHAKE&", getString(R.string.run_voice_on_shake_title)));
        commands.add(new Pair<>("&WATCHRAISED&", getString(R.string.command_watchraised)));
        commands.add(new Pair<>("&BOOT&", getString(R.string.command_boot)));
        commands.add(new Pair<>("&CONNECTED&", getString(R.string.command_connected)));
        commands.add(new Pair<>("&DISCONNECTED&", getString(R.string.command_disconnected)));
        commands.add(new Pair<>("&CONNECTIONBLUETOOTH&", getString(R.string.command_connectionbluetooth)));
        commands.add(new Pair<>("&CONNECTIONCLOUD&", getString(R.string.command_connectioncloud)));
        commands.add(new Pair<>("&POWERCONNECTED&", getString(R.string.command_powerconnected)));
        commands.add(new Pair<>("&POWERDISCONNECTED&", getString(R.string.command_powerdisconnected)));
        commands.add(new Pair<>("&SCREENON&", getString(R.string.command_screenon)));
        commands.add(new Pair<>("&SCREENOFF&", getString(R.string.command_screenoff)));
        commands.add(new Pair<>("&SCREENAMBIENT&", getString(R.string.command_screenambient)));
        commands.add(new Pair<>("&SCREENAMBIENTLOWPOWER&", getString(R.string.command_screenambientlowpower)));
        commands.add(new Pair<>("&BATTERYLOW&", getString(R.string.command_batterylow)));
        commands.add(new Pair<>("&BATTERYOK&", getString(R.string.command_batteryok)));
        commands.add(new Pair<>("&ASSISTANT&", getString(R.string.command_assistant)));
        // Wrist entries are appended from the capabilities callback. A failure goes to
        // DialogRx.errorConsumer(), so the error is routed there instead of surfacing as an
        // unhandled subscription error.
        WatchCapabilitiesProvider.getCapabilities()
                .subscribe(capabilities -> addWatchWristItems(commands, (WatchCapabilities) capabilities),
                        DialogRx.errorConsumer());

        // Opened commands get the trial string plus one space as a label prefix; a command named
        // "Lights" shows as that text, a space, then "Lights", while its getId() is the stored
        // value.
        String trial = context.getString(R.string.listened_commands_id_trial) + " ";
        for (OpenedCommand openedCommand : IxvoNex.getInstance().getOpenedCommands()) {
            commands.add(new Pair<>(openedCommand.getId(), trial + openedCommand.getName()));
        }

        // The first mapper returns each pair's second element (the label) and the second mapper
        // its first element (the id). Both read the same ordered list, so each label lines up with
        // its id by index.
        PreferenceActivitySingle.setListPreferenceValues(commandPreference, commands, new ListUtil.MapFunction() {
            @Override
            public Object run(Object input) {
                return (String) ((Pair) input).second;
            }
        }, new ListUtil.MapFunction() {
            @Override
            public Object run(Object input) {
                return (String) ((Pair) input).first;
            }
        });
    }

    @Override
    protected IntentCommand instantiateTaskerIntent() {
        return new IntentCommand(this);
    }

    @Override
    protected IntentCommand instantiateTaskerIntent(Intent intent) {
        return new IntentCommand(this, intent);
    }
}
