package com.veldania.priritor.im.util;

/**
 * The IM-group detail page, as its presenter tells it whether the group belongs to a community
 * (isBind 1) and, if so, the group's invite, check and entry settings, the community and the
 * user's role in it.
 */
public interface IMGroupDetailView {

    /**
     * isBind 1 means a community group; the remaining arguments matter only then.
     */
    void isBindSns(int isBind, String openInvite, String openCheck, String entryCondition, String orgAlias,
            String orgName, String role);
}
