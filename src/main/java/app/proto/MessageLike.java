package app.proto;

/**
 * Anything that has a default message of its kind.
 */
public interface MessageLike {
    /**
     * Gives the type's shared default, not the object it is called on.
     */
    Message getDefaultMessage();
}
