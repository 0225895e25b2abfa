package app.util;

import android.os.Process;

import androidx.annotation.GuardedBy;

import app.util.x3_2;
import app.util.z3_2;

import java.util.concurrent.BlockingQueue;

public final class TaskWorker extends Thread {
  public final z3_2 scheduler;
  public final BlockingQueue queue;
  public final Object lock;
  @GuardedBy("threadLifeCycleLock")
  public boolean running = false;

  public TaskWorker(z3_2 scheduler, String threadName, BlockingQueue queue) {
    this.scheduler = scheduler;
    q3.p_2.h(queue);
    lock = new Object();
    this.queue = queue;
    setName(threadName);
  }

  /**
   * Runs its body once, because running turns true after the first release, so the later call from
   * finally does nothing.
   */
  public final void release() {
    // Done under the scheduler's lock so the thread references and the flag change together
    synchronized (scheduler.i) {
      if (!running) {
        scheduler.j.release();
        scheduler.i.notifyAll();
        // Clear the scheduler's reference to this thread so it can be replaced later
        if (this == scheduler.c) {
          scheduler.c = null;
        } else if (this == scheduler.d) {
          scheduler.d = null;
        } else {
          scheduler.a.b().f.a("Current scheduler thread is neither worker nor network");
        }
        running = true;
      }
    }
  }

  @Override
  public final void run() {
    int backoffMultipler = 0;

    // Keeps retrying until a permit is held; interrupts are logged and ignored.
    while (backoffMultipler == 0) {
      try {
        scheduler.j.acquire();
        backoffMultipler = 1;
      } catch (InterruptedException e) {
        scheduler.a.b().i.b(e, String.valueOf(getName()).concat(" was interrupted"));
      }
    }

    try {
      int threadPriority = Process.getThreadPriority(Process.myTid());

      while (true) {
        x3_2 r = (x3_2) queue.poll();

        if (r != null) {
          // Tasks with b set keep the thread's starting priority, and all others run at background
          // priority.
          Process.setThreadPriority(r.b ? threadPriority : Process.THREAD_PRIORITY_BACKGROUND);
          r.run();
        } else {
          synchronized (lock) {
            // Rechecked under the lock, then waits at most 30 seconds before the thread tries to
            // exit.
            if (queue.peek() == null) {
              scheduler.getClass();
              try {
                lock.wait(30000);
              } catch (InterruptedException e) {
                scheduler.a.b().i.b(e, String.valueOf(getName()).concat(" was interrupted"));
              }
            }
          }

          // release under the scheduler lock so an element inserted between the emptiness
          // check and the release is not missed
          synchronized (scheduler.i) {
            if (queue.peek() == null) {
              release();
              return;
            }
          }
        }
      }
    } finally {
      // Also releases when a task throws.
      release();
    }
  }
}
