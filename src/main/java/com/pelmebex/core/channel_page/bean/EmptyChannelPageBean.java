/*
 * Empty class; it declares no fields and no methods.
 */
package com.pelmebex.core.channel_page.bean;

public class EmptyChannelPageBean {

}
