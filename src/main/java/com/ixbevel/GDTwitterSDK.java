package com.ixbevel;

import java.io.File;
import java.io.InputStream;

/**
 * The media a caller stages for the next tweet: a file, or a stream named by the share content's
 * file name. The file wins when both are set.
 */
public class GDTwitterSDK {
    public static File sMediaFile;
    public static InputStream sMediaInputStream;
}
