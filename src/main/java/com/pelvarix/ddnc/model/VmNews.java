package com.pelvarix.ddnc.model;

/**
 * The news feed (LoaderNews.news); no field is read.
 */
public class VmNews extends BaseVm {

    public static class NewsKH extends BaseVm {
    }
}
