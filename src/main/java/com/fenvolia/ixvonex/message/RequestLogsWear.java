/*
 * Handles a logs request on the receiving side: after the base execute it either clears LogStore,
 * or collects the logs from LogClearer and sends them back as IxvoNexLogs, wrapped in a
 * CommandWithId tied to this request. The send result is ignored.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import logs.LogClearer;
import logs.LogStore;

public class RequestLogsWear extends RequestLogs {

    @Override
    public void execute(Context context, boolean openFromPhone) {
        super.execute(context, openFromPhone);
        if (isClear()) {
            LogStore.clear(context);
            return;
        }

        IxvoNexLogs ixvoNexLogs = new IxvoNexLogs();
        ixvoNexLogs.setLogs(LogClearer.getInstance(context).getLogs());
        new CommandWithId(ixvoNexLogs.toMessageJson(), this).sendAsync(context, (ign) -> {
        });
    }

}
