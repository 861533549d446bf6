/*
 * Carries a gold split notice with a nick and a gold amount, packed as two JSON keys and read back
 * from the same keys.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class CarveUpGoldAttachment extends CustomAttachment {

    private String nick;
    private int goldNum;

    public CarveUpGoldAttachment(int first, int second) {
        super(first, second);
    }

    public int getGoldNum() {
        return goldNum;
    }

    /**
     * A null nick is replaced with an empty string and stored, so later calls and packData see it
     * too.
     */
    public String getNick() {
        if (nick == null) {
            nick = "";
        }
        return nick;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("goldNum", goldNum);
        object.put("nick", nick);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        nick = object.getString("nick");
        goldNum = object.getInteger("goldNum");
    }

}
