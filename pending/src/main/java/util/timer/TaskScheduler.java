package util.timer;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

import viewmodel.BluetoothHeadsetViewModel;

/**
 * Instance of the task scheduler class.
 */
public final class TaskScheduler 
{
	//
	// - - - - - - - - [ field ] - - - - - - - - - 
	//
    /**
     * Queue of the currently active tasks.
     */
	public ConcurrentLinkedQueue<TaskEntry> tasks;




    /**
     * Timer that drives the ticks, created on first use.
     */
    public Timer timer;




    /**
     * Singular, global instance of the task scheduler.
     */
    public final static TaskScheduler instance = new TaskScheduler();




    /**
     * Current tick count.
     */
    public long tick = 0L;



    public TaskScheduler() 
	{
        this.tasks = new ConcurrentLinkedQueue<TaskEntry>();
    }


	
    /**
     * Adds a task to the queue and starts the one-second timer if it is not running yet.
     * @param te Task to schedule.
     */
    public final void schedule2(TaskEntry te)
	{

        // The task is queued before the timer check, so the first tick already sees it.
        this.tasks.add(te);


		// The lock ensures concurrent callers create only one timer.
		synchronized (this) 
		{
            
			if (this.timer == null) 
			{

                Timer timer = new Timer();
                this.timer = timer;
				
                // No initial delay and a one-second period, so a tick is about one second and a
                // 120-tick interval about two minutes.
                timer.schedule(new ExpiryTask(this), 0L, 1_000L);
            }
        } 

    }



	
	/**
	 * A null key matches only entries with a null key; a non-null key is compared with equals.
	 */
	public final boolean contains(String key)
	{
		for(TaskScheduler.TaskEntry x: this.tasks)
		{
			boolean z = key == null && x.key == null;
			boolean validFlag = false;
			
			
			if(z){
	            validFlag = true;
			}
			else if(key != null)
			{
                if(x.key != null && x.key.equals(key)){
                    validFlag = true;
				}
			}
			

			if(validFlag){
				return true;
			}
			
		}
		return false;
	}



    /**
     * Internal wrap of scheduled tasks.
     */
    public static final class TaskEntry 
	{

        /**
         * Ticks between runs of a repeating task.
         */
        public final int interval;


        /**
         * Tick value indicating when the task is due for firing.
         */
        public long dueTick;


        /**
         * Task to be fired.
         */
		public final Runnable callback;



		/**
		 * 0 runs once, 1 repeats every interval ticks.
		 */
		public final int kind;
		public final String key;


        /**
         * One-shot entry; its due tick starts at 0, so it fires on the next tick and is then
         * removed.
         */
        public TaskEntry(Runnable task, String key) 
		{
            this.kind = 0;
            this.key = key;
            this.interval = 0;
            this.callback = task;
			
        }



		/**
		 * Repeating entry with a fixed key and a 120-tick interval; its due tick starts at 0, so
		 * it first runs on the next tick.
		 */
		public TaskEntry(BluetoothHeadsetViewModel task)
		{
            this.kind = 1;
            this.key = "dnsCheckWhetherCachedValidTransaction";
            this.interval = 120;
            this.callback = task;
        }

    }
    
}
