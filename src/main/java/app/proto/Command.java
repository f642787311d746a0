package app.proto;

/**
 * The interpreter's commands handled here.
 */
public enum Command {
    /**
     * parseCommand upper-cases names first, so "add" gives ADD.
     */
    ADD, AND, NOT, OR
}
