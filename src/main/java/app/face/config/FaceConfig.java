/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package app.face.config;

public class FaceConfig {
}
