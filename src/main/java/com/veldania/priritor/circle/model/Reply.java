/*
 * Holds one reply as read-only fields and is Serializable so it can travel inside a comment's
 * replyList; reply_id and to_nickname have no accessor here.
 */
package com.veldania.priritor.circle.model;

import java.io.Serializable;

/** One reply under a comment; handed back in an Intent. */
public class Reply implements Serializable {

    private long reply_id;
    private long user_id;
    private String nickname;
    private String to_nickname;
    private String content;
    private String create_time;

    public long getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
