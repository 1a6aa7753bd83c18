/*
 * Holds a coroutine scope for the whole application, built lazily on the first getScope call and
 * then reused. The scope runs on the default dispatcher under a supervisor job.
 */
package com.fenvolia.common;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ApplicationScopeHolder {
    private final BaseApplication app;
    private final Lazy scope;

    public ApplicationScopeHolder(BaseApplication application) {
        this.app = application;
        this.scope = LazyKt.lazy(() -> createScope());
    }

   private static final CoroutineScope createScope() {
        // SupervisorJob keeps one failing child coroutine from cancelling the scope or its sibling
        // coroutines.
        return CoroutineScopeKt.plus(CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()), kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    public final CoroutineScope getScope() {
        return (CoroutineScope) this.scope.getValue();
    }

}
