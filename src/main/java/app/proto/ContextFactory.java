/*
 * Builds an evaluation Scope from a single argument Value.
 */
package app.proto;


public interface ContextFactory {
    Scope createContext(Value args);
}
