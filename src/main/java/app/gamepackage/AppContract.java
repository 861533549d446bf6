/*
 * Holds the content URI for app rows: the provider authority followed by the apps path segment.
 */
package app.gamepackage;

import android.net.Uri;
import android.provider.BaseColumns;

import com.cocos.game.content.AppProvider;

public class AppContract implements BaseColumns {
    // the content uri for providing app data
    public static final Uri contentUri = Uri.parse("content://" + AppProvider.AUTHORITY + "/apps");
}
