/*
 * Writes messages to the Android log under a fixed tag, choosing the level from a small integer
 * code.
 */
package util.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TagLogger 
{
	//
	// - - - - - - - - [ field ] - - - - - - - - - 
	//
	public String tag;
	
	

	public TagLogger(@NonNull  String str) 
	{
        this.tag = str;
    }

	
	/**
	 * Logs a message at the given level: 0 verbose, 1 info, 2 warn, 3 error.
	 */
	public final void log(String message, int level, @Nullable Throwable error) 
	{
		// Negative levels return here. Levels above 3 fall to the default case, so both are
		// dropped without logging.
		if (level < 0)
		{
			return;
		}
    		
        switch (level)
		{
        
		case 0: 
			Log.v(this.tag, message, error);
            return;


        case 1: 
			Log.i(this.tag, message, error);
            return;


        case 2: 
			Log.w(this.tag, message, error);
            return;


        case 3: 
			Log.e(this.tag, message, error);
            return;
        
		
		default: return;
        }

    }

    
    
	/**
	 * Shortcut for level 0 with no throwable attached.
	 */
	public final void logVerbose(String message) 
	{
        log(message, 0, null);
    }
    
}
