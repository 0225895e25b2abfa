package app.stub;

/**
 * Marker contract with no members; PlaceholderImpl implements it and declares nothing of its own.
 */
public interface EmptyContract {}
