package com.fenvolia.common;

import T6.Lazy;
import T6.LazyKt;

import p8.CoroutineScope;
import p8.M_2;

public final class ApplicationScopeHolder {
    private final BaseApplication app;
    private final Lazy scope;

    public ApplicationScopeHolder(BaseApplication application) {
        this.app = application;
        // The scope is built on the first getScope call, and that same scope is returned from then
        // on.
        this.scope = LazyKt.lazy(() -> createScope());
    }

   private static final CoroutineScope createScope() {
        return M_2.g(M_2.a(p8.a0_2.b()), p8.O0_2.b(null, 1, null));
    }

    public final CoroutineScope getScope() {
        return (CoroutineScope) this.scope.getValue();
    }

}
