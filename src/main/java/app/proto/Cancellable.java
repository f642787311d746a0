/*
 * Contract for a task that can be started with execute and later polled with isDone.
 */
package app.proto;

public interface Cancellable {

  public void execute();

  public boolean isDone();
}
