/*
 * Empty interface extending IModel, declaring no methods of its own.
 */
package com.pelmebex.core.music.model;

import com.pelmebex.core.base.IModel;

public interface ILocalMusicListModel extends IModel {
}
