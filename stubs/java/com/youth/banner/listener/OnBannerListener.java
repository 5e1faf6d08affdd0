/*
 * Replacement for the Banner library (com.youth.banner), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.youth.banner.listener;

/** Told which page of a banner the user tapped (0-based, in the order of setImages). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
