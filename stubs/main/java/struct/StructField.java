// Stand-in for JavaStruct (struct.*, not served): a field that is packed, at its place in the byte layout.
package struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StructField {
    /** Position of the field in the packed bytes, lowest first. */
    int order();
}
