package com.nc.simplefragment2;

/**
 * Type of the galleries' unused imgLoader6 fields; no member of it is called.
 */
public class ImageLoader {
}
