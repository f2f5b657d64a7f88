package app.base;

/**
 * Common supertype of the model types (app.content.ContentModel); declares no members.
 */
public interface BaseModel {
}
