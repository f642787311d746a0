package app.proto;

/**
 * The base of the collection helpers.
 */
public class CollectionBase {
}
