package com.veldania.priritor.module;

import java.io.Serializable;
import java.util.List;

/** The drink promotions a user may take part in (the user's "activityDrink"). */
public class ActivityDrink implements Serializable {

    private List<Promotions> promotions;

    /**
     * Null when the data carried no promotions list.
     */
    public List<Promotions> getPromotions() {
        return promotions;
    }
}
