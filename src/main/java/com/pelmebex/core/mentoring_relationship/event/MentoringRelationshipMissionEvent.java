/*
 * Event wrapping one custom IM attachment; its chained setter returns the event for inline
 * construction.
 */
package com.pelmebex.core.mentoring_relationship.event;

import com.pelmebex.core.im.custom.bean.CustomAttachment;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MentoringRelationshipMissionEvent {
    private CustomAttachment customAttachment;
}
