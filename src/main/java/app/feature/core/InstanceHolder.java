package app.feature.core;

/**
 * Marks a class that keeps one shared instance behind static accessors.
 */
public interface InstanceHolder{}
