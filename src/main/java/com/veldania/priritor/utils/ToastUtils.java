package com.veldania.priritor.utils;

public class ToastUtils {
}
