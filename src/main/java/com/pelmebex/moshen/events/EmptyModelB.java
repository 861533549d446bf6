package com.pelmebex.moshen.events;

/**
 * <pre>
 *     desc   : 定义一个空的Model
 * </pre>
 */
public class EmptyModelB {

}
