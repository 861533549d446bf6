/*
 * Empty Lombok data class with no fields, so @Data adds only equals, hashCode and toString.
 */
package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

@Data
public class Reward {
}
