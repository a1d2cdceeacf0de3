package com.veldania.priritor.live.net;

/** Marks a bean whose field names are the JSON keys of the live backend, so they must keep their names. */
public interface IDontObfuscate {
}
