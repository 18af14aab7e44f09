package com.tordabex;

public final class BuildConfig {
}
