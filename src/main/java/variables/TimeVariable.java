/*
 * Replaces <time> with the current time in the format that Android's DateFormat.getTimeFormat
 * gives for the context.
 */
package variables;

import android.content.Context;

import java.text.DateFormat;

public class TimeVariable extends DateFormatVariable {
    public TimeVariable() {
        super("<time>");
    }

    @Override
    public DateFormat getFormat(Context context) {
        return android.text.format.DateFormat.getTimeFormat(context);
    }
}
