/*
 * Empty marker class with no fields; its type alone is the signal.
 */
package com.pelmebex.core.music.event;

public class CurrentMusicUpdateEvent {
}
