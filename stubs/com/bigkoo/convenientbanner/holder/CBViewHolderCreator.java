/*
 * Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves:
 * makes the holder that builds and fills each page of the banner.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    T createHolder();
}
