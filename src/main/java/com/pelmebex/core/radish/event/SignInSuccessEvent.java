/*
 * Empty event that SignInModel.sign posts after a successful sign-in.
 */
package com.pelmebex.core.radish.event;

public class SignInSuccessEvent {}
