package unnamed;

import android.os.Process;

/**
 * A thread that does nothing but wait at the lowest priority until it is interrupted.
 */
final class KeepAliveThread extends Thread
{

    KeepAliveThread(ThreadGroup threadGroup, String name)
    {
        super(threadGroup, "GmsDynamite");
    }

    @Override
    public final void run()
    {
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        synchronized (this)
        {
            try
            {
                while (true)
                {
                    wait();
                }
            } catch (InterruptedException e)
            {
            }
        }
    }
}
