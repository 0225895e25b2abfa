/*
 * Holds a single MediaCodec reference in a final field.
 */
package util.log;

import android.media.MediaCodec;

import androidx.annotation.NonNull;

public final class CodecHolder { 

	public final MediaCodec codec;

	
	
	public CodecHolder(@NonNull MediaCodec codec) {
        this.codec = codec;
    }

}
