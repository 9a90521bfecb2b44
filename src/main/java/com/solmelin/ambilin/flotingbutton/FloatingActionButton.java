package com.solmelin.ambilin.flotingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The add button that floats over the schedule list; the layout gives it its word and colour, and
 * the screen listens for its clicks.
 */
public class FloatingActionButton extends TextView {

    /**
     * Only the constructor used for inflation from a layout is defined. Building one in code needs
     * an AttributeSet.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
