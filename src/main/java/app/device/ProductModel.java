/*
 * Common contract for device models: a readable status line plus a label.
 */
package app.device;

public interface ProductModel {
    public String describe();

    public String modelName();
}
