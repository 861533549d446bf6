/*
 * Holds the open-envelope response: the items, the envelope itself and a state code.
 */
package com.pelmebex.core.redpackage

data class RedPackageInfo(
    var redEnvelopeItemVOs: List<RedEnvelopeItemVO>? = null,
    var redEnvelopeVO: RedEnvelopeVO? = null,
    var redEnvelopeState: Int = 0
)
