/*
 * Shows wrapped text across the full canvas width. The preferred height comes from calling
 * drawWrappedText with a null Graphics, and setText requests a relayout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends Widget {
	private String text;


	public final void setText(String text) {
		this.text = text;
		requestRelayout();
	}


	public final Size getPreferredSize() {
		int width = MainCanvas.getInstance().getWidth();
		int height = 0;
		if (text != null) {
			height = UiPainter.drawWrappedText(null,2, 0, 2 , width, getFont(), text, false);
		}
		return new Size(width,height);
	}


	public final void paint(Graphics g) {
		g.setColor(0);
		if (text != null) {
			UiPainter.drawWrappedText(g, 2,0,2,this.getWidth(), getFont(), text, false);
			
		}
	}
}
