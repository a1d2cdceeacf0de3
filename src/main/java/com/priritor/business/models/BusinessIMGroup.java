/*
 * Holds one IM group record as Serializable plain fields with getters and setters, with no logic
 * or validation. Most values are strings; the owner id and both member counts are ints.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;

public class BusinessIMGroup implements DontObfuscateInterface,Serializable {
    private String id;//创建关系ID
    private String org_alias;//分组名
    private String gid;//IM分组id
    private String name;//IM分组名称
    /**
     * Int, while fu_ownerId below is a String, so convert one side before comparing them.
     */
    private int ownerId;//创建人id
    private String fu_ownerId;
    private String avatar;//SNS头像
    /**
     * Invite, check and entry settings are kept as strings. The bean does no parsing, so callers
     * decide which values count as enabled.
     */
    private String open_invite;//开启邀请
    private String open_check;//开启审核
    /**
     * The field and accessor names spell it condtion. Renaming either changes the serialized field
     * name or the bean property name.
     */
    private String entry_condtion;//入群条件
    private String create_time;//创建时间
    private String update_time;//更新时间
    /**
     * Neither count is checked against the other, so currentMembers can exceed maxGroupMembers if
     * set that way. Both default to 0.
     */
    private int currentMembers;//当前成员数
    private int maxGroupMembers;//群组允许的最大成员数

    /**
     * Like every String getter in this class, returns null when the field was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_invite() {
        return open_invite;
    }

    public void setOpen_invite(String open_invite) {
        this.open_invite = open_invite;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOpen_check() {
        return open_check;
    }

    public void setOpen_check(String open_check) {
        this.open_check = open_check;
    }

    public String getEntry_condtion() {
        return entry_condtion;
    }

    public void setEntry_condtion(String entry_condtion) {
        this.entry_condtion = entry_condtion;
    }

    public String getOrg_alias() {
        return org_alias;
    }

    public void setOrg_alias(String org_alias) {
        this.org_alias = org_alias;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getFu_ownerId() {
        return fu_ownerId;
    }

    public void setFu_ownerId(String fu_ownerId) {
        this.fu_ownerId = fu_ownerId;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCurrentMembers() {
        return currentMembers;
    }

    public void setCurrentMembers(int currentMembers) {
        this.currentMembers = currentMembers;
    }

    public int getMaxGroupMembers() {
        return maxGroupMembers;
    }

    public void setMaxGroupMembers(int maxGroupMembers) {
        this.maxGroupMembers = maxGroupMembers;
    }
}
