/*
 * Holds a target view with its padding and corner radii. The horizontal and vertical setters also
 * overwrite both matching per-side paddings, so a per-side setter called later changes one side
 * only. Lombok generates the getters, equals, hashCode and toString.
 */
package com.pelmebex.moshen.ui.widget.higuide;

import android.view.View;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class LightConfig {

    private View view;
    private int hPadding;
    private int vPadding;
    @Setter
    private float[] radius;
    @Setter
    private int leftPadding;
    @Setter
    private int rightPadding;
    @Setter
    private int topPadding;
    @Setter
    private int bottomPadding;


    public LightConfig(View view) {
        this.view = view;
    }

    public void setHorizontalPadding(int hPadding) {
        this.hPadding = hPadding;
        this.leftPadding = this.rightPadding = hPadding;
    }

    public void setVerticalPadding(int vPadding) {
        this.vPadding = vPadding;
        this.topPadding = this.bottomPadding = vPadding;
    }
}
