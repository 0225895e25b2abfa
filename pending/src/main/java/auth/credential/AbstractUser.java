/*
 * Abstract parcelable user that implements UserInfo and declares accessors for its app instance,
 * metadata, token response, identifiers, provider data, tenant and display name, which subclasses
 * supply. The one concrete method, delete, builds a delete request for this user and hands it to
 * the auth client of the user's own app instance.
 */
package auth.credential;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;

import api.ApiCall;
import api.ApiClient;
import api.DeleteUserCall;
import api.TokenResponse;
import app.auth.UserRecord;
import app.util.RequestCredential;
import async.AsyncResult;
import core.AppInstance;
import parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUser extends ParcelableBase 
	implements UserInfo
{


    /**
     * Deletes this user through the auth API client.
     *
     * @return a result that completes when the request finishes.
     */
    
    @NonNull
    public AsyncResult<Void> delete() 
	{
        // The FirebaseAuth instance is looked up from getFirebaseApp, so the request goes through
        // the client tied to this user's app.
        FirebaseAuth auth = FirebaseAuth.getInstance(getFirebaseApp());
        ApiClient client = auth.e;
        // One callback object, built from the auth instance and this user, serves as both the
        // call's callback and its listener.
        DeleteUserCallback callback = new DeleteUserCallback(auth, this);
        ApiCall call = new DeleteUserCall();
        call.setUser(this);
        call.setCallback(callback);
        call.listener = callback;
        // The result is whatever the client's execute returns for this call, and nothing here
        // waits on it.
        return client.execute(call);
    }






    
    @NonNull
    public abstract AppInstance getFirebaseApp();
	
    
    @NonNull
    public abstract UserRecord getUserMetadata();
	

    @NonNull
    public abstract UserRecord withProviders(@NonNull List providers);

	
    @NonNull
    public abstract TokenResponse getTokenResponse();
	

    @NonNull
    public abstract String getUid();
	

	@NonNull
    public abstract String getProviderId2();
	

	@Nullable
	public abstract List getProviderIds();



    public abstract void setTokenResponse(@NonNull TokenResponse tokenResponse);
	
    public abstract void setProviderData(@NonNull ArrayList providerData);
	


    
    
	@NonNull
	public abstract RequestCredential getRequestCredential();
	

	@NonNull
	public abstract List<? extends UserInfo> getProviderUserInfo();
	

    
    
    
    @Nullable
    public abstract String getTenantId();
	

    @NonNull
    public abstract String getDisplayName();
	
	
	
	
    public abstract boolean isAnonymous();
	
}
