package com.dream.game.pikachu;

/**
 * Two values of a score row. StateGame declares a list of them that nothing fills yet.
 */
public class Pair<A, B> {
}
