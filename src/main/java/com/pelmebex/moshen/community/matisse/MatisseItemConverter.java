/*
 * Converts between Matisse CustomItem lists and the app's media types. Either method returns an
 * empty list on null input, so callers can iterate the result without a check.
 */
package com.pelmebex.moshen.community.matisse;

import com.pelmebex.core.community.bean.DynamicMedia;
import com.zhihu.matisse.internal.entity.CustomItem;

import java.util.ArrayList;
import java.util.List;

public class MatisseItemConverter {

    public static List<String> toPaths(List<CustomItem> cl){
        List<String> rl = new ArrayList<>();
        if (cl==null){
            return rl;
        }

        for (CustomItem ci:cl){
            rl.add(ci.getPath());
        }

        return rl;
    }

    public static ArrayList<CustomItem> toCustomItems(List<DynamicMedia> dml){
        ArrayList<CustomItem> list = new ArrayList<>();

        if (dml == null){
            return list;
        }

        for (DynamicMedia dm:dml){
            CustomItem item = new CustomItem();
            item.setPath(dm.getResUrl());
            // The type starts at -1 and becomes 0 for JPG or PNG and 1 for GIF. JPG or PNG is
            // tested first, so it wins if both tests hold. The raw format string is copied as
            // well.
            item.setFileType(-1);
            if (dm.isJpgOrPng()){
                item.setFileType(0);
            } else if(dm.isGif()){
                item.setFileType(1);
            }
            item.setFormat(dm.getFormat());
            list.add(item);
        }

        return list;
    }
}
