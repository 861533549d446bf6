/*
 * Result of checking an emoji code, as returned by hall/checkCode. Lombok generates the accessors,
 * and getMsg is hand-written so it never returns null.
 */
package com.pelmebex.core.module_hall.secretcode.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckCodeResult implements Serializable {
    /**
     * Values of the type field.
     */
    public static final int TYPE_PWD_CODE_NO_EXIST = 0;//错误暗号
    public static final int TYPE_PWD_CODE_HALL = 1;//房间暗号

    /**
     * Status value for a code that expired or does not exist.
     */
    public static final int CODE_OUT_OF_DATA_OR_NOEXIST = 90131;//暗号过时/不存在

    /**
     * 通用状态码
     */
    private int code;
    /**
     * 返回消息
     */
    private String msg;
    /**
     * 表情暗号
     */
    private String emojiCode;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 厅名
     */
    private String hallName;
    /**
     * 1-房间 0-错误暗号
     */
    private int type;
    /**
     * 是否显示弹窗
     */
    private boolean showDialog;

    public String getMsg() {
        // Storing the empty string means later calls skip this check.
        if (msg == null) {
            msg = "";
        }
        return msg;
    }
}
