package com.coohua.lib_tongdun;

/**
 * Stand-in for the maker's risk SDK (Tongdun, not served): the device black box it would fill in.
 * Nothing sets it here, so Login waits for it and then uses its "default" value.
 */
public class Tongdun {

    public static String tdBlackBox;
}
