package events;

/**
 * EventBus event received by LandingMainActivity (see its onEvent methods).
 */
public final class LogoBackEvent {
}
