/*
 * A result or exception store guarded by the instance's monitor.
 */
package tasks;

/**
 * Completed by the asset module service's answer, with a result or an exception, for the caller
 * to read.
 */
public class TaskCompletion<T> {
  private T result;
  private Exception exception;

  /**
   * Setters overwrite without touching the other field, so both values may be set. Getters return
   * null until the matching setter has run, and synchronized makes values set on another thread
   * visible.
   */
  public synchronized void setResult(T result) {
    this.result = result;
  }

  public synchronized void setException(Exception exception) {
    this.exception = exception;
  }

  public synchronized T getResult() {
    return result;
  }

  public synchronized Exception getException() {
    return exception;
  }
}
