/*
 * Empty interface implemented by DownloadModel; it declares no methods.
 */
package com.pelmebex.core.community.download;

public interface IDownloadModel {
}
