/*
 * Empty interface that IAcitivityBase extends.
 */
package com.pelmebex.moshen.base;

public interface IBase {

}
