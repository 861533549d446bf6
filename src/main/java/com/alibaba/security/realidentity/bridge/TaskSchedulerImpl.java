package com.alibaba.security.realidentity.bridge;

/**
 * The page factory that the module provider hands out.
 */
final class TaskSchedulerImpl implements TaskFactory {
}
