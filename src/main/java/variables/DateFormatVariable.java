/*
 * Base for tags that become the current time, formatted with the DateFormat a subclass chooses for
 * the context. Each getValue call reads the clock again and asks for the format again.
 */
package variables;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateFormatVariable extends VariableReplacer {
    protected DateFormatVariable(String toReplace) {
        super(toReplace);
    }

    @Override
    public String getValue(Context context) {
        Date currentTime = Calendar.getInstance().getTime();
        return getFormat(context).format(currentTime);
    }

    public abstract DateFormat getFormat(Context context);
}
