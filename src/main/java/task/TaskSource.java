package task;

/**
 * Handed to the body of a TaskChain when it runs.
 */
public interface TaskSource
{
}
