/*
 * An item that reports its view type with the help of a resolver.
 */
package app.garsavan.items;

public interface TypedItem {
	int type(TypeResolver resolver);
}
