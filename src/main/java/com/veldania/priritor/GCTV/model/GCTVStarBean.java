package com.veldania.priritor.GCTV.model;

/** One page of stars (featured people) that the circle search finds; no field is read yet. */
public class GCTVStarBean {
}
