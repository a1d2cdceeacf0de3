package com.priritor.special.views;

/** An entry of TopRightMenu: the coin (or option) name it shows. */
public class MenuItem {

    /**
     * Fixed at construction; the menu shows only this text.
     */
    private final String coinName;

    public MenuItem(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinName() {
        return coinName;
    }
}
