/*
 * Dialog click listener with two modes chosen by kind. Kind 0 passes the dialog to a Kotlin
 * callback and then dismisses it. Any other kind tells the stored SslErrorHandler to proceed.
 */
package update;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;



public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public DialogClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0: {
            Function1 callback = (Function1)this.target;
            Intrinsics.checkNotNullParameter(callback, "$posCallback");
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
            // The callback runs before dismiss, so it still gets the dialog while it is showing.
            callback.invoke(dialog);
            dialog.dismiss();
            return;
         }
         // This branch calls proceed on the handler and leaves the dialog as it is, without
         // dismissing it.
         default: {
            SslErrorHandler handler = (SslErrorHandler)this.target;
            Intrinsics.checkNotNullParameter(handler, "$handler");
            handler.proceed();
            return;
         }
      }
   }
}
