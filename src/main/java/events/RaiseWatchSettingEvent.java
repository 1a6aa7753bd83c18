package events;

/**
 * Posted on the EventBus when the "watch raised" setting changes, so the service re-reads it.
 */
public class RaiseWatchSettingEvent {
}
