package com.ixsarex.world.drivingtest.florida.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
