package com.tuita.sdk.im.db.module;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's Group (IM service stand-in of this project): an IM group as the service sends it in JSON. */
public class Group {

    private long id;
    private String name;
    private long owner_id;
    private List<Long> members;

    public Group(long id, long owner_id) {
        this.id = id;
        this.owner_id = owner_id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOwner_id() {
        return owner_id;
    }

    public boolean hasMember(long userId) {
        return members != null && members.contains(userId);
    }

    /** Adds the users who are not members yet. */
    public void addMembers(List<Long> userIds) {
        if (members == null) {
            members = new ArrayList<Long>();
        }
        for (Long userId : userIds) {
            if (!members.contains(userId)) {
                members.add(userId);
            }
        }
    }
}
