/*
 * An empty implementation of EmptyContract that adds no members of its own.
 */
package app.stub;

public final class PlaceholderImpl implements EmptyContract {}
