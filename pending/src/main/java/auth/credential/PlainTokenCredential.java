/*
 * Credential that wraps a single non-empty token string, can be copied, and is written to a parcel
 * as one field.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import check.Checks;
import parcel.ParcelWriter;

public final class PlainTokenCredential extends AuthCredential 
{

    @NonNull
    public static final Parcelable.Creator<PlainTokenCredential> CREATOR = new PlainTokenCredentialCreator();
    

    public final String token;


	public PlainTokenCredential(@NonNull String s)
	{
        // The token is checked before the final field is set. Because copy goes through this
        // constructor, it repeats the check.
        Checks.requireNotEmpty(s);
        this.token = s;
    }



	
    @Override
    @NonNull
    public final AuthCredential copy() 
	{
        return new PlainTokenCredential(this.token);
    }



	
    @Override
    public final void writeToParcel(@NonNull Parcel out, int dummy)
	{

        
        // The token is written as field id 1, which a reader must match.
        int i = ParcelWriter.beginHeader(out, 20_293);
        ParcelWriter.writeString(out, 1, this.token);
        ParcelWriter.finishHeader(out, i);
    }

}
