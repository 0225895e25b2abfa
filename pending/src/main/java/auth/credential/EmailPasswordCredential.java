/*
 * Email-and-password credential that checks both values on construction and writes them to a
 * parcel.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import check.Checks;
import parcel.ParcelWriter;

public final class EmailPasswordCredential extends AuthCredential 
{

    
    @NonNull
    public static final Parcelable.Creator<EmailPasswordCredential> CREATOR = new EmailPasswordCredentialCreator();

	public String email;
    public String password;


    public EmailPasswordCredential(@NonNull String email, @NonNull String password)
	{
        // These checks run only in the constructor. Because copy calls the constructor, every copy
        // checks its values again.
        Checks.requireNotEmpty(email);
        this.email = email;
        Checks.requireNotEmpty(password);
        this.password = password;
    }



    @Override
    @NonNull
    public final AuthCredential copy() 
	{
        return new EmailPasswordCredential(this.email, this.password);
    }

	

	
    @Override
    public final void writeToParcel(@NonNull Parcel out, int dummy) 
	{
		
        // The fields are written with ids 1 and 2 between beginHeader and finishHeader, and a
        // reader must use the same ids. The flags argument is not used.
        int i = ParcelWriter.beginHeader(out, 20_293);
        ParcelWriter.writeString(out, 1, this.email);
        ParcelWriter.writeString(out, 2, this.password);
        ParcelWriter.finishHeader(out, i);
    }

}
