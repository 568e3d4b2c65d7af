package unnamed;

/**
 * The values a picker steps through: the selected value, a default shown while none is selected,
 * and the widest value, which sizes the picker.
 */
public interface Holder {
	Object getValue();
	Object getDefaultValue();
	void select( int index );
	void next();
	void previous();
	Object getWidestValue();
}
