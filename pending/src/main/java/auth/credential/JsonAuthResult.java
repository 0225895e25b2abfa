/*
 * Abstract parcelable result whose subclasses expose their content as a nullable JSON object.
 */
package auth.credential;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import parcel.ParcelableBase;

public abstract class JsonAuthResult extends ParcelableBase 
{

    
    @Nullable
    public abstract JSONObject toJson();

}
