/*
 * Holds a tab's id and name; Lombok gives it both an empty constructor and a two-argument one,
 * with id first.
 */
package com.pelmebex.core.home.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A tab of a tab bar: its id and title.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TabInfo implements Serializable {
    private int id;
    private String name;
}
