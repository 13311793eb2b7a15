// Stand-in for JavaStruct (struct.*, not served): packs an annotated object into bytes, C-struct style.
package struct;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Writes the {@link StructField} fields of a {@link StructClass} object in their order, with no
 * padding: byte, boolean (1 byte), char and short (2), int and float (4), long and double (8),
 * arrays of those element by element, and nested struct objects in place.
 */
public class JavaStruct {

    public static byte[] pack(Object object, ByteOrder order) throws StructException {
        ByteBuffer buffer = ByteBuffer.allocate(size(object)).order(order);
        write(object, buffer);
        return buffer.array();
    }

    private static List<Field> fields(Class<?> type) throws StructException {
        if (!type.isAnnotationPresent(StructClass.class)) {
            throw new StructException(type.getName() + " is not a @StructClass");
        }
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(StructField.class) && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(StructField.class).order(), b.getAnnotation(StructField.class).order());
            }
        });
        return fields;
    }

    private static Object get(Field field, Object object) throws StructException {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new StructException("cannot read " + field.getName(), e);
        }
    }

    private static int size(Object object) throws StructException {
        int size = 0;
        for (Field field : fields(object.getClass())) {
            size += sizeOf(get(field, object), field.getName());
        }
        return size;
    }

    private static int sizeOf(Object value, String name) throws StructException {
        if (value == null) {
            throw new StructException("field " + name + " is null");
        }
        if (value.getClass().isArray()) {
            int size = 0;
            for (int i = 0; i < Array.getLength(value); i++) {
                size += sizeOf(Array.get(value, i), name);
            }
            return size;
        }
        if (value instanceof Byte || value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Short || value instanceof Character) {
            return 2;
        }
        if (value instanceof Integer || value instanceof Float) {
            return 4;
        }
        if (value instanceof Long || value instanceof Double) {
            return 8;
        }
        return size(value);
    }

    private static void write(Object object, ByteBuffer buffer) throws StructException {
        for (Field field : fields(object.getClass())) {
            put(get(field, object), buffer);
        }
    }

    private static void put(Object value, ByteBuffer buffer) throws StructException {
        if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                put(Array.get(value, i), buffer);
            }
        } else if (value instanceof Byte) {
            buffer.put((Byte) value);
        } else if (value instanceof Boolean) {
            buffer.put((byte) ((Boolean) value ? 1 : 0));
        } else if (value instanceof Short) {
            buffer.putShort((Short) value);
        } else if (value instanceof Character) {
            buffer.putChar((Character) value);
        } else if (value instanceof Integer) {
            buffer.putInt((Integer) value);
        } else if (value instanceof Float) {
            buffer.putFloat((Float) value);
        } else if (value instanceof Long) {
            buffer.putLong((Long) value);
        } else if (value instanceof Double) {
            buffer.putDouble((Double) value);
        } else {
            write(value, buffer);
        }
    }
}
