package com.veldania.priritor.utils;

public class DensityUtils {
}
