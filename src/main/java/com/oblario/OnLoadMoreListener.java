/*
 * Single callback with no arguments, so the listener itself decides what to fetch next.
 */
package com.oblario;

/**
 * Told by a list adapter when the user has scrolled to the end of the rows loaded so far.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
