/*
 * Serializable title-and-content pair; Lombok @Data generates its accessors, equals and hashCode.
 */
package com.pelmebex.core.radish.signin.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImNotice implements Serializable {
	private String title;

	private String content;
}
