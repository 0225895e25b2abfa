/*
 * Interface for objects that report the id of their provider.
 */
package auth.credential;

import androidx.annotation.NonNull;

public interface UserInfo 
{

    @NonNull
    String getProviderId();

}
