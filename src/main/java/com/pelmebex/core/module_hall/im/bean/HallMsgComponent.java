/*
 * Serializable data holder, with Lombok-generated accessors, for one styled text piece of a hall
 * message plus its router type and value.
 */
package com.pelmebex.core.module_hall.im.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class HallMsgComponent implements Serializable {

	private String content;
	private float fontSize;
	private String fontColor;
    private boolean fontBold;

    private int routerType;
    private int routerValue;

}
