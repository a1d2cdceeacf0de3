/*
 * Holds one process-wide organization alias in a static field, which starts empty until
 * setOrgAlias stores a value.
 */
package app.config;

public final class OrgAliasStore {
    private static String orgAlias = "";

    public static String getOrgAlias() {
        if (orgAlias == "")
            return "";
        else
            return orgAlias;
    }

    public static void setOrgAlias(String org_alias) {
        orgAlias = org_alias;
    }
}
