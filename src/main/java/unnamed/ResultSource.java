/*
 * Contract giving a current TaskResult and a deferred handle to pending results.
 */
package unnamed;

public interface ResultSource
{
    public TaskResult getResult();
    
    public Deferred<TaskResult> getPendingResults();
}
