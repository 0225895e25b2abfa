/*
 * Scheduler that runs Runnables through an Android Handler. Each task is wrapped in a
 * ScheduledRunnable and posted as a delayed Message whose callback is that wrapper. The wrapper
 * then serves as the Disposable that removes it from the Handler. Workers also tag their messages
 * with themselves, so one dispose call can drop every task still pending for that worker.
 */
package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import app.rx.core.ObservableScheduler;

import io.reactivex.disposables.Disposable;

import app.disposables.EmptyDisposable;

import plugins.ErrorReporter;

public final class HandlerScheduler extends ObservableScheduler {
   /**
    * The only constructor sets this to false, so messages are posted as ordinary synchronous
    * messages.
    */
   public final boolean async;
   public final Handler handler;

   public HandlerScheduler(Handler handler) {
      this.handler = handler;
      this.async = false;
   }

   @Override
   public final ObservableScheduler.Worker createWorker() {
      return new HandlerWorker(this.handler, this.async);
   }

   @Override
   @SuppressLint({"NewApi"})
   public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) {
         throw new NullPointerException("run == null");
      } else if (unit != null) {
         Handler handler = this.handler;
         HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(handler, run);
         // Message.obtain with a callback makes the Handler call scheduled.run() on its looper
         // thread when the message comes due.
         Message message = Message.obtain(handler, scheduled);
         if (this.async) {
            message.setAsynchronous(true);
         }

         // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms, and a delay shorter
         // than 1 ms runs as soon as the looper reaches it.
         this.handler.sendMessageDelayed(message, unit.toMillis(delay));
         return scheduled;
      } else {
         throw new NullPointerException("unit == null");
      }
   }

   /**
    * Worker that shares the scheduler's Handler and uses its own disposed flag. It is volatile so
    * a dispose on another thread is seen by schedule.
    */
   public static final class HandlerWorker extends ObservableScheduler.Worker {
      public final boolean async;
      public final Handler handler;
      public volatile boolean disposed;

      public HandlerWorker(Handler handler, boolean async) {
         this.handler = handler;
         this.async = async;
      }

      @Override
      @SuppressLint({"NewApi"})
      public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
         Disposable empty = EmptyDisposable.INSTANCE;
         if (run == null) {
            throw new NullPointerException("run == null");
         } else if (unit != null) {
            // A worker that is already disposed posts nothing and returns the shared empty
            // Disposable.
            if (this.disposed) {
               return empty;
            } else {
               Handler handler = this.handler;
               HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(handler, run);
               Message message = Message.obtain(handler, scheduled);
               // Tag the message with this worker so dispose() can remove it.
               message.obj = this;
               if (this.async) {
                  message.setAsynchronous(true);
               }

               this.handler.sendMessageDelayed(message, unit.toMillis(delay));
               // The worker may have been disposed while the message was being posted.
               if (this.disposed) {
                  this.handler.removeCallbacks(scheduled);
                  return empty;
               }
               return scheduled;
            }
         } else {
            throw new NullPointerException("unit == null");
         }
      }

      @Override
      public final void dispose() {
         // The flag is set before removal, so a schedule call that races with this either sees the
         // flag or has its tagged message removed here.
         this.disposed = true;
         // Removes every pending callback and message whose obj is this worker, which is every
         // task this worker posted.
         this.handler.removeCallbacksAndMessages(this);
      }
   }

   /**
    * Wraps one task as both the Handler callback and its Disposable. dispose marks it and removes
    * its pending message from the Handler.
    */
   public static final class ScheduledRunnable implements Runnable, Disposable {
      public final Handler handler;
      public final Runnable runnable;
      public volatile boolean disposed;

      public ScheduledRunnable(Handler handler, Runnable runnable) {
         this.handler = handler;
         this.runnable = runnable;
      }

      @Override
      public final void dispose() {
         this.disposed = true;
         this.handler.removeCallbacks(this);
      }

      @Override
      public final boolean isDisposed() {
         return this.disposed;
      }

      @Override
      public final void run() {
         // Any Throwable from the task goes to ErrorReporter.onError instead of reaching the
         // looper thread.
         try {
            this.runnable.run();
         } catch (Throwable e) {
            ErrorReporter.onError(e);
         }

      }
   }
}
