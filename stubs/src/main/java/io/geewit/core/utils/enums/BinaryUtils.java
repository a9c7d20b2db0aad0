/*
 * Stand-in for io.geewit's BinaryUtils, which no registry serves: the bit mask of an enum set,
 * one bit a constant by its ordinal.
 */
package io.geewit.core.utils.enums;

import java.util.EnumSet;

public class BinaryUtils {

    public static <E extends Enum<E>> int toBinary(EnumSet<E> enumSet) {
        int binary = 0;
        for (E e : enumSet) {
            binary |= 1 << e.ordinal();
        }
        return binary;
    }
}
