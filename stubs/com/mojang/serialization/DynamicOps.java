/* Stand-in for DataFixerUpper's DynamicOps: how codecs build and read one serialized format (JsonOps for JSON). */
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createBoolean(boolean value);

    T createList(Stream<T> values);

    /** A map or object from keys to values, in the given order. */
    T createMap(Map<T, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The entries of a map or object, in order. */
    DataResult<Map<T, T>> getMap(T input);
}
