/*
 * Empty BaseModel subclass implementing IModel, with no members of its own.
 */
package com.pelmebex.core.music.model;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.base.IModel;

public class LocalMusicListModel extends BaseModel implements IModel {
}
