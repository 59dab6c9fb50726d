package cn.jalmetia.wsb.utils.tools;

import java.util.ArrayList;

/**
 * One page of a list answer, with the server's cursors. A next cursor above 0 means more pages.
 */
public class CursoredList<E> extends ArrayList<E> {
    private long nextCursor;
    private long previousCursor;
    private int totalNumber;

    public CursoredList() {
        super();
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(long nextCursor) {
        this.nextCursor = nextCursor;
    }

    public long getPreviousCursor() {
        return previousCursor;
    }

    public void setPreviousCursor(long previousCursor) {
        this.previousCursor = previousCursor;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
