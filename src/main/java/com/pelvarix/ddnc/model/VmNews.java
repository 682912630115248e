package com.pelvarix.ddnc.model;

/**
 * Holds NewsKH, an item of the news feed (LoaderNews.news); no field is read.
 */
public class VmNews extends BaseVm {

    /**
     * One item of the news feed; no field is read.
     */
    public static class NewsKH extends BaseVm {
    }
}
