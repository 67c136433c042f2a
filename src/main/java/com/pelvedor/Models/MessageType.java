package com.pelvedor.Models;

/**
 * Values must stay distinct, since callers tell message types apart by these ints.
 */
public class MessageType {
    // Chat message types by direction (sent/received) and content (text/image)
    public static final int SENT_TEXT = 1;
    public static final int SENT_IMAGE = 2;
    public static final int RECEIVED_TEXT = 3;
    public static final int RECEIVED_IMAGE = 4;
}
