/*
 * Timer task that adds one to the owning TaskScheduler's tick on each run and fires every entry
 * whose due tick has been reached. One-shot entries are removed after they fire. Repeating entries
 * are pushed interval ticks ahead.
 */
package util.timer;

import java.util.TimerTask;

/**
 * Main driver of the scheduler.
 */
public final class ExpiryTask extends TimerTask 
{
	//
	// - - - - - - - - [ field ] - - - - - - - - - 
	//

	/**
     * owner scheduler.
     */
	public final TaskScheduler owner;



	public ExpiryTask(TaskScheduler owner)
	{
        super();
        this.owner = owner;
    }




	@Override
	public final void run() 
	{
		TaskScheduler scheduler = owner;
		
        scheduler.tick = 1 + scheduler.tick;

		
        for(TaskScheduler.TaskEntry x: scheduler.tasks)
		{
			
			boolean done = false;

			
            // A one-shot entry is created with dueTick 0, so it is due on the first run after it
            // is queued.
            if (scheduler.tick >= x.dueTick)
			{
                if (x.callback != null)
				{
                    x.callback.run();
                }
                

				switch (x.kind) 
				{
		        
				case 0: // run once
				{  
					// Setting dueTick to 0 ensures the check below sees the entry as due again,
					// which marks it done.
					x.dueTick = 0L; 
					
					break;	
				}


		        case 1: // repeat every interval ticks
				{ 	
					
		            // For example, at tick 5 with interval 120, the next run is at tick 125.
		            x.dueTick = x.interval + scheduler.tick;
					
					break;
				}

				default: break;
		        }


		        
            }


			if (scheduler.tick >= x.dueTick)
			{
                if (x.kind == 0)
				{
                    done = true;
                }
            }


            if (done) 
			{
                // Removing while iterating is allowed because tasks is a ConcurrentLinkedQueue,
                // whose iterator tolerates concurrent changes.
                scheduler.tasks.remove(x);
            }

        }
		
    }
    
}
