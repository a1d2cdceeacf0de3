/*
 * Maps an object to an int view type, and ViewHolderFactory implements it.
 */
package app.garsavan.items;

public interface TypeResolver<T> {
	int resolveType(T toBeResolved);
}
