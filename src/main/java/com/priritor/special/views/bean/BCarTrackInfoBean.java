package com.priritor.special.views.bean;

/** The body of the race-car track detail (items/trackdetail) reply; no caller reads a field of it yet. */
public class BCarTrackInfoBean {
}
