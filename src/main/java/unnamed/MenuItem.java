/*
 * Pairs a label with an optional icon; toString gives an empty string for a null label.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItem {
	public String label;
	public Image icon;

	public MenuItem(String s, Image i) {
		this.label = s;
		this.icon = i;
	}

	public final String toString() {
		return this.label != null ? this.label : "";
	}
}
