/*
 * An empty final class with no fields, methods or behaviour.
 */
package io.spatial.spatial;

public final class MainActivity$$ExternalSyntheticBackport0 {
}
