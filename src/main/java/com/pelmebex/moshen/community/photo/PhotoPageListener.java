/*
 * Each call carries the index of the page that was touched.
 */
package com.pelmebex.moshen.community.photo;

/**
 * What a page of the big-photo pager reports to its screen.
 */
public interface PhotoPageListener {

    void onPhotoLongClick(int position);

    void onPhotoTap(int position);
}
