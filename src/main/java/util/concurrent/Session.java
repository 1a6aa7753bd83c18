/*
 * Marks a session as Closeable; it declares no members of its own.
 */
package util.concurrent;

import java.io.Closeable;

public interface Session extends Closeable {
}
