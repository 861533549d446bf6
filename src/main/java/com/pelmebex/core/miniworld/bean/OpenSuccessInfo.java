/*
 * Carries one warning text string, its only field.
 */
package com.pelmebex.core.miniworld.bean;

import lombok.Data;

@Data
public class OpenSuccessInfo {
    private String warn;
}
