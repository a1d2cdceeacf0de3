/*
 * A plain holder with a getter and setter for each field and no logic of its own. Other code fills
 * it in and reads it back. The five step fields are set independently, so a reader must treat null
 * as "not yet run" and compare anything else against the three step strings.
 */
package com.priritor.special.models;

/**
 * How far the first-run invite flow got: each step is "success", "failed" or "break" (skipped),
 * null while it has not run; plus what the guide dialogs show about the inviter and the community.
 */
public class FlowState {

    /**
     * Outcome of creating the account: one of the three step strings, or null.
     */
    private String alreadyCreateUser;
    /**
     * Outcome of fetching the inviter's details.
     */
    private String alreadyInviteInfo;
    /**
     * Outcome of adding the inviter as a friend.
     */
    private String alreadyAddFriend;
    private String alreadyAddBBS;
    /**
     * Outcome of establishing the invite relation.
     */
    private String alreadyAddRelation;
    /** "free" or "pay". */
    private String communityType;
    /**
     * A primitive, so it reads false until set, unlike the step fields, which start null.
     */
    private boolean havePsw;
    /**
     * This field and the four after it are only display data; none of the step fields depend on
     * them.
     */
    private String invited_Name;
    private String invited_Icon;
    private String community_Name;
    private String community_Icon;
    private String community_Alias;

    public String getAlreadyCreateUser() {
        return alreadyCreateUser;
    }

    public void setAlreadyCreateUser(String alreadyCreateUser) {
        this.alreadyCreateUser = alreadyCreateUser;
    }

    public String getAlreadyInviteInfo() {
        return alreadyInviteInfo;
    }

    public void setAlreadyInviteInfo(String alreadyInviteInfo) {
        this.alreadyInviteInfo = alreadyInviteInfo;
    }

    public String getAlreadyAddFriend() {
        return alreadyAddFriend;
    }

    public void setAlreadyAddFriend(String alreadyAddFriend) {
        this.alreadyAddFriend = alreadyAddFriend;
    }

    public String getAlreadyAddBBS() {
        return alreadyAddBBS;
    }

    public void setAlreadyAddBBS(String alreadyAddBBS) {
        this.alreadyAddBBS = alreadyAddBBS;
    }

    public String getAlreadyAddRelation() {
        return alreadyAddRelation;
    }

    public void setAlreadyAddRelation(String alreadyAddRelation) {
        this.alreadyAddRelation = alreadyAddRelation;
    }

    public String getCommunityType() {
        return communityType;
    }

    public void setCommunityType(String communityType) {
        this.communityType = communityType;
    }

    public boolean isHavePsw() {
        return havePsw;
    }

    public void setHavePsw(boolean havePsw) {
        this.havePsw = havePsw;
    }

    public String getInvited_Name() {
        return invited_Name;
    }

    public void setInvited_Name(String invited_Name) {
        this.invited_Name = invited_Name;
    }

    public String getInvited_Icon() {
        return invited_Icon;
    }

    public void setInvited_Icon(String invited_Icon) {
        this.invited_Icon = invited_Icon;
    }

    public String getCommunity_Name() {
        return community_Name;
    }

    public void setCommunity_Name(String community_Name) {
        this.community_Name = community_Name;
    }

    public String getCommunity_Icon() {
        return community_Icon;
    }

    public void setCommunity_Icon(String community_Icon) {
        this.community_Icon = community_Icon;
    }

    public String getCommunity_Alias() {
        return community_Alias;
    }

    public void setCommunity_Alias(String community_Alias) {
        this.community_Alias = community_Alias;
    }
}
