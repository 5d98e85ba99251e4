package com.caldetro.hugemountain;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
