/*
 * Interface for the channel statistics singleton; it declares no methods.
 */
package com.pelmebex.core.channel;

import com.pelmebex.core.base.IModel;

public interface IChannelModel extends IModel {
}
