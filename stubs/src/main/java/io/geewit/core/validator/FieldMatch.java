/*
 * Stand-in for io.geewit's FieldMatch, which no registry serves: a class-level marker naming two
 * fields that are to hold the same value. Only the members the models use.
 */
package io.geewit.core.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMatch {
    String first();

    String second();

    String message();

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @interface List {
        FieldMatch[] value();
    }
}
