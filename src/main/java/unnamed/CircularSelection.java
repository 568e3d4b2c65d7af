/*
 * Steps a selection index through a list with wrap-around, where -1 means nothing is selected.
 * select and setAltIndex take 1-based numbers, and getDisplayIndex returns one. A separate
 * alternate index picks the default value, taken from the alternate list when there is one and
 * from the items otherwise.
 */
package unnamed;

import java.util.Vector;

public class CircularSelection implements Holder {
	
	private Vector items;
	private Vector alternates;
	private int index;
	private int altIndex;


	public CircularSelection(Vector items, Vector alternateText) {
		super();
		this.index = -1;
		this.items = items;
		this.alternates = alternateText;
	}

	public CircularSelection() {
	}

	/**
	 * From the unselected state the index is first set to 0 and then moved. So next selects the
	 * second item, and previous selects the last.
	 */
	public void next() {
		if (index < 0) {
			index = 0;
		}
		index++;
		if (index > items.size() -1) {
			index = 0;
		}

	}

	public void previous() {
		if (index < 0) {
			index = 0;
		}
		index--;
		if (index < 0) {
			index = items.size() -1;
		}		
	}

	public int getDisplayIndex() {
		return index + 1;
	}

	public void reset() {
		index = -1;
	}
	
	public void resetAltIndex() {
		altIndex = -1;
	}
	
	public void select(int index) {
        // The argument is made 0-based before the check, so select(1) picks the first item and
        // select(0) is ignored.
        if (--index >= 0 && index < this.items.size()) {
           this.index = index;
        }		
	}

	
	public void setAltIndex(int altIndex) {
        if (--altIndex >= 0 && altIndex < this.items.size()) {
        	this.altIndex = altIndex;
        }	
	}
	
	
	public Object getDefaultValue() {
		if (this.alternates != null) {
			if (altIndex >= 0 && altIndex < alternates.size()) {
				return alternates.elementAt(altIndex);
			}
		} else if (altIndex >= 0 && altIndex < items.size()) {
			return items.elementAt(altIndex);
		}		
		return null;
	}
	

	public Object getWidestValue() {
		int maxLen = -1; 
		Object result = null;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Object se;
			if ((se = items.elementAt(i)).toString().length() > maxLen) {
				maxLen = ((String) se.toString()).length();
				result = se;
			}
		}
		return result;		
	}
	

	public Object getValue() {
        if (this.index >= 0 && this.index < this.items.size()) {
           Object result = items.elementAt(this.index);
           return result;
        }
        return null;		
	}
	
}
