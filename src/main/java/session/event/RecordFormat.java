package session.event;

import com.google.common.base.Preconditions;

import com.google.protobuf.g1_2;

public enum RecordFormat implements g1_2 {
    UNKNOWN(0),
    RECORDIO(1),
    FOREIGN_RECORDIO(2),
    FOREIGN_CSV_TEXT(3),
    INVALID_UPPER_BOUND(4),
    UNRECOGNIZED(-1);

    public final int number;

    RecordFormat(int number) {
        this.number = number;
    }

    /**
     * UNRECOGNIZED's -1 is never returned: the check throws; were it to return, callers would get 0, the same as
     * UNKNOWN.
     */
    @Override
    public final int a() {
        if (this == UNRECOGNIZED) {
            Preconditions.checkArgument(false, "Can't get the number of an unknown enum value.");
            return 0;
        }
        return this.number;
    }
}
