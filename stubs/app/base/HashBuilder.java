// Stands in for commons-lang's HashCodeBuilder (17, 37); result is its running total.
package app.base;

public final class HashBuilder {
  public int result = 17;

  public final void addPresence(boolean present) {
    result = result * 37 + (present ? 0 : 1);
  }

  public final void addObject(Object value) {
    result = result * 37 + (value == null ? 0 : value.hashCode());
  }

  public final void addInt(int value) {
    result = result * 37 + value;
  }
}
