package com.pelmebex.core.mentoring_relationship.exception;

/**
 * 不能领取徒弟
 */
public class MentoringCanNotPickUpApprenticeException extends Exception {
}
