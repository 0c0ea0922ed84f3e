/*
 * Gson deserializer that builds the object with a fresh Gson that has no custom adapters, so this
 * deserializer is not invoked again for the same type. It then walks the result by reflection and
 * throws JsonParseException on the first invalid value. Lists are checked element by element and
 * other objects field by field, and any value that is not a String or a boxed primitive is
 * descended into recursively. Primitive fields come back boxed from Field.get, so they match the
 * wrapper set and are not recursed into.
 */
package com.dallatia.smartcam.gson;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Deserializes with a plain Gson and rejects null fields, blank strings and empty lists,
 * recursing into nested objects.
 */
public final class ValidatingDeserializer<T> implements JsonDeserializer<T> {

    /**
     * Boxed types treated as leaves: validation neither recurses into them nor inspects their
     * content.
     */
    private static final Set<Class<?>> primitiveTypes;

    static {
        Set<Class<?>> set = new HashSet<>();
        set.add(Boolean.class);
        set.add(Character.class);
        set.add(Byte.class);
        set.add(Short.class);
        set.add(Integer.class);
        set.add(Long.class);
        set.add(Float.class);
        set.add(Double.class);
        set.add(Void.class);
        primitiveTypes = set;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        T deserializedObject = new Gson().fromJson(json, typeOfT);
        // Only fields declared by the concrete class are checked, because getDeclaredFields
        // excludes inherited fields, at this level and in nested objects.
        validateFields(deserializedObject.getClass().getDeclaredFields(), deserializedObject);
        return deserializedObject;
    }

    /**
     * Throws on the first failure. For example, {"name":"  "} read into a class Foo trims to an
     * empty string and fails with "String Foo -> name is Empty".
     */
    private void validateFields(@NonNull Field[] fields, @NonNull Object object) {
        // A list must have at least one element. String elements are trimmed before the StringUtils.isEmpty
        // check, and other non-wrapper elements are validated field by field.
        if (object instanceof List) {
            List list = (List) object;
            if (list.size() == 0) {
                throw new JsonParseException(String.format("%s is Empty!", list.getClass().getSimpleName()));
            }

            for (Object any : list) {
                if (any == null) {
                    throw new JsonParseException(String.format("%s contains Null", list.getClass().getSimpleName()));
                }
                if (any instanceof String) {
                    if (StringUtils.isEmpty((CharSequence) ((String) any).trim())) {
                        throw new JsonParseException(String.format("String %s is Empty", object.getClass().getSimpleName()));
                    }
                } else {
                    if (!isPrimitiveWrapper(any.getClass()))
                        validateFields(any.getClass().getDeclaredFields(), any);
                }
            }
        } else {
            for (Field field : fields) {
                // Synthetic fields, static fields and fields marked SkipValidation are not checked.
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())
                        || field.getAnnotation(SkipValidation.class) != null) continue;

                try {
                    // Needed to read private fields. Any access failure is rethrown as
                    // JsonParseException, so callers only ever see that one exception type.
                    field.setAccessible(true);
                    final Object fieldObject = field.get(object);

                    if (fieldObject == null) {
                        throw new JsonParseException(String.format("%1$s -> %2$s is Null", object.getClass().getSimpleName(), field.getName()));
                    }

                    if (fieldObject instanceof String) {
                        if (StringUtils.isEmpty((CharSequence) ((String) fieldObject).trim())) {
                            throw new JsonParseException(String.format("String %1$s -> %2$s is Empty", object.getClass().getSimpleName(), field.getName()));
                        }
                    } else {
                        if (!isPrimitiveWrapper(fieldObject.getClass())) {
                            // A nested List field reaches the list branch on recursion, because
                            // validateFields tests the object itself before using the field array.
                            validateFields(fieldObject.getClass().getDeclaredFields(), fieldObject);
                        }
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    throw new JsonParseException(e);
                }
            }
        }
    }

    private static boolean isPrimitiveWrapper(Class<?> clazz) {
        return primitiveTypes.contains(clazz);
    }
}
