package com.dream.game.pikachu;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
