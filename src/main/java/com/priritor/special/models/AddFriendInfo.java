package com.priritor.special.models;

/** Reply of ZsorgCli/laxinInvite: whether the inviter became a friend, the community was joined, and if it is a paid one (1 yes, 0 no). */
public class AddFriendInfo {

    /**
     * A flag missing from the reply keeps the int default 0, which reads as no.
     */
    private int had_friend;
    private int had_org;
    private int is_payorg;

    public int getHad_friend() {
        return had_friend;
    }

    public int getHad_org() {
        return had_org;
    }

    public int getIs_payorg() {
        return is_payorg;
    }
}
