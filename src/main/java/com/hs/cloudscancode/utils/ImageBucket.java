/*
 * Plain holder for ImageItem entries grouped under a bucket name, with a count.
 */
package com.hs.cloudscancode.utils;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
