/*
 * Pairs a nullable provider id with a profile map from string keys to arbitrary values.
 */
package auth.credential;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class AdditionalInfo
{

	@Nullable
    public String providerId;

    
	public Map<String, Object> profile;




    
    public AdditionalInfo(@Nullable String str, @NonNull Map<String, Object> profile)
	{
        this.providerId = str;
        this.profile = profile;
    }

}
