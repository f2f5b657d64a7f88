/*
 * A plain holder with no read, write or equality of its own; all three strings start as null.
 */
package app.device;

import java.io.Serializable;

/**
 * The current user as getCurrentUserInfo reads it: fields 1, 2 and 3 are strings.
 */
public final class UserInfo implements Serializable {
  public String id;

  public String name;

  public String details;

  public UserInfo() {
  }
}
