package com.zentero.framework;

/**
 * How HttpLoadThread sends its parameters.
 */
public enum HttpRequestMode {
    POST
}
