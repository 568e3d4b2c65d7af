package unnamed;

/**
 * Stack-like holder; push takes an int while peek and pop return Object.
 */
public interface Holder {
	Object peek();
	Object pop();
	void push( int object );
	void clear();
	void isEmpty();
	Object copy();
}
