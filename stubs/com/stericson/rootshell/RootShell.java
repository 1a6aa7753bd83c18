// Stands in for RootShell's com.stericson.rootshell.RootShell (RootShell is not served): root counts as
// given only when an su binary is in one of Android's su folders and "su -c id" reports uid 0. Here
// (no rooted device) that is never the case, so getShell(true) is refused.
package com.stericson.rootshell;

import com.stericson.rootshell.exceptions.RootDeniedException;
import com.stericson.rootshell.execution.Shell;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

public class RootShell {
    private static final String[] SU_FOLDERS = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

    public static boolean isRootAvailable() {
        for (String folder : SU_FOLDERS) {
            if (new File(folder, "su").exists()) return true;
        }
        return false;
    }

    public static boolean isAccessGiven() {
        if (!isRootAvailable()) return false;
        try {
            Process process = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line != null && line.contains("uid=0");
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
        if (root && !isAccessGiven()) throw new RootDeniedException("Root access denied");
        return Shell.startShell(root);
    }
}
