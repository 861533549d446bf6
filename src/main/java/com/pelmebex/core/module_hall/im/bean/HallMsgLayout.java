/*
 * Pairs one title component with an ordered list of content components to describe a hall message
 * layout.
 */
package com.pelmebex.core.module_hall.im.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HallMsgLayout implements Serializable {

    private HallMsgComponent title;

    private List<HallMsgComponent> contents;

}
