/*
 * Two layout constants carrying the numbers 0 and 1, which a() returns.
 */
package app.proto;

import com.google.protobuf.g1_2;

public enum MatrixLayout implements g1_2 {
    COLUMN_MAJOR(0),
    ROW_MAJOR(1);
    
    public final int value;

    private MatrixLayout(int value) {
        this.value = value;
    }

    @Override
    public final int a() {
        return this.value;
    }
}
