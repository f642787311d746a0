/*
 * Final concrete subclass of CollectionBase that adds no members.
 */
package app.proto;

public final class EmptyCollection extends CollectionBase {}
