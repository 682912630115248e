package com.android.base.proguard;

/**
 * Stand-in for the maker's base library (not served): marks classes whose names must be kept.
 */
public interface Keep {
}
