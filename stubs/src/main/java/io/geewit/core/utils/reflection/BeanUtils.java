/*
 * Stand-in for io.geewit's BeanUtils, which no registry serves: copies the properties of the
 * same name through Spring's BeanUtils.
 */
package io.geewit.core.utils.reflection;

public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
