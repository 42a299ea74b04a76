package app.event;

/**
 * EventBus event posted after the landing screen has been restarted and every other cached
 * activity told to finish (logo tap, ClickHandler kind 15).
 */
public final class CloseEvent {
}
