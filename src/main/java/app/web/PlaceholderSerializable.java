/*
 * Empty class that only marks itself Serializable and holds no data.
 */
package app.web;

import java.io.Serializable;

public final class PlaceholderSerializable implements Serializable {
}
