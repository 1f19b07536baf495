package defaultpackage;

/**
 * The filter an answer belongs to, and whether it was unlocked when it was asked for.
 */
public class TemplateViewHolder {

    private final int id;
    private final boolean finished;

    public TemplateViewHolder(int id, boolean finished) {
        this.id = id;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public boolean isFinished() {
        return finished;
    }
}
