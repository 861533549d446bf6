/*
 * Empty model that takes all of its behaviour from BaseModel and adds no members.
 */
package com.pelmebex.core.activity.model;

import com.pelmebex.core.base.BaseModel;

public class ActivityModel extends BaseModel implements IActivityModel {


}
