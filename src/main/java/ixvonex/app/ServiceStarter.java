/*
 * Starts ServiceIxvoNex unless Util reports it is already running. Below API 26 it uses
 * startService; from 26 on it uses startForegroundService, which requires the service to call
 * startForeground soon after it starts.
 */
package ixvonex.app;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;

public class ServiceStarter {
    private Context context;
    private Class serviceClass = ServiceIxvoNex.class;

    public ServiceStarter(Context context) {
        this.context = context;
    }

    public void startServiceCompat() {
        if (Util.isServiceRunning(this.context, this.serviceClass)) {
            return;
        }
        Intent intent = new Intent(this.context, this.serviceClass);
        if (AndroidVersion.isSdkBelow(26)) {
            this.context.startService(intent);
        } else {
            this.context.startForegroundService(intent);
        }
    }
}
