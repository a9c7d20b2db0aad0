/*
 * Stand-in for io.geewit's AnyNotEmpty, which no registry serves: a class-level marker naming
 * the fields of which at least one is to be filled. Only the member the models use.
 */
package io.geewit.core.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AnyNotEmpty {
    String[] parameters();
}
