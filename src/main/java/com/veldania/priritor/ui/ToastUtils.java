package com.veldania.priritor.ui;

public class ToastUtils {
}
