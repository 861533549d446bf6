/*
 * Subclass of FileProvider with no added behaviour, giving the provider its own class name.
 */
package com.pelmebex.moshen.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
