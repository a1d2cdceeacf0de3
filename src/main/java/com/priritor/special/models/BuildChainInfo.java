package com.priritor.special.models;

/** Reply of establishRelation: have_relation "1" when the invite relation now stands, "0" when it failed. */
public class BuildChainInfo {

    /**
     * A string: compare with "1". It is null when the reply leaves it out.
     */
    private String have_relation;

    public String getHave_relation() {
        return have_relation;
    }
}
