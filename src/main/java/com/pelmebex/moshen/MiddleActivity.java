package com.pelmebex.moshen;

/**
 * The app's other pass-through screen (the manifest's MiddleActivity): like NimMiddleActivity it hands its intent
 * on to the main screen and closes.
 */
public class MiddleActivity extends NimMiddleActivity {
}
