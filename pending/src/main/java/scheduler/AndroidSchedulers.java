/*
 * Holds a single scheduler that runs work on the Android main looper. When the class is
 * initialised, a Callable fetches the main-thread HandlerScheduler from MainHolder, and a null
 * result becomes an error. Any failure there is passed to ExceptionHelper.wrapOrThrow, and the
 * result is thrown, so class initialisation fails.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import app.rxutil.ExceptionHelper;

import java.util.concurrent.Callable;

import app.rx.core.ObservableScheduler;

public final class AndroidSchedulers {
   public static final ObservableScheduler mainThread;

   static {
      Callable callable = new Callable<ObservableScheduler>() {
         @Override
         public ObservableScheduler call() throws Exception {
            return AndroidSchedulers.MainHolder.instance;
         }
      };
      ObservableScheduler scheduler;
      try {
         // The null check runs inside the try, so the NullPointerException is also passed through
         // wrapOrThrow.
         scheduler = (ObservableScheduler)callable.call();
         if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
         }
      } catch (Throwable e) {
         throw ExceptionHelper.wrapOrThrow(e);
      }

      mainThread = scheduler;
   }

   public static ObservableScheduler getMainThread() {
      ObservableScheduler scheduler = mainThread;
      // mainThread is final and set during static initialisation, so a caller only gets here after
      // a successful load.
      if (scheduler == null) {
         throw new NullPointerException("scheduler == null");
      }
      return scheduler;
   }

   /**
    * Loading this nested class builds the Handler bound to the main looper. That happens when
    * AndroidSchedulers first reads it.
    */
   public static final class MainHolder {
      public static final HandlerScheduler instance;

      static {
         instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
      }
   }
}
