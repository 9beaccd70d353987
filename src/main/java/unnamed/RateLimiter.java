/*
 * Lock-free rate limiter: theoreticalArrival marks the time up to which capacity is used up.
 * tryAcquire advances it by the cost's delay when enough elapsed time has built up, and retries
 * with compareAndSet if another thread moved it first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class RateLimiter {

    private final NanoClock clock;
    private final double nanosPerToken;
    private final long burstTolerance;
    private final AtomicLong theoreticalArrival;

    public RateLimiter(double tokensPerSecond, double burstCapacity, NanoClock clock) {
        this.clock = clock;
        // For 10 tokens per second this holds 1e-8. A cost of 1 then maps to 100,000,000 ns (0.1
        // s) in tryAcquire, and a burst capacity of 5 maps to 500,000,000 ns.
        this.nanosPerToken = tokensPerSecond / 1_000_000_000;
        this.burstTolerance = (long) (burstCapacity / nanosPerToken);
        this.theoreticalArrival = new AtomicLong(clock.nanoTime() - burstTolerance);
    }

    public boolean tryAcquire(double tokenCost) {
        long requiredDelay = (long) (tokenCost / nanosPerToken);
        long timeToAct;
        long newAvailableTime;
        long availableWithBurst;


        do {
            timeToAct = theoreticalArrival.get();
            long currentTime = clock.nanoTime();

            // Elapsed time since the theoretical arrival; it is capped below so that idle time
            // never buys more than burstTolerance.
            availableWithBurst = currentTime - timeToAct;


            if ((availableWithBurst > burstTolerance)) {
                availableWithBurst = burstTolerance;
            }


            // Returns false without changing state when the built-up time is less than this cost's
            // delay.
            if ((availableWithBurst - requiredDelay) < 0) {
                return false;
            }


            long currentTimeWithBurst = currentTime - availableWithBurst;

            newAvailableTime = currentTimeWithBurst + requiredDelay;

        } while (!theoreticalArrival.compareAndSet(timeToAct, newAvailableTime));
        return true;
    }
}
