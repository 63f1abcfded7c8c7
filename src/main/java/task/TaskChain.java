package task;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * A task body, the executor it runs on, and what runs when it returns or throws.
 */
public class TaskChain
{
    private final Consumer<TaskSource> body;
    private Executor executor = Runnable::run;

    private TaskChain(final Consumer<TaskSource> body) {
        this.body = body;
    }

    public static TaskChain create(final Consumer<TaskSource> body) {
        return new TaskChain(body);
    }

    public TaskChain subscribeOn(final Executor executor) {
        this.executor = executor;
        return this;
    }

    public void subscribe(final Runnable onComplete, final Consumer<Throwable> onError) {
        executor.execute(() -> {
            try {
                body.accept(new TaskSource() {});
            } catch (final Throwable t) {
                onError.accept(t);
                return;
            }
            onComplete.run();
        });
    }
}
