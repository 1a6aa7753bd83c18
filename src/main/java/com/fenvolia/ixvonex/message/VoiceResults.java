/*
 * A message object of type "voiceresults" that holds a list of choices, a list of commands and a
 * command prefix, with setters that return this so calls can be chained. setCommand replaces the
 * whole command list with a list of one entry, while setCommands stores the given list itself.
 */
package com.fenvolia.ixvonex.message;

import java.util.ArrayList;

public class VoiceResults extends MessageContainerObject {

    /**
     * These fields stay null until they are set, so the getters return null before then.
     */
    private ArrayList<String> choices;
    private ArrayList<String> commands;
    private String commandPrefix;

    @Override
    public String getObjectType() {
        return "voiceresults";
    }

    @Override
    public String getNiceName() {
        return "Voice Results";
    }

    public ArrayList<String> getChoices() {
        return choices;
    }

    public String getCommandPrefix() {
        return commandPrefix;
    }

    public ArrayList<String> getCommands() {
        return commands;
    }

    public VoiceResults setChoices(ArrayList<String> choices) {
        this.choices = choices;
        return this;
    }

    /**
     * For example, after setCommands with [a, b] and then setCommand("c"), getCommands returns
     * [c].
     */
    public VoiceResults setCommand(String command) {
        this.commands =  new ArrayList<>();
        commands.add(command);
        return this;
    }

    public VoiceResults setCommandPrefix(String commandPrefix) {
        this.commandPrefix = commandPrefix;
        return this;
    }

    public VoiceResults setCommands(ArrayList<String> commands) {
        this.commands = commands;
        return this;
    }
}
