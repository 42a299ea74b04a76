// Stand-in for com.huawei.hms.push's RemoteMessage (Huawei Push Kit, not served): one push message
// with only the members the app reads, its sender, its addressee and its data payload (a string).
package com.huawei.hms.push;

public class RemoteMessage {
    private final String from;
    private final String to;
    private final String data;

    public RemoteMessage(String from, String to, String data) {
        this.from = from;
        this.to = to;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getData() {
        return data;
    }
}
