/*
 * Carries a gift id and a list of integer lists for the draw-gift effect message. packData and
 * parseData write and read them under the same two keys, "giftId" and "drawFixedArray".
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class DrawGiftAttachment extends CustomAttachment {
    private List<List<Integer>> drawFixedArray;
    private int giftId;

    public DrawGiftAttachment(int first, int second) {
        super(first, second);
    }

    public List<List<Integer>> getDrawFixedArray() {
        return drawFixedArray;
    }

    public int getGiftId() {
        return giftId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("drawFixedArray", drawFixedArray);
        object.put("giftId", giftId);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue gives 0 when "giftId" is absent, so the field can never be left without a
        // value.
        giftId = data.getIntValue("giftId");
        // The TypeReference passes the nested generic type to fastjson, so each inner list holds
        // Integer values. For example, [[1,2],[3,4]] gives two inner lists of two numbers each.
        drawFixedArray = (List<List<Integer>>) data.getObject("drawFixedArray", new TypeReference<List<List<Integer >>>() {}.getType());
    }

    public void setDrawFixedArray(List<List<Integer>> drawFixedArray) {
        this.drawFixedArray = drawFixedArray;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }
}
