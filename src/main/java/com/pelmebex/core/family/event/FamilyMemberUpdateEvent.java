/*
 * Event with no fields, so its type alone is the signal.
 */
package com.pelmebex.core.family.event;

public class FamilyMemberUpdateEvent {
}
