/*
 * A one-line text field drawn inside a focus border, edited through the platform's native input,
 * which FIRE or any tap opens. onTextEntered replaces the stored text, and when the constraints
 * are TextField.PASSWORD the text is drawn masked with asterisks.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public final class MaskedTextField extends Widget implements InputType {
    private int maxChars;
    private String text;
    private int constraints;
    private Label textSource;

    public MaskedTextField() {
        // By default the field has room for 10 characters and constraints 0.
        this(10, 0);
    }

    public MaskedTextField(int maxChars, int constraints) {
        this.maxChars = maxChars;
        this.constraints = constraints;
    }

    /**
     * Ticks only while it has the focus.
     */
    public final boolean needsTick() {
        return isFocused();
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final Size getPreferredSize() {
        Font font = getFont();
        // Sized for maxChars wide 'm' characters, plus 4 pixels.
        int w = (this.maxChars * font.charWidth('m')) + 4;
        int h = font.getHeight() + 4;
        return new Size(w, h);
    }

    public final void paint(Graphics g) {
        UiPainter.drawFocusBorder(g, this);
        // The content is inset 3 pixels on every side, so 6 is taken off each dimension.
        g.translate(3, 3);
        int w = getWidth() - 6;
        int h = getHeight() - 6;
        UiPainter.drawHeaderBackground(g, w, h, isFocused());
        g.setColor(UiPainter.getColor("9"));
        String shown = this.text;
        // The mask has one asterisk per character; the stored text is left as it is.
        if (this.constraints == TextField.PASSWORD && this.text != null) {
            StringBuffer mask = new StringBuffer();
            for (int i = 0; i < this.text.length(); i++) {
                mask.append('*');
            }
            shown = mask.toString();
        }
        UiPainter.drawText(g, shown, this.y, w, h);
    }

    public final boolean onKeyPressed(int keyCode) {
        switch (MainCanvas.getInstance().getGameAction(keyCode)) {
            case Canvas.FIRE:
                openNativeInput();
                break;
        }
        // The key is always reported as unhandled, even after FIRE opened the input.
        return false;
    }

    public final boolean onPointerPressed(int x, int y) {
        openNativeInput();
        return true;
    }

    public final void setTextSource(Label sourceLabel) {
        this.textSource = sourceLabel;
    }

    public final void onTextEntered(String updated) {
        this.text = updated;
        requestRelayout();
    }

    private void openNativeInput() {
        // The linked label's text goes first, or an empty string when there is no label; the
        // current text goes second.
        String currentText = this.textSource != null ? this.textSource.getText() : "";
        MainCanvas.getInstance().requestNativeInput(currentText, this.text, this, this.maxChars, this.constraints);
    }
}
