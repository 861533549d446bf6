/*
 * Empty marker interface that model contracts such as IBankCardModel extend.
 */
package com.pelmebex.core.base;

public interface IModel {

}
