package com.tuita.sdk.im.db.module;

/** Stand-in for the IM SDK's Group (IM service stand-in of this project): an IM group as the service sends it in JSON. */
public class Group {

    private long id;
    private String name;
    private long owner_id;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOwner_id() {
        return owner_id;
    }
}
