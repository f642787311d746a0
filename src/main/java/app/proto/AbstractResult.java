/*
 * Abstract serializable base for a result that reports whether it is ready and returns that result
 * as a plain Object.
 */
package app.proto;

import java.io.Serializable;

public abstract class AbstractResult implements Serializable {
  
  public abstract boolean isReady();

  /**
   * Callers are expected to check isReady first, since the result type is only Object.
   */
  public abstract Object getResult();
}
