/*
 * Replaces <date> with the current date in the format that Android's DateFormat.getDateFormat
 * gives for the context.
 */
package variables;

import android.content.Context;

import java.text.DateFormat;

public class DateVariable extends DateFormatVariable {
    public DateVariable() {
        super("<date>");
    }

    @Override
    public DateFormat getFormat(Context context) {
        return android.text.format.DateFormat.getDateFormat(context);
    }
}
