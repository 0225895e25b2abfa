package exception

/** Thrown where the app has no implementation for a step. */
class NotImplementedStub : UnsupportedOperationException("Not implemented")
