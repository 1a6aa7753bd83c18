package ixvonex;

import android.content.Context;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;

import ixvonex.app.IxvoNexHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs a block against the watch's background service: binds to ServiceIxvoNex (starting it if
 * needed), hands the block the service, then releases the binding.
 */
public class ServiceRunner {
    public static void runWithService(Context context, Function1<ServiceIxvoNex, Unit> block) {
        IxvoNexHelper.bindAndRun(context, (serviceObject, unbind) -> {
            try {
                block.invoke((ServiceIxvoNex) serviceObject);
            } finally {
                unbind.run();
            }
        });
    }
}
