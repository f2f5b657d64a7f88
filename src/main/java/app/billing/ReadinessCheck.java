/*
 * Abstract yes-or-no readiness test that subclasses supply through isReady.
 */
package app.billing;

public abstract class ReadinessCheck {

    public abstract boolean isReady();

}
