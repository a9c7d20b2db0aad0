/*
 * Stand-in for io.geewit's View, which no registry serves: the @JsonView marker of the models.
 */
package io.geewit.core.jackson.view;

public interface View {
}
