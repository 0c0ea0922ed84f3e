// Stand-in for the screen-adapter library, which no registry serves here: it holds the design
// width the app sets at start; nothing in the app reads it back.
package ui.screen.adapter.config;

public class ScreenAdapter {

    /** Width in pixels of the design that layouts are scaled from. */
    public static int designWidth;
}
