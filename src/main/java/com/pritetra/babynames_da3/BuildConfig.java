package com.pritetra.babynames_da3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
