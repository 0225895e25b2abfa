/*
 * Phone sign-in credential that holds verification, session, enrollment and temporary-proof
 * values, which are validated in the constructor and written to a parcel. Both clone and copy
 * rebuild the object through that constructor, so each copy is validated again.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import check.Checks;
import parcel.ParcelWriter;

public final class PhoneCredential extends AuthCredential implements Cloneable
{

    
    @NonNull
    public static final Parcelable.Creator<PhoneCredential> CREATOR = new PhoneCredentialCreator();
	

	 public boolean isEnrollment;
	
     public boolean isTemporary;

	 @Nullable
     public String enrollmentId;

	
	 
     @Nullable
	 public String sessionInfo;

	
     @Nullable
     public String temporaryProof;

	
     @Nullable
     public String verificationCode;

	
     @Nullable
	 public String verificationId;





	public PhoneCredential(@Nullable String verificationId, 
		@Nullable String verificationCode, 
		boolean isTemporary, 
		@Nullable String sessionInfo, 
		boolean isEnrollment, 
		@Nullable String enrollmentId, 
		@Nullable String temporaryProof)
	{
        // Construction is accepted when any one of three cases holds. In the first, verificationId
        // and verificationCode are both non-empty. In the second, isTemporary is set and exactly
        // one of sessionInfo and temporaryProof is non-empty. In the third, sessionInfo and
        // enrollmentId are both non-empty. For example, isTemporary with both sessionInfo and
        // temporaryProof set fails the second case and passes only if one of the other two holds.
        // isEnrollment plays no part in the check.
        boolean sessionWithoutProof = isTemporary && !TextUtils.isEmpty(sessionInfo) && TextUtils.isEmpty(temporaryProof);
        boolean valid = (isTemporary && TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(temporaryProof)) || sessionWithoutProof;
        valid = (!TextUtils.isEmpty(verificationId) && !TextUtils.isEmpty(verificationCode)) || valid;
        Checks.requireArgument((!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(enrollmentId)) || valid,
				"Cannot create PhoneAuthCredential without either verificationProof, sessionInfo, temporary proof, or enrollment ID.");
        this.verificationId = verificationId;
        this.verificationCode = verificationCode;
        this.isTemporary = isTemporary;
        this.sessionInfo = sessionInfo;
        this.isEnrollment = isEnrollment;
        this.enrollmentId = enrollmentId;
        this.temporaryProof = temporaryProof;
    }


	@Override
	@NonNull
    public final Object clone() throws CloneNotSupportedException 
	{
        // Builds a new instance through the constructor instead of calling super.clone, so the
        // values are checked again.
        return new PhoneCredential(this.verificationId,
            this.verificationCode, this.isTemporary, this.sessionInfo, this.isEnrollment,
            this.enrollmentId, this.temporaryProof);
    }

    




	@Override
    @NonNull
    public final AuthCredential copy() 
	{
        return new PhoneCredential(this.verificationId,
            this.verificationCode, this.isTemporary, this.sessionInfo, this.isEnrollment,
            this.enrollmentId, this.temporaryProof);
    }

	
	@Override
    public final void writeToParcel(@NonNull Parcel out, int dummy)
	{
        
		// Field ids 1 to 7 follow the order of the constructor arguments, and a reader must use
		// the same ids.
		int i = ParcelWriter.beginHeader(out, 20_293);
        ParcelWriter.writeString(out, 1, this.verificationId);
        ParcelWriter.writeString(out, 2, this.verificationCode);
        ParcelWriter.writeBoolean(out, 3, this.isTemporary);
        ParcelWriter.writeString(out, 4, this.sessionInfo);
        ParcelWriter.writeBoolean(out, 5, this.isEnrollment);
        ParcelWriter.writeString(out, 6, this.enrollmentId);
        ParcelWriter.writeString(out, 7, this.temporaryProof);
		ParcelWriter.finishHeader(out, i);
    }

}
