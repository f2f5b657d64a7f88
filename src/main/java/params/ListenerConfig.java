package params;

/**
 * Options for a new billing client; nothing is configurable, pending purchases are always enabled.
 */
public final class ListenerConfig {
}
