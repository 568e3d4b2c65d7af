/*
 * Stand-in for JSR 226 (Scalable 2D Vector Graphics), which no registry serves: a plain
 * renderer that lets the program run. It loads images from their own resource only.
 */
package javax.microedition.m2g;

/**
 * Empty, unlike JSR 226's requestResource.
 */
public interface ExternalResourceHandler {
}
