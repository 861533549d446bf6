/*
 * Holds a download's bytes read and its total; count divided by total gives the fraction done.
 */
package com.pelmebex.core.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Progress of a download: bytes read so far out of the total.
 */
@Data
@AllArgsConstructor
public class ProgressInfo {
    private long count;
    private long total;
}
