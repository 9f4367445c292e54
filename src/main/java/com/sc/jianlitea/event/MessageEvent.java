package com.sc.jianlitea.event;

/**
 * EventBus message: a tag (see EventTag) and a value (the 1-based tab index).
 */
public class MessageEvent {
    private String tag;
    private String value;

    public MessageEvent(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
