/*
 * Callback pair for reporting vertical scroll direction to a listener.
 */
package com.solmelin.ambilin.flotingbutton;

public interface ScrollDirectionListener {

    void onScrollUp();

    void onScrollDown();

}
