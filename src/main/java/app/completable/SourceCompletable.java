/*
 * Base for operators wrapping one upstream Flowable, which the constructor rejects with a
 * NullPointerException when null.
 */
package app.completable;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class SourceCompletable extends Flowable {

    protected final Flowable source;

    SourceCompletable(Flowable source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
