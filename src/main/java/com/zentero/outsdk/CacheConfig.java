package com.zentero.outsdk;

/**
 * Settings of the shared image cache.
 */
public final class CacheConfig {
    /** The most bytes of bitmap memory the cache keeps. */
    public int maxSize;
}
