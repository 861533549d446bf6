/*
 * Lazily created singleton BaseModel implementing IMusicListModel; the private constructor and
 * holder class make getInstance the only way to obtain it.
 */
package com.pelmebex.core.music.model;

import com.pelmebex.core.base.BaseModel;

public class MusicListModel extends BaseModel implements IMusicListModel {


    public static MusicListModel getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static class SingletonHolder {
        private final static MusicListModel INSTANCE = new MusicListModel();
    }

    private MusicListModel() {
    }
}
