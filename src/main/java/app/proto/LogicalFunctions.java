/*
 * Evaluates commands in one of two modes picked by id. With id 0, it handles the logical commands
 * AND, NOT and OR, evaluating operands in the given scope with short-circuiting. With any other
 * id, it looks the name up in the scope and invokes it when it is a CallableValue.
 */
package app.proto;

import java.util.ArrayList;

public final class LogicalFunctions extends CommandHandler {
    public final int id;

    @Override // app.proto.CommandHandler
    public final Value evaluate(String name, Scope context, ArrayList args) {
        // In lookup mode, a null, empty or unbound name and a bound name that is not callable each
        // raise IllegalArgumentException with different messages.
        if (this.id != 0) {
            if (name == null || name.isEmpty() || !context.has(name)) {
                throw new IllegalArgumentException(String.format("Command not found: %s", name));
            }
            Value function = context.get(name);
            if (!(function instanceof CallableValue)) {
                throw new IllegalArgumentException(String.format("Function %s is not defined", name));
            }
            return ((CallableValue) function).invoke(context, args);
        }
        Command command = CommandUtils.parseCommand(name);
        // AND returns the first operand's value when it is false, without evaluating the second;
        // for example, AND(false, x) never evaluates x. Otherwise it returns the second operand's
        // value.
        if (command == Command.AND) {
            CommandUtils.checkArgCount("AND", 2, args);
            Value first = context.evaluate((Value) args.get(0));
            if (first.asBoolean()) {
                return context.evaluate((Value) args.get(1));
            }
            return first;
        }
        if (command == Command.NOT) {
            CommandUtils.checkArgCount("NOT", 1, args);
            // NOT always returns a new BooleanValue, not the operand's own value.
            return new BooleanValue(!context.evaluate((Value) args.get(0)).asBoolean());
        }
        if (command != Command.OR) {
            unsupported(name);
            throw null;
        }
        // OR mirrors AND: a true first operand is returned as is, and only a false one causes the
        // second operand to be evaluated and returned.
        CommandUtils.checkArgCount("", 2, args);
        Value first = context.evaluate((Value) args.get(0));
        if (!first.asBoolean()) {
            return context.evaluate((Value) args.get(1));
        }
        return first;
    }

    /**
     * Any id other than 1 registers AND, NOT and OR as supported commands.
     */
    public LogicalFunctions(int id) {
        this.id = id;
        if (id != 1) {
            this.supportedCommands.add(Command.AND);
            this.supportedCommands.add(Command.NOT);
            this.supportedCommands.add(Command.OR);
        }
    }
}
