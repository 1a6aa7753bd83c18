/*
 * Base for notification arguments, each of which names its own extender through getExtender. The
 * name of the concrete class is captured at construction.
 */
package com.fenvolia.common8;

/**
 * Base class for notification args.
 */
public abstract class NotificationInfoArgs {

    private final String className;

    protected NotificationInfoArgs() {
        super();
        // getClass returns the runtime subclass, so the stored name is the concrete type, not this
        // base class.
        className = getClass().getName();
    }

    public abstract LazyListItemFactory getExtender(
            NotificationInfo notificationInfo);
}
