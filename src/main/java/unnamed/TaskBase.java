/*
 * Holds one task's progress and total. The setters store what they are given and the getters
 * return it unchanged, with no clamping, so progress can exceed total.
 */
package unnamed;

/**
 * Progress of one running task: the amount done so far and the total (both in the unit the task
 * reports, kilobytes for downloads).
 */
public class TaskBase {
    private int progress;
    private int total;

    public void setFileSize(int total) {
        this.total = total;
    }

    public void updateProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }
}
