package camera;

/** Stand-in for a LiveData-style relay that takes each observed value. */
public class ValueRelay {
    public void post(Object value) {
    }
}
