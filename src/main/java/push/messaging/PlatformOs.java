/*
 * Client operating systems for protobuf encoding; getNumber returns each constant's fixed wire
 * number, with 0 for an unknown system.
 */
package push.messaging;

public enum PlatformOs implements com.google.firebase.encoders.proto.ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int number;

    PlatformOs(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
