package com.priritor.special.views.bean;

/** The body of the race-car club detail (items/clubdetailapi) reply; no caller reads a field of it yet. */
public class BCarClubInfoBean {
}
