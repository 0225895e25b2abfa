/*
 * Rebuilds a PermissionUiState from a parcel by reading tagged fields up to the object's end
 * position, then checking that reading stopped exactly there.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SignInResultCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in) 
	{
			
        // The end position returned here bounds the loop, so this creator never reads past the
        // object.
        int end = ParcelReader.readObjectHeader(in);
        
			        String mDisplayName = null;
			        String mEmail = null;
        while (in.dataPosition() < end) 
		{
            int header = in.readInt();
            	// the low 16 bits of the header hold the field id
            	char field = (char) header;


                // Id 1 holds the display name and id 2 the email. Unknown ids are skipped, so
                // extra fields are tolerated, and a value whose id never appears stays null.
                switch (field)
				{
                
                case 1:
                    mDisplayName = ParcelReader.readString(in, header);
                    continue;
                case 2:
                    mEmail = ParcelReader.readString(in, header);
                    continue;


                default:
                    ParcelReader.skipField(in, header);
                    continue;
                }


        }

        ParcelReader.checkAtEnd(in, end);

		
        return new PermissionUiState(mDisplayName, mEmail);
    }
	
	
    @Override
    public final Object[] newArray(int i)
	{
        // Every array entry starts as null.
        return new PermissionUiState[i];
    }

}
