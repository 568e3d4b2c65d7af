/*
 * Lazily created singleton that holds a fixed list of three language names. translate only makes
 * sure the singleton exists and returns its argument unchanged.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class LanguageManager {
    private static LanguageManager instance;

    private Hashtable cache = new Hashtable();
    private Vector languages = new Vector(3);
 
    public LanguageManager() {
        languages.addElement("English");
        languages.addElement("Deutch");
        languages.addElement("Catalan");
    }
 
    public static LanguageManager getInstance() {
        if (instance == null)
            instance = new LanguageManager();
        return instance;
    }
    
    public static String translate(String s) {
        getInstance();
        return s;
    }

    /**
     * Returns the internal vector itself, so changes the caller makes alter this list.
     */
    public final Vector getLanguages() {
        return languages;
    }
}
