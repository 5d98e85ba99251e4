package com.caldetro.hugemountain.http;

/**
 * The tag of DownloadImage.ImageCallback's second imageLoaded overload; no member of it is read.
 */
public class DownloadImageMode {
}
