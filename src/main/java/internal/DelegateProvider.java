/*
 * Forwarding provider; calling get before delegate is assigned throws NullPointerException.
 */
package internal;

/**
 * Stands for a binding that is set up later: it forwards to delegate once that is filled in.
 */
public final class DelegateProvider<T> implements Provider<T> {
  public Provider<T> delegate;

  @Override
  public T get() {
    return delegate.get();
  }
}
