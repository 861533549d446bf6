/*
 * Checks that CustomAttachParser turns the JSON form {first, second, data} into the attachment
 * type the pair selects, and returns null when none fits. A FaceAttachment is serialized with
 * toJson and parsed back so its fields can be compared, a red packet is parsed from a literal
 * body, and malformed or unknown messages must give null rather than throw.
 */
package com.pelmebex.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelmebex.core.im.custom.bean.CustomAttachParser;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.im.custom.bean.RedPacketAttachment;
import com.pelmebex.core.room.face.FaceReceiveInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Custom IM messages: the wire form {first, second, data} and the attachment each pair makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomAttachParserTest {
    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void aSentFaceComesBackAsTheSameFaces() {
        FaceAttachment sent = new FaceAttachment(9, 91);
        sent.setUid(1001L);
        sent.setFaceReceiveInfos(Arrays.asList(face(1001L, 7, 2, 5), face(1002L, 7, 1)));

        // toJson(true) yields the wire string the parser reads, so this round trip checks that
        // both directions agree.
        MsgAttachment parsed = parser.parse(sent.toJson(true));

        assertTrue(parsed instanceof FaceAttachment);
        FaceAttachment face = (FaceAttachment) parsed;
        assertEquals(9, face.getFirst());
        assertEquals(91, face.getSecond());
        assertEquals(1001L, face.getUid());
        assertEquals(2, face.getFaceReceiveInfos().size());
        // Result indexes survive the round trip in their original order.
        assertEquals(Arrays.asList(2, 5), face.getFaceReceiveInfos().get(0).getResultIndexes());
        assertEquals(1002L, face.getFaceReceiveInfos().get(1).getUid());
    }

    @Test
    public void aRedPacketFromTheServerCarriesItsPacket() {
        MsgAttachment parsed = parser.parse(
                "{\"first\":11,\"second\":111,\"data\":{\"packetId\":5,\"packetName\":\"新人\",\"packetNum\":8.8}}");

        assertTrue(parsed instanceof RedPacketAttachment);
        assertEquals("新人", ((RedPacketAttachment) parsed).getRedPacketInfo().getPacketName());
        assertEquals(5L, ((RedPacketAttachment) parsed).getRedPacketInfo().getPacketId());
    }

    @Test
    public void messagesThatNoAttachmentFitsParseToNull() {
        // An unknown first, a known first with an unknown second, a missing second, and text that
        // is not JSON all give null.
        assertNull(parser.parse("{\"first\":9999,\"second\":1,\"data\":{}}"));
        assertNull(parser.parse("{\"first\":3,\"second\":99,\"data\":{}}"));
        assertNull(parser.parse("{\"first\":9,\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }

    /**
     * Builds one receiver's face result: the nick is "u" plus the uid, and the varargs become the
     * result-index list in order.
     */
    private static FaceReceiveInfo face(long uid, int faceId, Integer... results) {
        FaceReceiveInfo info = new FaceReceiveInfo();
        info.setUid(uid);
        info.setNick("u" + uid);
        info.setFaceId(faceId);
        info.setResultIndexes(Arrays.asList(results));
        return info;
    }
}
