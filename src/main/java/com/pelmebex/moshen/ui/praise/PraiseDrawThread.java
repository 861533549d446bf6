/*
 * Empty Thread subclass; HiPraiseAnimationView holds one as a field.
 */
package com.pelmebex.moshen.ui.praise;

public class PraiseDrawThread extends Thread {
}
