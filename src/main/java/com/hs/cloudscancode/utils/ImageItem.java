package com.hs.cloudscancode.utils;

/**
 * One image of an ImageBucket.
 */
public class ImageItem {
}
