/*
 * Abstract base type for credentials that adds nothing to AuthCredential.
 */
package auth.credential;

public abstract class AbstractCredential extends AuthCredential 
{
}
