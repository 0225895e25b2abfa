/*
 * Credential that holds one non-empty token string and supports copying and parcel writing.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import check.Checks;
import parcel.ParcelWriter;

public final class TokenCredential extends AuthCredential 
{

    
    /**
     * Instances are rebuilt from parcels by a WatermarkPhotoRepository creator.
     */
    @NonNull
    public static final Parcelable.Creator<TokenCredential> CREATOR = new WatermarkPhotoRepository();
    

    public String token;


    public TokenCredential(String str)
	{
        // copy reuses this constructor, so the non-empty check also runs for every copy.
        Checks.requireNotEmpty(str);
        this.token = str;
    }

    @Override
    @NonNull
    public final AuthCredential copy()
	{
        return new TokenCredential(this.token);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags)
	{

        
        // The token goes out as field id 1.
        int i = ParcelWriter.beginHeader(out, 20_293);
        ParcelWriter.writeString(out, 1, this.token);
        ParcelWriter.finishHeader(out, i);
    }
}
