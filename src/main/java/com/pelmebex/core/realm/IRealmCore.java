/*
 * Declares one accessor through which callers obtain a Realm instance.
 */
package com.pelmebex.core.realm;

import io.realm.Realm;

public interface IRealmCore {

    Realm getRealm();
}
