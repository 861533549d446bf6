/*
 * Adds no members of its own to BaseMvpPresenter; it only gives the raw base presenter its own
 * type.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.moshen.base.BaseMvpPresenter;

public class FamilyManagePresenter extends BaseMvpPresenter {
}
