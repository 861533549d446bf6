/*
 * Settings passed to BigPhotoActivity as a serialized intent extra: whether saving and deleting
 * are allowed, plus the pager height, which the activity writes in before building its adapter.
 * Setters return the same object so calls can be chained, and unset fields stay false, 0 or null.
 */
package com.pelmebex.moshen.community.photo;

import com.zhihu.matisse.internal.entity.CustomItem;

import java.io.Serializable;

public class PagerOption implements Serializable {

    private boolean save;
    private boolean delete;
    private int layoutHeight;
    private int position;
    private CustomItem customItem;

    public CustomItem getCustomItem() {
        return customItem;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public int getPosition() {
        return position;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isSave() {
        return save;
    }

    public PagerOption setCustomItem(CustomItem customItem) {
        this.customItem = customItem;
        return this;
    }

    public PagerOption setDelete(boolean delete) {
        this.delete = delete;
        return this;
    }

    /**
     * Mutates this object; the activity passes the result straight into its adapter.
     */
    public PagerOption setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        return this;
    }

    public PagerOption setPosition(int position) {
        this.position = position;
        return this;
    }

    public PagerOption setSave(boolean save) {
        this.save = save;
        return this;
    }


}
