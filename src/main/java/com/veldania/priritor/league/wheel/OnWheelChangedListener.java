package com.veldania.priritor.league.wheel;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
