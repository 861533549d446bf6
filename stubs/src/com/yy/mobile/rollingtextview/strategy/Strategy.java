// Stand-in for RollingTextView (com.yy.mobile.rollingtextview): the ready-made char order strategies.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    private Strategy() {
    }

    /** The new character at once. */
    public static CharOrderStrategy NoAnimation() {
        return (order, from, to, fraction) -> to;
    }

    /** The shorter way through the order list, up or down. */
    public static CharOrderStrategy NormalAnimation() {
        return (order, from, to, fraction) -> step(order, from, to, fraction, 0);
    }

    /** Always the same way round: forward through the order for SCROLL_UP and SCROLL_LEFT, else backward. */
    public static CharOrderStrategy SameDirectionAnimation(Direction direction) {
        final int sign = direction == Direction.SCROLL_UP || direction == Direction.SCROLL_LEFT ? 1 : -1;
        return (order, from, to, fraction) -> step(order, from, to, fraction, sign);
    }

    /** Like an odometer: each digit rolls the same way round, in the given direction. */
    public static CharOrderStrategy CarryBitAnimation(Direction direction) {
        return SameDirectionAnimation(direction);
    }

    private static char step(String order, char from, char to, float fraction, int sign) {
        int a = order.indexOf(from);
        int b = order.indexOf(to);
        if (a < 0 || b < 0 || fraction >= 1f) {
            return fraction >= 0.5f ? to : from;
        }
        int n = order.length();
        int distance;
        if (sign > 0) {
            distance = ((b - a) % n + n) % n;
        } else if (sign < 0) {
            distance = -(((a - b) % n + n) % n);
        } else {
            distance = b - a;
        }
        int index = a + Math.round(distance * fraction);
        return order.charAt(((index % n) + n) % n);
    }
}
