/*
 * Each get may build a new value or return a held one.
 */
package internal;

/**
 * Supplies a value of one binding of the asset pack object graph.
 */
public interface Provider<T> {
  T get();
}
