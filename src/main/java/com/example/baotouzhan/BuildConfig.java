package com.example.baotouzhan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
