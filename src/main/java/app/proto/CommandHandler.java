/*
 * Gives subclasses a list for the commands they support and an unsupported helper that throws
 * IllegalArgumentException naming the rejected command.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates the commands it supports.
 */
public abstract class CommandHandler {
    public final List<Command> supportedCommands = new ArrayList<>();

    public abstract Value evaluate(String name, Scope scope, ArrayList args);

    public final void unsupported(String name) {
        throw new IllegalArgumentException("Command not supported: " + name);
    }
}
