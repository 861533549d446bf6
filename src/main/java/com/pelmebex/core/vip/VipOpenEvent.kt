/*
 * Empty class with no fields; an instance carries no data beyond its type.
 */
package com.pelmebex.core.vip

class VipOpenEvent
