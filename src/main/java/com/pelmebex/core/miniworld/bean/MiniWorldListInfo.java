/*
 * Wraps a list of records whose element type the caller chooses.
 */
package com.pelmebex.core.miniworld.bean;

import java.util.List;

import lombok.Data;

@Data
public class MiniWorldListInfo<T> {
    private List<T> records;
}
