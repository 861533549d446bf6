/*
 * Oracle message fields: the sender's uid and nick, the room uid, the charge product, the drawn
 * gold amount and the draw text.
 */
package com.pelmebex.core.im.custom.bean;

import lombok.Data;

/**
 * 神谕消息
 *
 */
@Data
public class TarotMsgBean {

    private long uid;
    private String nick;
    private long roomUid;
    private String chargeProdId;
    private String chargeProdName;
    private long drawGoldNum;
    private String drawMsgText;
}
