// Stand-in for JavaStruct (struct.*, not served): thrown when an object cannot be packed.
package struct;

public class StructException extends Exception {
    public StructException(String message) {
        super(message);
    }

    public StructException(String message, Throwable cause) {
        super(message, cause);
    }
}
