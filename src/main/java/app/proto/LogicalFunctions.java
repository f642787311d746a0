package app.proto;

import androidx.fragment.app.l0_2;
import java.util.ArrayList;

public final class LogicalFunctions extends CommandHandler {
    public final int id;

    @Override // app.proto.CommandHandler
    public final Value evaluate(String name, l0_2 context, ArrayList args) {
        if (this.id != 0) {
            if (name == null || name.isEmpty() || !context.r(name)) {
                throw new IllegalArgumentException(String.format("Command not found: %s", name));
            }
            Value function = context.o(name);
            if (!(function instanceof CallableValue)) {
                throw new IllegalArgumentException(String.format("Function %s is not defined", name));
            }
            return ((CallableValue) function).invoke(context, args);
        }
        Command defaultCommand = Command.ADD;
        Command command = CommandUtils.parseCommand(name);
        int ordinal = command.ordinal();
        if (ordinal == 1) {
            CommandUtils.checkArgCount("AND", 2, args);
            Value first = context.m((Value) args.get(0));
            if (first.asBoolean()) {
                return context.m((Value) args.get(1));
            }
            return first;
        }
        if (ordinal == 47) {
            CommandUtils.checkArgCount("NOT", 1, args);
            return new BooleanValue(!context.m((Value) args.get(0)).asBoolean());
        }
        if (ordinal != 50) {
            unsupported(name);
            throw null;
        }
        CommandUtils.checkArgCount("", 2, args);
        Value first2 = context.m((Value) args.get(0));
        if (!first2.asBoolean()) {
            return context.m((Value) args.get(1));
        }
        return first2;
    }

    public LogicalFunctions(int i10) {
        this.id = i10;
        if (i10 != 1) {
            this.supportedCommands.add(Command.AND);
            this.supportedCommands.add(Command.NOT);
            this.supportedCommands.add(Command.OR);
        }
    }
}
