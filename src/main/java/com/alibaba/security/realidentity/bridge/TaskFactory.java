package com.alibaba.security.realidentity.bridge;

/**
 * Makes the H5 pages of the verification flow.
 */
public interface TaskFactory {
}
