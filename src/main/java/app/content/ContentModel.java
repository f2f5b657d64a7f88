/*
 * Marker interface that extends BaseModel and declares no members of its own.
 */
package app.content;

import app.base.BaseModel;

public interface ContentModel extends BaseModel {
}
