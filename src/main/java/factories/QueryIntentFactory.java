package factories;

import android.content.Context;

import factory.IntentFactoryQuery;

/**
 * The query services' name for IntentFactoryQuery.
 */
public class QueryIntentFactory extends IntentFactoryQuery {
    public QueryIntentFactory(Context context) {
        super(context);
    }
}
