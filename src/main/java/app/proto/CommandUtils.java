/*
 * Maps names to Command values regardless of case and rejects argument lists of the wrong size,
 * both failing with IllegalArgumentException.
 */
package app.proto;

import java.util.List;
import java.util.Locale;

/**
 * Reads command names and checks the arguments a command gets.
 */
public final class CommandUtils {
    public static Command parseCommand(String name) {
        try {
            // Locale.ROOT keeps upper-casing the same under any default locale, so "and" maps to
            // AND. A null name's NullPointerException becomes the same error.
            return Command.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("No command is named " + name);
        }
    }

    public static void checkArgCount(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " takes " + count + " arguments, not " + args.size());
        }
    }
}
