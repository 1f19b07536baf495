/*
 * Declares an empty view contract that only inherits from BaseView.
 */
package defaultpackage;

public interface AppCallback extends BaseView {
}
