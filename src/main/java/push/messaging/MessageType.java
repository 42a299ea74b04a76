/*
 * Message kinds for protobuf encoding; each constant carries an explicit wire number, with 0 for
 * unknown, and getNumber returns it.
 */
package push.messaging;

public enum MessageType implements com.google.firebase.encoders.proto.ProtoEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);
    
    public final int number;

    MessageType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
