/*
 * Event wrapping a list of GrabApprenticesInfo entries, with accessors generated by Lombok.
 */
package com.pelmebex.core.mentoring_relationship.event;

import com.pelmebex.core.mentoring_relationship.bean.GrabApprenticesInfo;

import java.util.List;

import lombok.Data;

@Data
public class GrabApprenticesDataEvent {

    private List<GrabApprenticesInfo> grabApprenticesInfoList;
}
