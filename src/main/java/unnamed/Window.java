/*
 * Full-screen top-level container whose own children are a horizontally laid-out content row and a
 * scrolling pane; every widget passed to add goes into the pane. layout sizes the window to the
 * canvas, decides which scroll bars to show and shifts the pane by their offsets. Key and pointer
 * input reach the focused widget first, then fall back to moving focus or scrolling. The bars are
 * parented to the window but never added as children, so paint, tick and onPointerPressed handle
 * them directly.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Window extends Container {
    /**
     * Scroll-bar policies: 1 keeps a bar always shown; any other value, including the 2 the
     * constructor sets, shows the bar only when the pane overflows the screen.
     */
    private int horizontalPolicy;
    private int verticalPolicy;
    private ScrollBar verticalBar;
    private ScrollBar horizontalBar;
    private Widget focusedWidget;
    private Container content;
    protected Container pane;
    protected Vector menuItems;

    public Window() {
        this.setName("Window");
        content = new Container();
        content.setLayout(Handler.horizontalLayout);
        pane = new Container();
        pane.setName("WindowPane");
        // super.add bypasses the overriding add, which would otherwise put these containers inside
        // the pane.
        super.add(content);
        super.add(pane);
        this.verticalPolicy = this.horizontalPolicy = 2;
        horizontalBar = new ScrollBar(0);
        horizontalBar.setContent(pane);
        horizontalBar.setParent(this);
        verticalBar = new ScrollBar(1);
        verticalBar.setContent(pane);
        verticalBar.setParent(this);
    }

    /**
     * Always returns the canvas singleton, whatever setParent was given.
     */
    public final Node getParent() {
        return MainCanvas.getInstance();
    }

    /**
     * Default hooks: onBack, onMenu and onSlideout do nothing, hasBack is true, and hasMenu and
     * hasSlideout are false; subclasses override them.
     */
    protected void onBack() {
    }
    
    protected boolean hasBack() {
        return true;
    }

    public boolean hasMenu() {
        return false;
    }

    public boolean hasSlideout() {
        return false;
    }

    public final void addContent(Widget c) {
        content.add(c);
    }

    public final void add(Widget w) {
        pane.add(w);
        pane.setParent(this);
        // The first added focusable widget receives focus; setFocus requires a focusable one.
        if(focusedWidget == null && w.isFocusable()) {
            this.setFocus(w);
        }
    }

    /**
     * Falls back to the system face in plain style; 8 is Font.SIZE_SMALL.
     */
    public final Font getFont() {
        Font f = super.getFont();
        if (f == null) {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 8);
        }
        return f;
    }
    
    public final void layout() {
        MainCanvas canvas = MainCanvas.getInstance();

        int maxWidth = canvas.getWidth();
        int maxHeight = canvas.getHeight();
        
        // The size is set to the full canvas before the children are laid out, and again at the
        // end.
        setWidth(maxWidth);
        setHeight(maxHeight);

        super.layout();

        int leftInset = 0;
        int topInset = 0;
        
        if (horizontalBar != null) {
            Size horizontalSize = horizontalBar.getEffectiveSize();
            // The bar is hidden when the policy allows it and the pane fits the screen width.
            // Otherwise it is pinned to the bottom edge at its preferred height, and that height
            // goes into leftInset to shorten the vertical bar.
            if (horizontalPolicy != 1 && pane.getWidth() <= maxWidth) {
                horizontalBar.setShown(false);
            } else {
                horizontalBar.setPosition(0, maxHeight - horizontalSize.height);
                horizontalBar.setHeight(horizontalSize.height);
                horizontalBar.setShown(true);
                leftInset = horizontalSize.height;
            }
        }
        
        if (verticalBar != null) {
            Size verticalSize = verticalBar.getEffectiveSize();
            // The fit test measures the pane against the height left below pane.y. A shown bar
            // sits on the right edge starting at pane.y, and its width goes into topInset to
            // shorten the horizontal bar.
            if (verticalPolicy != 1 && pane.getHeight() <= maxHeight - pane.y) {
                verticalBar.setShown(false);
            } else {
                verticalBar.setPosition(maxWidth - verticalSize.width, pane.y);
                verticalBar.setWidth(verticalSize.width);
                verticalBar.setShown(true);
                topInset = verticalSize.width;
            }
        } else {
            verticalBar = null;
        }

        int innerWidth = 0;
        int innerHeight = 0;

        // Example: on a 240x320 canvas with pane.y 30 and both bars shown 6 pixels thick, the
        // horizontal bar is 234 wide and the vertical bar is 320-30-6 = 284 high.
        if (horizontalBar != null && horizontalBar.isShown()) {
            horizontalBar.setWidth(maxWidth - topInset);
            innerWidth = -horizontalBar.getOffset();
        }
        if (verticalBar != null && verticalBar.isShown()) {
            verticalBar.setHeight(maxHeight - pane.y - leftInset);
            innerHeight = -verticalBar.getOffset();
        }

        // The pane is shifted by the negated bar offsets; a hidden bar contributes 0, so that axis
        // is not shifted.
        pane.setOffset(innerWidth, innerHeight);
        setWidth(maxWidth);
        setHeight(maxHeight);
    }

    /**
     * Only focusable widgets can take focus; others cause IllegalArgumentException. The
     * repainted area is at most half the window height.
     */
    protected final void setFocus(Widget widget) {
        if(widget.isFocusable()) {
            if (focusedWidget != null) {
                focusedWidget.setFocused(false);
            }
            focusedWidget = widget;
            focusedWidget.setFocused(true);        
            int fw = focusedWidget.getWidth();
            // The repaint covers the widget's top area, capped at half the window height: a
            // 200-pixel widget in a 320-pixel window repaints 160 rows.
            int fh = focusedWidget.getHeight() > getHeight() / 2 ? getHeight() / 2: focusedWidget.getHeight();            
            focusedWidget.repaintAt(0, 0, fw, fh);
            this.requestRepaint(544);
        } else {
            throw new IllegalArgumentException("Can't give focus to a non focusable component");
        }
    }

    public final Widget getFocused() {
        return focusedWidget;
    }

    public final void paint(Graphics graphics) {
        super.paint(graphics);
        // The bars paint after the children, each clipped to its own bounds, so they lie over the
        // pane.
        if (horizontalBar != null && horizontalBar.isShown()) {
            UiPainter.applyWidgetClip(graphics, horizontalBar);
            horizontalBar.paint(graphics);
        }

        if (verticalBar != null && verticalBar.isShown()) {
            UiPainter.applyWidgetClip(graphics, verticalBar);
            verticalBar.paint(graphics);
        }
    }

    public final void setViewport(int x, int y, int width, int height) {
        // The region is clamped to start at 0 and end inside the pane: pane width 300, x 250 and
        // width 100 give hw 50. Both shown bars receive the same region.
        int hx = Math.max(0, x);
        int vy = Math.max(0, y);
        int hw = Math.min(this.pane.getWidth() - hx, width);
        int vh = Math.min(this.pane.getHeight() - vy, height);

        if (horizontalBar != null && horizontalBar.isShown()) {
            horizontalBar.setVisibleRegion(hx, vy, hw, vh);
        }

        if (verticalBar != null && verticalBar.isShown()) {
            verticalBar.setVisibleRegion(hx, vy, hw, vh);
        }
    }

    public void resetScroll() {
        if (verticalBar != null) verticalBar.reset();
        if (horizontalBar != null) horizontalBar.reset();
    }

    /**
     * Moves the focus: 1 and 2 search from the focused widget's parent,
     * 3 and 4 from the focused widget itself; 1 and 4 do not wrap around.
     */
    private boolean moveFocus(int direction) {
        boolean circular = true;
        Widget next;
        if (focusedWidget != null) {
            Container parent;
            Widget after = null;
            Container from = null;

            parent = (Container) focusedWidget.getParent();
            switch (direction) {
                case 1:
                    after = parent;
                    from = (Container) parent.getParent();
                    circular = false;
                    break;
                case 2:
                    after = parent;
                    from = (Container) parent.getParent();
                    break;
                case 3:
                    after = focusedWidget;
                    from = parent;
                    break;
                case 4:
                    after = focusedWidget;
                    from = parent;
                    circular = false;
                    break;
            }

            next = from.nextFocusable(after, circular);
        } else {
            // With nothing focused, the search runs over this whole window with wrap-around,
            // starting from no widget.
            next = nextFocusable(null, true);
        }
        // Finding nothing, or only the current widget, returns false so that onKeyPressed can fall
        // back to scrolling.
        if (next != null && next != focusedWidget) {
            if (focusedWidget != null) {
                focusedWidget.setFocused(false);
            }
            setFocus(next);
            return true;
        }
        return false;
    }
    
    public final void tick() {
        // Shown bars tick before the children.
        if (horizontalBar != null && horizontalBar.isShown()) {
            horizontalBar.tick();
        }
        
        if (verticalBar != null && verticalBar.isShown()) {
            verticalBar.tick();
        }
        
        super.tick();
    }

    public final boolean onPointerPressed(int x, int y) {
        boolean handled = false;
        int sx = x;
        int sy = y;

        // Each shown bar either takes a press that lands on it or adds its offset to the
        // coordinate, turning screen coordinates into pane coordinates: a press at y 50 with
        // vertical offset 100 looks up y 150. The vertical bar is checked first.
        if (verticalBar != null && verticalBar.isShown()) {
            if (verticalBar.containsPoint(x, y)) {
                handled = verticalBar.onPointerPressed(x, y);
            } else {
                sy += verticalBar.getOffset();
            }
        }

        if (!handled && horizontalBar != null && horizontalBar.isShown()) {
            if (horizontalBar.containsPoint(x, y)) {
                handled = horizontalBar.onPointerPressed(x, y);
            } else {
                sx += horizontalBar.getOffset();
            }
        }

        if (!handled) {
            Widget child = childAt(sx, sy);
            // A press is ignored while another widget has focus pending. Otherwise it is consumed:
            // an already focused child gets it in its own coordinates, relative to its screen
            // position, while an unfocused focusable child only gains focus.
            if ((focusedWidget == child || focusedWidget == null || !focusedWidget.isFocusPending()) && child != null) {
                handled = true;
                if (child.isFocused()) {
                    Iso8601 pos = child.getScreenPosition();
                    handled = child.onPointerPressed(sx - pos.first, sy - pos.second);
                } else if (child.isFocusable()) {
                    setFocus(child);
                }
            }
        }
        return handled;
    }
    
    protected final boolean onPointerDragged(int x, int y, int deltaX, int deltaY) {
        // Drags reach only a focused widget with focus pending, and the window never reports them
        // as handled.
        if (focusedWidget != null && focusedWidget.isFocusPending()) {
            focusedWidget.onPointerDragged(x, y, deltaX, deltaY);
        }
        return false;
    }

    public void onMenu() {
    }

    public void onSlideout() {
    }

    public boolean onKeyPressed(int keyCode) {
        boolean handled = false;

        // The focused widget gets the key first; only a key it leaves unhandled is mapped to a
        // game action.
        if (focusedWidget != null && focusedWidget.isVisible()) {
            handled = focusedWidget.onKeyPressed(keyCode);
        }

        if (!handled) {
            // UP uses direction 1, DOWN 2, RIGHT 3 and LEFT 4. When focus cannot move, a shown bar
            // on that axis scrolls back or forward and the key counts as handled.
            switch (MainCanvas.getInstance().getGameAction(keyCode)) {
                case Canvas.UP:
                    handled = moveFocus(1);
                    if (!handled) {
                        if (verticalBar != null && verticalBar.isShown()) {
                            verticalBar.scrollBack();
                            handled = true;
                        }
                    }
                    break;
                case Canvas.LEFT:
                    handled = moveFocus(4);
                    if (!handled) {
                        if (horizontalBar != null && horizontalBar.isShown()) {
                            horizontalBar.scrollBack();
                            handled = true;
                        }
                    }
                    break;
                case Canvas.RIGHT:
                    handled = moveFocus(3);
                    if (!handled) {
                        if (horizontalBar != null && horizontalBar.isShown()) {
                            horizontalBar.scrollForward();
                            handled = true;
                        }
                    }
                    break;
                case Canvas.DOWN:
                    handled = moveFocus(2);
                    if (!handled) {
                        if (verticalBar != null && verticalBar.isShown()) {
                            verticalBar.scrollForward();
                            handled = true;
                        }
                    }
                    break;
            }
        }
        return handled;
    }

    /**
     * Releases go only to a visible focused widget, with no focus or scroll fallback.
     */
    public final boolean onKeyReleased(int keyCode) {
        boolean handled = false;

        if (focusedWidget != null && focusedWidget.isVisible()) {
            handled = focusedWidget.onKeyReleased(keyCode);
        }
        
        return handled;
    }
}
