package pending;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The results still awaited for generic actions, by action id.
 */
public class PendingActionMap extends ConcurrentHashMap<String, Object> {
}
