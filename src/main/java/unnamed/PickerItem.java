/*
 * A spinner that shows the model's current value, or the model's default in another colour when
 * nothing is selected, beside an up/down arrow column one digit wide. Digit keys select by typed
 * number, and FIRE toggles focus-pending. UP, DOWN and drags step the model only while focus is
 * pending. Taps on the arrow column step the model, and taps elsewhere toggle focus-pending. The
 * up and down flags make the arrow halves draw as pushed and are cleared on key release.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PickerItem extends Widget {
    
    // Time of the last digit key, for multi-digit entry
    private long lastDigitTime;
    private int typedNumber = 0;
    
    // Set while the up or down key is held
    private boolean downPressed, upPressed;
    
    // Supplies the shown values
    private Holder model;
    private Size cachedSize;
    private int scrollCount = 0;

    public PickerItem(Holder  model) {
        setFont(UiPainter.fontTitle);
        this.model = model;
    }

    public final void paint(Graphics g) {
        int dw = getDigitWidth();
        
        UiPainter.drawFocusBorder(g, this);
       g.translate(3,3);
        // x is where the arrow column starts, and w comes out equal to the digit width. For
        // example, width 100 and digit width 8 give x 86 and w 8.
        int x = getWidth() - dw - 6;// 3px padding
        int w = getWidth() - x - 6; // 3px padding
       
        int h = this.getHeight() - 6;    // 3px padding
        UiPainter.drawHeaderBackground(g, x, h, this.isFocused()); 
        int edge = UiPainter.getColor("1");
        final int innerBorderColor = UiPainter.getColor("2");
        final int splitY = h / 2;
        final int spinnerBackground = UiPainter.getColor("2");
        final int spinnerHighlight = UiPainter.blendColor(spinnerBackground, UiPainter.getColor("3"), 0.2f);
        
        // The upper half follows upPressed and the lower half follows downPressed.
        UiPainter.drawBevelBorder(g, x, 0, w, splitY, edge, innerBorderColor, upPressed);
       // Draw the down arrow background
        UiPainter.drawBevelBorder(g, x, splitY, w, h - splitY, spinnerBackground, spinnerHighlight, downPressed);
        

                 // Draw the arrows inside the spinner
         int iconColor = UiPainter.getColor("3");
         UiPainter.drawArrow(g, true, x + 1, 0, w - 2, splitY, iconColor, spinnerHighlight);
         UiPainter.drawArrow(g, false, x + 1, splitY, w - 2, splitY, iconColor, spinnerHighlight);
        
        
        // Shows the selected value in one colour, or the default value in another when
        // nothing is selected.
        UiPainter.drawAlignedLabel(g, 
        		null,model.getValue() != null ? model.getValue() : model.getDefaultValue(),model.getValue() != null ? UiPainter.getColor("9") : UiPainter.getColor("10")
        		, 0,x, h, Graphics.VCENTER);
    }

    public final Size getPreferredSize() {
        // Measured once from the widest value and then reused, so later changes to the model or
        // font do not resize it.
        if (this.cachedSize == null) {
            this.cachedSize = UiPainter.measureItem(model.getWidestValue(), this.getFont());
            this.cachedSize.width += getDigitWidth() + 10;
            this.cachedSize.height += 10;
        }
        return this.cachedSize;
    }

    public final void selectIndex(int index) {
        model.select(index);
    }

    public final Object getSelectedValue() {
        return model.getValue();
    }

	public final boolean onPointerPressed(int x, int y) {
		boolean consume = false;
		int dw = getDigitWidth();
		int xpos = getWidth() - dw - 6;


        // Taps on the spinner column step the value: the lower half to the previous one, the upper
        // half to the next; taps elsewhere toggle focus.
        if (x > xpos) {
            int arrowY = (getHeight()) / 2;
            if (y > arrowY) {
                model.previous();
            } else {
                model.next();
            }
        } else {
        	this.setFocusPending(!this.isFocusPending());
        }
		this.requestRepaint(12124);
		return consume;
	}



	protected final boolean onPointerDragged(final int pointX,	final int pointY, final int widgetX, final int widgetY) {
		boolean consume = this.isFocusPending();
		if (consume) {
			// widgetY is added up. Passing 5 steps back and restarts the count at 0, and going
			// below 0 steps forward and restarts it at 5. For example, moves of 3 and 3 reach 6
			// and call previous once.
			this.scrollCount+=widgetY;
			int dt = 0;
			if (this.scrollCount > 5) {
				dt = -1;
				this.scrollCount = 0;
			} else if (this.scrollCount < 0) {
				this.scrollCount = 5;
				dt = 1;
			}
			
			if (dt > 0) {
				model.next();
			} else if (dt < 0) {
				model.previous();
			}
			this.requestRepaint(12124);
		}
		return consume;
	}


    
    public final boolean onKeyPressed(int code) {
        boolean consume = false;
        // Digits are matched on the raw key code as a character, before any game-action mapping.
        char c = (char)code;
        char zero = '0';
        char nine = '9';

        if (c >= zero && c <= nine) {
            consume = true;
            int number = c - zero;
            // digits typed in quick succession build one number
            if (TimeUtil.isRecentPress(lastDigitTime)) {
                typedNumber = typedNumber * 10 + number;
            } else {
                typedNumber = number;
            }
            lastDigitTime = System.currentTimeMillis();
            model.select(typedNumber);
        }
        if (!consume) {
            int action = MainCanvas.getInstance().getGameAction(code);

            switch (action) {
            case Canvas.UP:
                if (this.isFocusPending()) {
                    upPressed = true;
                    model.next();
                }                    
                break;
            case Canvas.DOWN:
                if (this.isFocusPending()) {
                    downPressed = true;
                    model.previous();
                }                    
                break;
            case Canvas.FIRE:
            		this.setFocusPending(!this.isFocusPending());
            		consume = true;
            		break;
            }
            // A held up or down flag also counts as consumed, so the key is claimed while either
            // arrow shows as pressed.
            consume = consume || upPressed || downPressed;
        }
        if (consume) {
            repaintArea();
        }
        return consume;
    }
    
	

    public final boolean onKeyReleased(int keyCode) {
        boolean consume = false;
        // Release the increment/decrement button, if any
        if (upPressed || downPressed) {
            upPressed = downPressed = false;
            repaintArea();
        }
        return consume;
    }
    
    private int getDigitWidth() {
        Font f = this.getFont();
        // Addition binds before the mask, so odd widths are rounded up to even: 7 gives 8, and 8
        // stays 8.
        return f.charWidth('0') + 1 & 0xFE;
    }

}
