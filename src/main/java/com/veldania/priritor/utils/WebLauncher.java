package com.veldania.priritor.utils;

public class WebLauncher {
}
