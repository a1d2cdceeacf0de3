package com.veldania.priritor.ui;

public class LoadingHelper {
}
