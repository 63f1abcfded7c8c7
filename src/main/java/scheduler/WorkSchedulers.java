package scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WorkSchedulers
{
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    /**
     * One shared background thread, so the store's background work runs in order.
     */
    public static Executor background() {
        return BACKGROUND;
    }
}
