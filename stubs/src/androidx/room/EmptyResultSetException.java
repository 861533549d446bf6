// Stand-in for EmptyResultSetException of androidx.room:room-rxjava2, which no registry here serves.
package androidx.room;

/** Thrown by a DAO query that must emit one row and found none. */
public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
