/*
 * Callback for a widget event, passing the event as an untyped object.
 */
package unnamed;

public interface ComponentListener {
    public abstract void handleEvent(Widget widget, Object event);
}
