/*
 * Parses a comma-separated list of millisecond timings and plays it on the system Vibrator,
 * optionally blocking the caller for the pattern's length. Each play normalizes and validates the
 * stored string first, and posts a notification if the format is wrong. A missing or empty
 * pattern, or a lone "0", is valid but plays nothing.
 */
package com.fenvolia.common;

import android.content.Context;
import android.os.Vibrator;

import com.fenvolia.common8.NotificationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class VibrationPattern {
    /**
     * Needs at least three characters, with digits first and last and only digits or commas
     * between: "0,200" passes, while "50" and "1, 2" fail.
     */
    private static final Pattern VALID_PATTERN = Pattern.compile("^[0-9][0-9,]+[0-9]$");
    private static Vibrator vibrator;
    private String pattern;

    private boolean notifyOnInvalid = true;

    private static Vibrator getVibrator() {
        if (vibrator == null) {
            BaseApplication application = BaseApplication.getInstance();
            vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        }

        return vibrator;
    }

    public VibrationPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Rewrites the stored pattern. One trailing comma is dropped, and "0" or an empty string
     * becomes null; for example, "100,200," becomes "100,200" and "0," becomes null.
     */
    public String normalizedPattern() {
        String pattern = this.pattern;
        if (pattern != null && pattern.endsWith(",")) {
            this.pattern = pattern.substring(0, pattern.length() - 1);
        }
        if ("0".equals(this.pattern)) {
            this.pattern = null;
        }
        if ("".equals(this.pattern)) {
            this.pattern = null;
        }
        return this.pattern;
    }

    public long[] toLongArray() {
        String normalizedPattern = normalizedPattern();
        if (normalizedPattern != null && !normalizedPattern.equals("")) {
            StringTokenizer st = new StringTokenizer(normalizedPattern, ",");
            ArrayList<Long> listLongs = new ArrayList<>();
            while (st.hasMoreElements()) {
                String nextToken = st.nextToken();
                // Tokens are trimmed before parsing, and StringTokenizer skips empty pieces, so
                // "100,,200" yields two timings.
                long longValue = Long.parseLong(nextToken.trim());
                listLongs.add(longValue);
            }
            long[] timings = new long[listLongs.size()];
            int index = 0;
            for (Iterator<Long> it = listLongs.iterator(); it.hasNext(); index++) {
                long timing = it.next();
                timings[index] = timing;
            }
            return timings;
        }
        return null;
    }

    /**
     * A pattern that normalizes to null counts as valid; vibrate then does nothing, because
     * toLongArray returns null.
     */
    public boolean isValid(Context context) {
        String normalizedPattern = normalizedPattern();
        if (normalizedPattern != null && !normalizedPattern.equals("") && !normalizedPattern.equals("0")) {
            boolean valid = VALID_PATTERN.matcher(normalizedPattern).matches();
            if (!valid && notifyOnInvalid) {
                new NotificationInfo(context)
                        .setTitle("Invalid Vibration Pattern")
                        .setText("Check your actions for the invalid vibration pattern: " + normalizedPattern)
                        .notifyAutomaticType();
            }
            return valid;
        }
        return true;
    }

    public void vibrate(Context context) {
        vibrateOptionallyWait(context, false);
    }

    public void vibrateOptionallyWait(Context context, boolean blockWhilePattern) {
        vibrateWithRepeat(context, blockWhilePattern, -1);
    }

    /**
     * repeat is passed to Vibrator.vibrate as the index to loop from, and -1 means no repeat.
     */
    public void vibrateWithRepeat(Context context, boolean blockWhilePattern, int repeat) {
        if (!isValid(context)) {
            return;
        }
        Vibrator vibrator = getVibrator();
        long[] pattern = this.toLongArray();
        if (pattern != null) {
            vibrator.vibrate(pattern, repeat);
            long totalTime = 0;
            // The wait sums every timing, pauses and vibrations alike, so "100,200,100" blocks for
            // 400 ms; with a repeat it still covers only one pass.
            for (long toAdd : pattern) {
                totalTime += toAdd;
            }
            if (blockWhilePattern) {
                try {
                    Thread.sleep(totalTime);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that callers can still see the interruption.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
            }
        }
    }
}
