/*
 * Serializable summary of one red envelope, built per envelope by RedPackageModel.getRedPackage;
 * its defaults keep every field non-null.
 */
package com.pelmebex.core.redpackage

import java.io.Serializable

data class RedPackageNotifyInfo(
    var redEnvelopeId: String = "",
    var redEnvelopeType: Int = 0,
    var redEnvelopeMessage: String = "",
    var sendUserAvatar: String = "",
    var sendUserNick: String = "",
    var roomUid: Long = 0L,
    var roomTitle: String = ""
) : Serializable
