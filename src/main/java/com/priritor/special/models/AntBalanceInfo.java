package com.priritor.special.models;

/** Reply of the ant-coin balance lookup (api/getuserinfo). */
public class AntBalanceInfo {

    /**
     * A string as received; it must be parsed before any arithmetic.
     */
    private String lot_balance;

    public String getLot_balance() {
        return lot_balance;
    }
}
