package camera;

/** Stand-in for a LiveData-style relay that takes each observed value. */
public class ValueRelay {
    public Object value;

    public void post(Object value) {
        this.value = value;
    }
}
