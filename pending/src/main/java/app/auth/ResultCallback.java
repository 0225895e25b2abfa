/*
 * A callback that receives a ResultStatus together with an AbstractUser.
 */
package app.auth;

import auth.credential.AbstractUser;

import support.ResultStatus;

public interface ResultCallback {
    void onResult(ResultStatus status, AbstractUser user);
}
