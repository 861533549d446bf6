/*
 * Interface that extends IModel and declares no methods of its own.
 */
package com.pelmebex.core.activity.model;

import com.pelmebex.core.base.IModel;

public interface IActivityModel extends IModel {
}
