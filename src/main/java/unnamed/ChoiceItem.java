/*
 * A drop-down selector that holds a list of options and an index into it. It paints the selected
 * option, with an optional icon, beside an arrow column, and opens on FIRE or on any tap. Opening
 * either hands control to the open listener or asks MainCanvas for a popup ListMenu. That menu
 * gets the same items and the current index, and reports back through handleEvent, which stores
 * the new index and passes the event on to the change listener. The pressed flag is set on opening
 * and cleared on key or pointer release, and it makes the arrow column draw as pushed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChoiceItem extends Widget implements ComponentListener {
    private Vector items;
    private Image icon;
    
    // index of the currently selected item
    private int selectedIndex;
    private boolean pressed;
    private ComponentListener changeListener;
    private ComponentListener openListener;

    public ChoiceItem() {
        this.items = new Vector();
        this.selectedIndex = 0;
    }

    public final void addItem(Object option) {
        this.items.addElement(option);
    }

    public final void setChangeListener(ComponentListener listener) {
        this.changeListener = listener;
    }

    public final void setOpenListener(ComponentListener listener) {
        this.openListener = listener;
    }
    
	
    public final void setIcon(Image icon) {
        this.icon = icon;
    }
    
    public final void clearItems() {
        this.items.removeAllElements();
    }
    
	
	/**
	 * Width is the widest option text (plus icon width and 2 for a MenuItem with an icon), plus
	 * the arrow column (the width of '@') and 7 of padding. Height is the font height plus 7,
	 * raised to any icon's height plus 6. For example, font height 12 gives 19, but a 20-pixel
	 * icon gives 26.
	 */
	public final Size getPreferredSize() {
        Font f = this.getFont();
        int width = 0;
        int padding = 3;
        int iconPad = 4;
        int height = f.getHeight() + padding + iconPad;

        for (int i = 0; i < items.size(); i++) {
            Object item = this.items.elementAt(i);
            int textWidth = f.stringWidth(item.toString());

            if (item instanceof MenuItem) {
            	MenuItem mi = (MenuItem)item;
            	if (mi.icon != null) {
            		textWidth += mi.icon.getWidth()+2;
            		height = Math.max(height, mi.icon.getHeight() + padding * 2);
            	}
            }            
            width = Math.max(width, textWidth);
        }

        int scrollPad = this.getFont().charWidth('@');
        if (icon != null) {
        	height = Math.max(height, icon.getHeight() + padding * 2);
        }
        
        return new Size(width + scrollPad + padding + iconPad, height);
	}

    public final void setSelectedIndex(int index) {
        // The valid range is 0 to size-1, so on an empty list every index throws.
        if (index < 0 || index > items.size() - 1) {
            throw new IllegalArgumentException("Selected index " + index + " is out of bound " + this.items.size());
        }
        this.selectedIndex = index;
    }

    /**
     * Vector.elementAt throws when the index is past the end, as with the initial index 0 on an
     * empty list.
     */
    public final Object getSelectedItem() {
        return this.items.elementAt(this.selectedIndex);
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }    
	

    public final void paint(Graphics g) {
        int pad = 3;
        final int scrollPad = this.getFont().charWidth('@');
        UiPainter.drawFocusBorder(g, this);
        // Everything below is drawn relative to the 3-pixel inset. w leaves room for the arrow
        // column, which starts at x = w.
        g.translate(pad, pad);
        int w = this.getWidth()-scrollPad - (pad*2);
        int h = this.getHeight() - (pad*2);
        UiPainter.drawHeaderBackground(g, w, h, this.isFocused());

        // An index beyond the list paints no label, as happens on an empty list.
        if (this.selectedIndex < this.items.size()) {
            Object item = this.items.elementAt(this.selectedIndex);
            UiPainter.drawLabel(g,icon,item, 0, 0, h);
        }
        


        // Create set of highlights for the spinner background
        final int edge = UiPainter.getColor("1");
        final int innerBorderColor = UiPainter.getColor("2");
        UiPainter.drawBevelBorder(g, w, 0, scrollPad, h, edge, innerBorderColor, pressed);
        
        int arrowWidth = scrollPad;
        int iconColor = UiPainter.getColor("3");
        // Draw the arrow
        UiPainter.drawArrow(g, false, w + 1, 1, arrowWidth - 2, h - 2, iconColor, innerBorderColor);
    }
    
    
	public final boolean onKeyPressed(int keyCode) {
        boolean consume = false;
        int action = MainCanvas.getInstance().getGameAction(keyCode);
        switch (action) {
            case Canvas.FIRE: {
                this.openPopup();
                consume = true;
                break;
            }            
        }
        if (consume) {
            this.requestRepaint(532);
        }
        return consume;
    }

	public final boolean onKeyReleased(int keyCode) {
		pressed = false;
        return false;
    }
    
	protected final boolean onPointerPressed(int x, int y) {
		boolean consume = true;
		this.openPopup();
		this.requestRepaint(533);
		return consume;
	}

    protected final boolean onPointerReleased() {
        this.pressed = false;
        return false;
    }

	private void openPopup() {
        pressed = true;
        
        if (this.openListener != null) {
            this.openListener.handleEvent(this, null);
            return;
        }
		
        // Focus-pending is toggled only on the popup path. The popup sits the font height plus 2
        // below the widget's absolute top and matches the widget's width.
        this.setFocusPending(!this.isFocusPending());
        int x = this.getAbsoluteX();
        int y = this.getAbsoluteY() + this.getFont().getHeight() + 2;
        ListMenu pm = MainCanvas.getInstance().showPopupMenu(x, y, this.getWidth(), getFont());
        pm.setItems(items);
        pm.setSelectedIndex(selectedIndex);
        pm.setListener(this);
	}
    
    // The callback from the popup menu (with the new selection)
    public final void handleEvent(Widget w, Object data) {
        // A null data keeps the old index, but the change listener is still called with that null.
        // Focus-pending is cleared either way.
        if (data != null) {
            int newIndex = (Integer)data;
            this.selectedIndex = newIndex;
        }
        if (changeListener != null) {
            this.changeListener.handleEvent(this, data);
        }
        this.setFocusPending(false);
        this.requestRepaint(124);
    }

}
