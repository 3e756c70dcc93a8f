package com.novoda.imageloader.demo.activity;

/**
 * Stand-in for the image loader demo's small-image list screen: only its class name is read, as
 * the name of the thumbnail table.
 */
public class LongSmallImageList {
}
