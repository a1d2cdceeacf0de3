package com.veldania.priritor;

/**
 * Marks the models that Gson reads and writes by their field names (the JSON keys), so their
 * fields must keep those names.
 */
public interface DontObfuscateInterface {
}
