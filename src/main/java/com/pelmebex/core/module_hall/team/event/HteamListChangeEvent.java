/*
 * An empty class with no fields or methods, so only its type carries information.
 */
package com.pelmebex.core.module_hall.team.event;

public class HteamListChangeEvent {
}
