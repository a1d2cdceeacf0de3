package com.tuita.sdk.im.db.module;

/** Stand-in for the IM SDK's MessageRecent (IM service stand-in of this project): the latest message of one chat. */
public class MessageRecent {

    private long chat_id;
    private String content;

    public MessageRecent(long chat_id, String content) {
        this.chat_id = chat_id;
        this.content = content;
    }

    public long getChat_id() {
        return chat_id;
    }

    public String getContent() {
        return content;
    }
}
