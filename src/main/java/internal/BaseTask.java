/*
 * Runnable wrapper whose run calls execute and turns any RuntimeException into an exception on
 * task. The failure then reaches whoever waits on the task, not the running thread. Errors are not
 * caught.
 */
package internal;

import tasks.TaskCompletion;

/**
 * A request run against the asset module service; a failure it does not handle completes task.
 */
public abstract class BaseTask implements Runnable {
  public final TaskCompletion task;

  protected BaseTask(TaskCompletion task) {
    this.task = task;
  }

  public abstract void execute();

  @Override
  public final void run() {
    try {
      execute();
    } catch (RuntimeException e) {
      task.setException(e);
    }
  }
}
