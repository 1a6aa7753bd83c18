/*
 * Chooses the command to send from a voice result and sends it through CommandSender. When choices
 * are given, the first spoken command is replaced by the choice most similar to it under the
 * MongeElkan metric, and the message's command list is narrowed to that choice. A prefix, if set,
 * is joined in front with =:=. The commands may also be recorded as the last received command
 * before sending.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import com.fenvolia.common.tasker.Command;
import com.fenvolia.common.tasker.LastReceivedCommand;

import java.util.ArrayList;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;
import uk.ac.shef.wit.simmetrics.similaritymetrics.MongeElkan;

public class VoiceResultsDevice extends VoiceResults {
    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        ArrayList<String> listCommands = getCommands();
        String commandToSend = null;
        if (listCommands != null) {
            // Only the first command is used; when the list is null the sender is given null.
            commandToSend = listCommands.get(0);
            if (commandToSend != null) {
                ArrayList<String> choices = getChoices();
                if (choices != null) {
                    float bestScore = 0;
                    boolean foundMatch = false;
                    // Every choice is scored against the command as it was spoken
                    String spokenCommand = commandToSend;
                    AbstractStringMetric metric = new MongeElkan();
                    for (String choice : choices) {
                        float result = metric.getSimilarity(choice, spokenCommand);
                        // Strictly greater, so the earlier choice wins a tie and a choice scoring
                        // 0 is never picked; with scores 0.4, 0.7 and 0.7, the second choice is
                        // sent.
                        if (result > bestScore) {
                            foundMatch = true;
                            bestScore = result;
                            commandToSend = choice;
                        }
                    }
                    // When no choice scored above 0, the spoken command and the list stay as they
                    // were.
                    if (foundMatch) {
                        ArrayList<String> newList = new ArrayList<String>();
                        newList.add(commandToSend);
                        setCommands(newList);
                    }
                }
                String commandPrefix = getCommandPrefix();
                if (commandPrefix != null) {
                    // With prefix "p" and command "c" this sends "p=:=c"; the list stored in the
                    // message keeps the unprefixed command.
                    commandToSend = commandPrefix + "=:=" + commandToSend;
                }
                // Records each command in the current list, which after a match holds only the
                // chosen command, without the prefix.
                if (isTriggerCommandEvent())
                    for (String command : getCommands())
                        LastReceivedCommand.setLastReceivedCommand(context, new Command(command));
            }
        }
        new CommandSender(context, this).send(commandToSend);
    }
}
