package events;

/**
 * EventBus event posted when the personal-info screen closes after its details were confirmed.
 */
public final class PersonalInfoEvent {
}
