package app.core;

/**
 * Marks what CacheCleaner.callback may hold: the screen to tell when the cache is cleared.
 */
public interface Holder {
}
